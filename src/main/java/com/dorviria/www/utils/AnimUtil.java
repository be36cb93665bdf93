package com.dorviria.www.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorviria.www.R;

import java.util.WeakHashMap;

/**
 * Slides a bottom bar in (R.anim.bottom_in) and out (R.anim.bottom_out). Calls while the bar is
 * already shown, or already on its way out, do nothing, so they can be made on every scroll event.
 */
public class AnimUtil {

	/** Views whose slide-out is running. */
	private static final WeakHashMap<View, Boolean> sHiding = new WeakHashMap<View, Boolean>();

	/**
	 * 从底部滑入显示
	 */
	public static void show(Context context, View view, Animation.AnimationListener listener) {
		if (view == null) {
			return;
		}
		// While a slide-out runs the view is still VISIBLE, so the entry in sHiding is what tells
		// "on its way out" from "shown"; in that case the slide-in restarts.
		boolean hiding = sHiding.containsKey(view);
		if (view.getVisibility() == View.VISIBLE && !hiding) {
			return;
		}
		// The entry goes before clearAnimation, so the end callback of the cancelled slide-out
		// finds no entry and does not set the view GONE.
		sHiding.remove(view);
		view.clearAnimation();
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
		if (listener != null) {
			anim.setAnimationListener(listener);
		}
		view.setVisibility(View.VISIBLE);
		view.startAnimation(anim);
	}

	/**
	 * 向底部滑出隐藏，结束后设为GONE
	 */
	public static void hide(Context context, final View view, final Animation.AnimationListener listener) {
		// A view that is not VISIBLE has nothing to slide out.
		if (view == null || view.getVisibility() != View.VISIBLE || sHiding.containsKey(view)) {
			return;
		}
		// Marked before starting, so further hide() calls during the slide-out return at the check
		// above.
		sHiding.put(view, Boolean.TRUE);
		final Animation anim = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (listener != null) {
					listener.onAnimationStart(animation);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				if (listener != null) {
					listener.onAnimationRepeat(animation);
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// A show() that came in meanwhile cancelled this slide-out; keep the bar then.
				if (sHiding.remove(view) != null) {
					view.setVisibility(View.GONE);
				}
				if (listener != null) {
					listener.onAnimationEnd(animation);
				}
			}
		});
		view.startAnimation(anim);
	}
}
