/*
 * Plays chat-room barrage messages by sliding one of two lanes, a lower and an upper view group,
 * across the screen from right to left. Incoming messages wait in a FIFO queue, and a free lane
 * takes the next one, with the lower lane preferred. When a lane's animation ends, the lane is
 * hidden and marked free, and the queue is checked again. Each run fills the lane's child views
 * from the message and measures the lane for its width. It then slides the lane from the screen
 * width to minus that width over eight seconds.
 */
package com.netease.nim.live.entertainment.helper;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.utils.MyImageUtil;
import com.netease.nim.live.LiveCache;
import com.netease.nim.live.entertainment.module.BarrageAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.LinkedList;
import java.util.Queue;

public class BarrageAnimation {

    private ViewGroup downView;
    private ViewGroup upView;
    /**
     * A lane is busy from the moment it takes a message until its animation ends.
     */
    private boolean upFree = true;
    private boolean downFree = true;
    private final int SHOW_HIDE_ANIMATOR_DURATION = 8000;
    /**
     * Set by updateView and read right after by buildBarrageAnimation, so the fill must come
     * before the animation is built.
     */
    private float width = 0;          // 弹幕视图测量宽度
    /**
     * Holds messages not yet shown; it drains only when a lane finishes or a new message arrives.
     */
    private Queue<ChatRoomMessage> cache = new LinkedList<>();

    public BarrageAnimation(ViewGroup down, ViewGroup up) {
        upView = up;
        downView = down;
    }

    public void showBarrageAnimation(ChatRoomMessage message) {
        cache.add(message);
        checkAndStart();
    }

    private void checkAndStart() {
        // Starts at most one lane per call; with both lanes busy the message stays queued until a
        // lane completes.
        if (upFree || downFree) {
            if (downFree) {
                startAnimation(downView);
            } else {
                startAnimation(upView);
            }
        }
    }

    private void startAnimation(ViewGroup target) {
        ChatRoomMessage message = cache.poll();
        // An empty queue leaves the lane free, ending the chain of completions.
        if (message != null) {
            onAnimationStart(target);
            updateView(message, target);
            // Makes the lane shown again, since each finished run leaves it INVISIBLE.
            target.setAlpha(1);
            target.setVisibility(View.VISIBLE);
            target.startAnimation(buildAnimationSet(target));
        }
    }

    private void onAnimationStart(ViewGroup target) {
        if (target == upView) {
            upFree = false;
        } else if (target == downView) {
            downFree = false;
        }
    }

    private void onAnimationCompleted(ViewGroup target) {
        if (target == upView) {
            upFree = true;
        } else if (target == downView) {
            downFree = true;
        }
        checkAndStart();
    }

    private AnimationSet buildAnimationSet(final ViewGroup target) {
        TranslateAnimation show = buildBarrageAnimation(target, SHOW_HIDE_ANIMATOR_DURATION);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(show);
        set.setDuration(SHOW_HIDE_ANIMATOR_DURATION);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The lane is hidden before it is freed, then the next queued message, if any,
                // starts.
                target.setVisibility(View.INVISIBLE);
                onAnimationCompleted(target);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return set;
    }

    private TranslateAnimation buildBarrageAnimation(final View target, long duration) {
        // Moves from x = screen width to x = -width relative to the lane's own position, e.g. with
        // a 1080 screen and a width of 400 it goes from 1080 to -400, with no vertical change.
        TranslateAnimation showAnimation = new TranslateAnimation(
                BasisApp.mScreenWidth,
                -width,
                0,
                0);
        showAnimation.setDuration(duration);
        // Keeps the lane at its end offset until onAnimationEnd hides it.
        showAnimation.setFillAfter(true);
        return showAnimation;
    }

    private void updateView(ChatRoomMessage message, ViewGroup root) {
        ImageView liverPOhoto = (ImageView) root.findViewById(R.id.barrage_view_imageView);
        TextView liverNickNameText = (TextView) root.findViewById(R.id.barrage_view_nickName);
        ImageView liverVip = (ImageView) root.findViewById(R.id.barrage_view_vipLv);
        TextView liverContent = (TextView) root.findViewById(R.id.barrage_view_message);


        // Without a message extension, the cached local user's name is shown, or the account when
        // no user info is cached; the avatar below follows the same rule.
        if (message.getChatRoomMessageExtension() != null) {
            liverNickNameText.setText(message.getChatRoomMessageExtension().getSenderNick());
        } else {
            liverNickNameText.setText(LiveCache.getUserInfo() == null ? LiveCache.getAccount() :
                    LiveCache.getUserInfo().getName());
        }

        if (message.getChatRoomMessageExtension() != null) {
            MyImageUtil.displayIamgeByURL(liverPOhoto, message.getChatRoomMessageExtension().getSenderAvatar());
        } else {
            MyImageUtil.displayIamgeByURL(liverPOhoto, LiveCache.getAvatar());
        }
        // Assumes the attachment is a BarrageAttachment; levels 1 to 5 show the matching VIP icon
        // and any other level hides it.
        BarrageAttachment barrageAttachment = (BarrageAttachment) message.getAttachment();
        switch (barrageAttachment.getVip()) {
            case 1:
                liverVip.setVisibility(View.VISIBLE);
                liverVip.setImageResource(R.drawable.live_icon_vip1);
                break;
            case 2:
                liverVip.setVisibility(View.VISIBLE);
                liverVip.setImageResource(R.drawable.live_icon_vip2);
                break;
            case 3:
                liverVip.setVisibility(View.VISIBLE);
                liverVip.setImageResource(R.drawable.live_icon_vip3);
                break;
            case 4:
                liverVip.setVisibility(View.VISIBLE);
                liverVip.setImageResource(R.drawable.live_icon_vip4);
                break;
            case 5:
                liverVip.setVisibility(View.VISIBLE);
                liverVip.setImageResource(R.drawable.live_icon_vip5);
                break;
            default:
                liverVip.setVisibility(View.INVISIBLE);
                break;
        }
        liverContent.setText(barrageAttachment.getContent());
        // UNSPECIFIED specs let the lane measure at its natural size, so width covers the whole
        // content even past the screen edge.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        root.measure(w, h);
        width = root.getMeasuredWidth();
        Log.d("LivePlayerBaseActivity", "width:" + width + ",screenWidth:" + BasisApp.mScreenWidth);

    }
}
