/*
 * Shows a confirmation dialog with an optional title and message. OK calls the listener's onDelete
 * and then closes the dialog, while Cancel only closes it. The title, message and whether Cancel
 * is hidden are stored by the constructors and only applied to the views in onCreate.
 */
package com.dorviria.www.me.photoalbum;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorviria.www.R;

public class DeleteDialog extends Dialog implements View.OnClickListener{
	
	private Context mContext;
	
	private OnDeleteListener mDeleteListener;
	private TextView mTVMessage;
	private TextView mTVTitle;
	View view;
	private String mTitle,mMessage;
	/**
	 * Stays false unless the five-argument constructor sets it, after the four-argument
	 * constructor has stored everything else.
	 */
	private boolean hideCancel = false;
	public interface OnDeleteListener{
		void onDelete();
	}
	
	public DeleteDialog(Context context,String title,String msssage,OnDeleteListener l) {
		super(context, R.style.DialogWhite2);
		this.mContext = context;
		this.mDeleteListener = l;
		this.mTitle = title;
		this.mMessage = msssage;
	}

	public DeleteDialog(Context context,String title,String msssage,boolean hideCancel,OnDeleteListener l){
		this(context,title,msssage,l);
		this.hideCancel = hideCancel;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		view = LayoutInflater.from(mContext).inflate(R.layout.dlg_album_name_edit, null);
		// A minimum width far beyond any screen makes the content stretch to the full width the
		// dialog window allows.
		view.setMinimumWidth(10000);
		setContentView(view);
		findViewById(R.id.me_photoalbum_editname_dialog_btn_ok).setOnClickListener(this);
		findViewById(R.id.me_photoalbum_editname_dialog_btn_cancel).setOnClickListener(this);
		
		// When hideCancel is true the cancel button is hidden, otherwise it is shown.
		if(hideCancel){
			findViewById(R.id.me_photoalbum_editname_dialog_btn_cancel).setVisibility(View.GONE);
		}else{
			findViewById(R.id.me_photoalbum_editname_dialog_btn_cancel).setVisibility(View.VISIBLE);
		}
		
		mTVMessage = (TextView)findViewById(R.id.dlg_message);
		mTVTitle = (TextView)findViewById(R.id.dlg_title);
		// A null or empty title hides the whole title row, not just the text.
		if(!TextUtils.isEmpty(mTitle)){
			mTVTitle.setText(mTitle);
			findViewById(R.id.ll_dlg_title).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.ll_dlg_title).setVisibility(View.GONE);
		}
		// With a null or empty message, the text view keeps whatever the layout already shows.
		if(!TextUtils.isEmpty(mMessage)){
			mTVMessage.setText(mMessage);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_photoalbum_editname_dialog_btn_ok:
			// With no listener, OK does nothing and the dialog stays open.
			if(mDeleteListener != null){
				mDeleteListener.onDelete();
				// onDelete runs first and may already have closed the dialog, so dismiss is called
				// only if it is still showing.
				if(isShowing()) {
					dismiss();
				}
			}
			break;
		case R.id.me_photoalbum_editname_dialog_btn_cancel:
			if(isShowing()) {
				dismiss();
			}
			break;
		default:
			break;
		}
	}
}
