/*
 * Builds a banner of nick and gift text, gift image and count inside the given container, hidden
 * until the first gift, and then restarts its display for each gift shown. The banner's visibility
 * chooses the path: when it is not VISIBLE it slides in, and when it is already VISIBLE the
 * current content is replaced and any running animation is stopped. A single hideRunnable is
 * posted through the handler SHOW_DURATION after the latest gift; it fades the banner and hides it
 * at the end of the fade. Construct and call this on the thread that owns the container's views,
 * because the handler posts to that thread's looper.
 */
package com.netease.nim.live.entertainment.helper;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.live.LiveCache;
import com.netease.nim.live.entertainment.constant.GiftConstant;
import com.netease.nim.live.entertainment.module.GiftAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * Shows the gift of a chat-room message as a banner "nick 送出 gift [image] xN" that slides in from
 * the left, stays SHOW_DURATION ms and fades out. A gift arriving while the banner is up replaces
 * its content and restarts the time, so a combo counts up in place.
 */
public class GiftAnimation {

    /**
     * Counted from the latest gift, because every call cancels and reposts the hide. For example,
     * gifts at 0 ms and 2000 ms start the fade at 5000 ms.
     */
    private static final long SHOW_DURATION = 3000;
    /**
     * Used for both the slide-in and the fade-out.
     */
    private static final long SLIDE_DURATION = 300;

    private final LinearLayout bannerView;
    private final TextView nickText;
    private final TextView giftText;
    private final ImageView giftImage;
    private final TextView countText;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the hide runs on
     * that thread.
     */
    private final Handler handler = new Handler();

    /**
     * Kept as one instance so that removeCallbacks in showGiftAnimation can cancel a pending hide.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            AlphaAnimation fade = new AlphaAnimation(1f, 0f);
            fade.setDuration(SLIDE_DURATION);
            fade.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The banner is still VISIBLE during the fade, so a gift that arrives mid-fade
                    // takes the refresh branch and removes this listener before it can hide the
                    // banner.
                    bannerView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            bannerView.startAnimation(fade);
        }
    };

    /**
     * Builds the banner and adds it to the container (it stays invisible until a gift comes).
     */
    public GiftAnimation(ViewGroup container) {
        bannerView = new LinearLayout(container.getContext());
        bannerView.setOrientation(LinearLayout.HORIZONTAL);
        bannerView.setGravity(Gravity.CENTER_VERTICAL);
        // Example: at density 2, 6 dp gives (int)(12.5) = 12 px, so the horizontal padding is 24
        // px.
        int padding = dp(container, 6);
        bannerView.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB with alpha 0x80 gives half-transparent black.
        background.setColor(0x80000000);
        background.setCornerRadius(dp(container, 24));
        bannerView.setBackgroundDrawable(background);

        LinearLayout texts = new LinearLayout(container.getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        nickText = new TextView(container.getContext());
        nickText.setTextColor(Color.WHITE);
        nickText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nickText.setSingleLine(true);
        giftText = new TextView(container.getContext());
        giftText.setTextColor(0xFFFFD700);
        giftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        giftText.setSingleLine(true);
        texts.addView(nickText);
        texts.addView(giftText);
        bannerView.addView(texts);

        giftImage = new ImageView(container.getContext());
        int imageSize = dp(container, 40);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        imageParams.leftMargin = padding;
        bannerView.addView(giftImage, imageParams);

        countText = new TextView(container.getContext());
        countText.setTextColor(0xFFFFD700);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countParams.leftMargin = padding;
        bannerView.addView(countText, countParams);

        // Starting invisible makes the first gift take the slide-in branch.
        bannerView.setVisibility(View.INVISIBLE);
        container.addView(bannerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param message a chat-room message whose attachment is a GiftAttachment (others are ignored)
     * @param isSelf  true for a gift the user sent from this screen, named after the user
     */
    public void showGiftAnimation(ChatRoomMessage message, boolean isSelf) {
        if (!(message.getAttachment() instanceof GiftAttachment)) {
            return;
        }
        GiftAttachment gift = (GiftAttachment) message.getAttachment();
        // The type value is used directly as an index into GiftConstant's arrays. A null type
        // becomes -1, and any index outside images is ignored without changing the banner.
        int index = gift.getGiftType() == null ? -1 : gift.getGiftType().getValue();
        if (index < 0 || index >= GiftConstant.images.length) {
            return;
        }

        nickText.setText(senderNick(message, isSelf));
        giftText.setText("送出 " + GiftConstant.titles[index]);
        giftImage.setImageResource(GiftConstant.images[index]);
        // A count below 1, such as 0 when the data has no count, is shown as x1.
        countText.setText("x" + Math.max(gift.getCount(), 1));

        // Cancels the previous hide so that the display time restarts from this gift.
        handler.removeCallbacks(hideRunnable);
        if (bannerView.getVisibility() != View.VISIBLE) {
            bannerView.setVisibility(View.VISIBLE);
            // Moves the banner from one of its own widths to the left into its laid-out place.
            TranslateAnimation slide = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            slide.setDuration(SLIDE_DURATION);
            bannerView.startAnimation(slide);
        } else {
            // Detaching the listener first keeps a fade's end callback from setting the banner
            // INVISIBLE while clearAnimation stops it. An interrupted slide-in also jumps to its
            // final position.
            if (bannerView.getAnimation() != null) {
                bannerView.getAnimation().setAnimationListener(null);
            }
            bannerView.clearAnimation();
        }
        handler.postDelayed(hideRunnable, SHOW_DURATION);
    }

    /**
     * For other senders the name is tried in this order: extension sender nick, fromNick, then
     * fromAccount. For the user's own gifts, or when all three are empty, it falls back to the
     * local user's name and then the local account.
     */
    private static String senderNick(ChatRoomMessage message, boolean isSelf) {
        if (!isSelf) {
            if (message.getChatRoomMessageExtension() != null
                    && !TextUtils.isEmpty(message.getChatRoomMessageExtension().getSenderNick())) {
                return message.getChatRoomMessageExtension().getSenderNick();
            }
            if (!TextUtils.isEmpty(message.getFromNick())) {
                return message.getFromNick();
            }
            if (!TextUtils.isEmpty(message.getFromAccount())) {
                return message.getFromAccount();
            }
        }
        LiveCache.UserInfo me = LiveCache.getUserInfo();
        return me == null || TextUtils.isEmpty(me.getName()) ? LiveCache.getAccount() : me.getName();
    }

    private static int dp(View view, float value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (value * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}
