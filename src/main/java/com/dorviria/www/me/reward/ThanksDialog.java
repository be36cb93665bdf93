/*
 * A dialog that asks for a thank-you message and reports it, together with the list position given
 * at construction, to an OnThankListener. The confirm button refuses empty text with a toast and
 * keeps the dialog open; otherwise it calls the listener and dismisses. The cancel button only
 * dismisses.
 */
package com.dorviria.www.me.reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorviria.www.R;

/**
 * 赏金页面点头时的dialog
 */
public class ThanksDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Context mContext;
	/**
	 * This value is passed back unchanged with the text, so the caller knows which item was
	 * thanked.
	 */
	private int mPosition;
	private EditText mEditName;
	private OnThankListener mThankListener;

	public ThanksDialog(Context context, int pos, OnThankListener lis) {
		super(context, R.style.DialogWhite2);
		this.mContext = context;
		this.mPosition = pos;
		this.mThankListener = lis;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this.mContext).inflate(
				R.layout.dialog_reward, null);
		// A minimum width far wider than any screen makes the content ask for the full width the
		// dialog window allows.
		view.setMinimumWidth(10000);
		this.setContentView(view);

		mEditName = (EditText) findViewById(R.id.et_me_reward_thankdialog_edit);

		findViewById(R.id.iv_me_reward_thanksdialog_editclean)
				.setOnClickListener(this);
		findViewById(R.id.tv_me_reward_thanksdialog_ok).setOnClickListener(this);
		findViewById(R.id.tv_me_reward_thanksdialog_off).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_me_reward_thanksdialog_editclean:
			mEditName.setText("");
			break;
			
		case R.id.tv_me_reward_thanksdialog_ok:
			String content = mEditName.getText().toString();
			if (TextUtils.isEmpty(content))
				Toast.makeText(this.mContext, "请输入答谢内容", Toast.LENGTH_SHORT)
						.show();
			else {

				// The listener may be null, in which case confirming just closes the dialog.
				if (mThankListener != null)
					mThankListener.onThank(content, mPosition);

				if (this.isShowing())
					dismiss();
			}
			break;

		case R.id.tv_me_reward_thanksdialog_off:
			if (this.isShowing())
				dismiss();
			break;

		}

	}

	public interface OnThankListener {
		void onThank(String content, int position);
	}

}
