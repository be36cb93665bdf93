/*
 * Each addHeart() call adds one TextView to this RelativeLayout and runs a single AnimationSet on
 * it, combining scale, rise-with-drift and fade over DURATION. The set's end listener then removes
 * the view again, so hearts never pile up in the layout. The rise height and drift width come from
 * the layout's measured size, with fallbacks while it has not been laid out yet.
 */
package com.netease.nim.live.entertainment.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * Area where likes float up: each addHeart() puts a heart of a random colour at the bottom
 * centre, lets it rise to the top with a sideways drift while it fades, and then removes it.
 */
public class PeriscopeLayout extends RelativeLayout {

    /**
     * Milliseconds for the whole flight; setDuration on the set applies it to all three child
     * animations, so they start and end together.
     */
    private static final long DURATION = 2500;
    private static final int[] COLORS = {0xFFFF4F7B, 0xFFFFB300, 0xFF46C3FF, 0xFF8BC34A, 0xFFBA68C8, Color.RED};

    /**
     * One generator per layout picks both the colour index and the sideways drift of each heart.
     */
    private final Random random = new Random();

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        heart.setTextColor(COLORS[random.nextInt(COLORS.length)]);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);

        // Before the first layout getHeight() is 0, so the rise falls back to a third of the
        // screen height; a 1920-pixel-high screen gives 640.
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels / 3;
        // An unmeasured layout uses a width of 200, giving a drift of 66 pixels either way.
        int drift = (getWidth() > 0 ? getWidth() : 200) / 3;
        AnimationSet set = new AnimationSet(true);
        // Pivot at the horizontal centre and bottom edge, so the heart grows upward from its base
        // while shrinking no lower than 40%.
        set.addAnimation(new ScaleAnimation(0.4f, 1f, 0.4f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f));
        // nextInt(drift * 2 + 1) - drift is uniform over -drift..drift; with drift 100 that is
        // nextInt(201), 0..200, minus 100. A drift of 0 gives nextInt(1), always 0.
        set.addAnimation(new TranslateAnimation(0, random.nextInt(drift * 2 + 1) - drift, 0, -height));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        // Keeps the last frame (moved up and fully transparent) until removal, so the heart does
        // not flash back at the bottom.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted to run after the draw pass that delivered onAnimationEnd, not
                // while the parent is still dispatching drawing.
                post(new Runnable() {
                    @Override
                    public void run() {
                        heart.clearAnimation();
                        removeView(heart);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        heart.startAnimation(set);
    }
}
