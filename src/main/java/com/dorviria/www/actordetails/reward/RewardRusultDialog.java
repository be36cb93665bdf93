/*
 * Dialog with a title, a message and two buttons, used for reward payment results. The texts given
 * to the constructor are applied in onCreate, and any empty value leaves the layout's own text in
 * place. An empty title hides the whole title row. Button clicks go to OnDeleteListener and then
 * dismiss the dialog. The left button dismisses even without a listener; the right one dismisses
 * only when a listener is set.
 */
package com.dorviria.www.actordetails.reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorviria.www.R;

public class RewardRusultDialog extends Dialog implements android.view.View.OnClickListener {

	private Context mContext;
	private TextView mTVTitle;
	private TextView mTVMessage;
	private Button mBtnLeft;
	private Button mBtnRight;
	private String mTitle;
	private String mMessage;
	private String mStrLeftBtn;
	private String mStrRightBtn;
	private OnDeleteListener mDeleteListener;
	/**
	 * True hides the right button.
	 */
	private boolean hideCancel = false;
	View view;

	// 两按钮可用
	public RewardRusultDialog(Context context, String title, String message, String left, String right, OnDeleteListener listener) {
		super(context, R.style.DialogWhite2);
		this.mContext = context;
		this.mDeleteListener = listener;
		this.mTitle = title;
		this.mMessage = message;
		this.mStrLeftBtn = left;
		this.mStrRightBtn = right;
	}

	// 两按钮可用
	public RewardRusultDialog(Context context, String title, String message, String left, String right, boolean hideCancel, OnDeleteListener listener) {
		// hideCancel must be set before the dialog is first shown, because onCreate reads it.
		this(context, title, message, left, right, listener);
		this.hideCancel = hideCancel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(mContext).inflate(R.layout.dlg_reward_pay_result, null);
		// A minimum width far above any screen size makes the content fill whatever width the
		// dialog window allows.
		view.setMinimumWidth(10000);
		setContentView(view);

		mBtnLeft = (Button) findViewById(R.id.me_photoalbum_editname_dialog_btn_ok);
		// A null or empty label keeps the button text from the layout.
		if (!TextUtils.isEmpty(mStrLeftBtn)) {
			mBtnLeft.setText(mStrLeftBtn);
		}
		mBtnRight = (Button) findViewById(R.id.me_photoalbum_editname_dialog_btn_cancel);
		if (!TextUtils.isEmpty(mStrRightBtn)) {
			mBtnRight.setText(mStrRightBtn);
		}
		findViewById(R.id.me_photoalbum_editname_dialog_btn_ok).setOnClickListener(this);
		findViewById(R.id.me_photoalbum_editname_dialog_btn_cancel).setOnClickListener(this);
		// Visibility is set in both branches, so the right button's state always follows the flag.
		if (hideCancel) {
			findViewById(R.id.me_photoalbum_editname_dialog_btn_cancel).setVisibility(View.GONE);
		} else {
			findViewById(R.id.me_photoalbum_editname_dialog_btn_cancel).setVisibility(View.VISIBLE);
		}
		mTVMessage = (TextView) findViewById(R.id.dlg_message);
		mTVTitle = (TextView) findViewById(R.id.dlg_title);
		// With no title the whole title row is removed, not just the text.
		if (!TextUtils.isEmpty(mTitle)) {
			mTVTitle.setText(mTitle);
			findViewById(R.id.ll_dlg_title).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ll_dlg_title).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(mMessage)) {
			mTVMessage.setText(mMessage);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_photoalbum_editname_dialog_btn_ok:
			// The left button dismisses the dialog whether or not a listener is set.
			if (mDeleteListener != null) {
				mDeleteListener.onLeftBtn();
			}
			if (isShowing()) {
				dismiss();
			}
			break;
		case R.id.me_photoalbum_editname_dialog_btn_cancel:
			// Dismissing sits inside the null check, so with no listener the right button leaves
			// the dialog open.
			if (mDeleteListener != null) {
				mDeleteListener.onRightBtn();
				if (isShowing()) {
					dismiss();
				}
			}
			break;
		default:
			break;
		}
	}

	// DeleteDialog回交接口
	public interface OnDeleteListener {

		public void onLeftBtn();

		public void onRightBtn();
	}

}
