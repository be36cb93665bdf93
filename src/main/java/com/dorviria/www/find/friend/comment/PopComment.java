/*
 * Shows a full-width, focusable popup holding a comment field and a publish icon, with the
 * caller's text as the field's hint. On publish it trims the input and shows a toast if nothing is
 * left. Otherwise it passes the text through StringUtil.replaceBlank to the onCommentListener and
 * dismisses itself. The soft keyboard is requested always visible with resize, and the edit field
 * is handed this popup through setCurrentPop.
 */
package com.dorviria.www.find.friend.comment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dorviria.www.R;
import com.dorviria.www.utils.StringUtil;
import com.dorviria.www.view.EditTextPreIme;

public class PopComment extends PopupWindow implements View.OnClickListener {

	private ImageView mIVComment;
	private EditTextPreIme mEditComment;
	private Context mContext;
	/**
	 * May be null; onClick then skips the callback but still dismisses.
	 */
	private onCommentListener mCommentListener;

	public PopComment(Context context, String edittext, onCommentListener listener) {
		super(context);
		this.mContext = context;
		this.mCommentListener = listener;
		View view = LayoutInflater.from(context).inflate(R.layout.pop_edit_comment, null);
		mEditComment = (EditTextPreIme) view.findViewById(R.id.edit_comment_content);
		mEditComment.setHint(edittext);
		mEditComment.setCurrentPop(this);
		mIVComment = (ImageView) view.findViewById(R.id.iv_comment_publish);
		mIVComment.setOnClickListener(this);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A translucent color background drawable for the popup window.
		ColorDrawable dw = new ColorDrawable(0x80000000);
		setBackgroundDrawable(dw);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Back dismisses the popup, but the listener returns false, so the key event still goes on
		// to other handlers.
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				if (i == KeyEvent.KEYCODE_BACK) {
					dismiss();
				}
				return false;
			}
		});
	}

	/**
	 * Dismisses only when currently shown, so callers can call it without checking first.
	 */
	public void setDismiss() {
		if (isShowing()) {
			dismiss();
		}
	}

	/**
	 * Points the edit field at another popup instance than the one set in the constructor.
	 */
	public void setCurrentPop(PopComment pop) {
		mEditComment.setCurrentPop(pop);
	}

	@Override
	public boolean isFocusable() {
		return super.isFocusable();
	}

	@Override
	public boolean isShowing() {
		return super.isShowing();
	}

	@Override
	public boolean isTouchable() {
		return super.isTouchable();
	}

	@Override
	public View getContentView() {
		return super.getContentView();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_comment_publish:
				// The input is trimmed before the empty check, so a field holding only spaces
				// counts as empty and the popup stays open.
				String content = mEditComment.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					Toast.makeText(mContext, "请输入评价内容", Toast.LENGTH_SHORT).show();
					return;
				}
				if (mCommentListener != null) {
					mCommentListener.onComm(StringUtil.replaceBlank(content));
				}
				dismiss();
				break;
		}
	}

	/**
	 * Receives the trimmed, replaceBlank-processed comment text once per successful publish.
	 */
	public interface onCommentListener {
		public void onComm(String figure);
	}
}
