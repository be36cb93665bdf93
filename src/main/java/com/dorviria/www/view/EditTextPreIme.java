package com.dorviria.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.dorviria.www.find.friend.comment.PopComment;

/**
 * Edit field of the comment popup. While the soft keyboard is up, BACK reaches the field before the
 * keyboard handles it; the field then closes its popup, so one BACK hides both.
 */
public class EditTextPreIme extends EditText {

	private PopComment mCurrentPop;

	public EditTextPreIme(Context context) {
		super(context);
	}

	public EditTextPreIme(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextPreIme(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置当前所在的评论弹窗
	 */
	public void setCurrentPop(PopComment pop) {
		mCurrentPop = pop;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the key release acts; the press passes through unchanged.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			// With no popup set, or one already hidden, BACK behaves as usual.
			if (mCurrentPop != null && mCurrentPop.isShowing()) {
				mCurrentPop.dismiss();
				// Consuming the release keeps it from reaching the keyboard and the activity.
				return true;
			}
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
