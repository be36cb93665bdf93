/*
 * Stand-in for the social share service (Umeng share to WeChat, WeChat Moments, QQ, Qzone, Sina
 * Weibo, SMS). There is no platform to post to: the share is taken as done and reported to the
 * listener on the main thread.
 */
package standin.share;

import android.os.Handler;
import android.os.Looper;

public final class ShareService {

    public static final String WEIXIN = "weixin";
    public static final String WEIXIN_CIRCLE = "weixin_circle";
    public static final String QQ = "qq";
    public static final String QZONE = "qzone";
    public static final String SINA = "sina";
    public static final String SMS = "sms";

    public interface OnShareListener {
        void onShareDone(String platform);
    }

    private ShareService() {
    }

    public static void share(final String platform, String title, String content, String url, String imageUrl,
                             final OnShareListener listener) {
        // Without a listener nothing happens at all; a real share would still post.
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onShareDone(platform);
            }
        });
    }
}
