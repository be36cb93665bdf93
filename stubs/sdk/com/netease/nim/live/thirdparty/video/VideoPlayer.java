/*
 * Stand-in for the NetEase live player wrapper com.netease.nim.live.thirdparty.video.VideoPlayer:
 * plays a pulled stream in an NEVideoView (the renderer stand-in) and reports to the screen
 * through VideoPlayerProxy: onPrepared when the stream is ready, onCompletion when it ends,
 * onError when it cannot be played.
 */
package com.netease.nim.live.thirdparty.video;

import android.content.Context;
import android.widget.MediaController;

public class VideoPlayer implements NEVideoView.OnStateListener {

    public interface VideoPlayerProxy {
        /** True while the device has no network; the stream is then not opened. */
        boolean isDisconnected();

        void onError();

        void onCompletion();

        void onPrepared();
    }

    private final NEVideoView videoView;
    private final String videoPath;
    private final VideoPlayerProxy proxy;
    private final int decodeType;
    private final int bufferStrategy;
    private boolean pausedByActivity;

    /**
     * decodeType: the user's player setting (UserPreferences.getPlayerStrategy());
     * bufferStrategy: the live buffering mode. Both only matter to a real decoder.
     */
    public VideoPlayer(Context context, NEVideoView videoView, MediaController mediaController, String videoPath,
                       int decodeType, VideoPlayerProxy proxy, int bufferStrategy) {
        this.videoView = videoView;
        this.videoPath = videoPath;
        this.proxy = proxy;
        this.decodeType = decodeType;
        this.bufferStrategy = bufferStrategy;
    }

    public void openVideo() {
        if (proxy.isDisconnected()) {
            return;
        }
        videoView.addOnStateListener(this);
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    public void onActivityResume() {
        if (pausedByActivity) {
            pausedByActivity = false;
            videoView.start();
        }
    }

    public void onActivityPause() {
        if (videoView.isPlaying()) {
            pausedByActivity = true;
            videoView.pause();
        }
    }

    /** Closes the stream without reporting it as ended. */
    public void resetVideo() {
        videoView.removeOnStateListener(this);
        videoView.stopPlayback();
        pausedByActivity = false;
    }

    @Override
    public void onPrepared(NEVideoView view) {
        proxy.onPrepared();
    }

    @Override
    public void onPlaying(NEVideoView view) {
    }

    @Override
    public void onStopped(NEVideoView view, boolean error) {
        view.removeOnStateListener(this);
        if (error) {
            proxy.onError();
        } else {
            proxy.onCompletion();
        }
    }
}
