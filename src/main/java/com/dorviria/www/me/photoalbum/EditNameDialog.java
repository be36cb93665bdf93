/*
 * Dialog with a text field for an album name, used both to create an album and to rename one. A
 * non-empty old name passed to the constructor prefills the field, and OK then calls onEdit only
 * when the text differs. With no old name, OK calls onName. Empty input shows a toast and leaves
 * the dialog open, and the clear icon empties the field.
 */
package com.dorviria.www.me.photoalbum;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorviria.www.R;

public class EditNameDialog extends Dialog implements View.OnClickListener{
	
	private Context mContext;
	private OnAlbumNameListener mNameListener;
	
	private EditText mEditName;
	private String mOldName;
	public interface OnAlbumNameListener{
		void onName(String name);
		void onEdit(String name);
	}
	
	public EditNameDialog(Context context, View.OnClickListener l,OnAlbumNameListener nl,String name) {
		super(context, R.style.DialogWhite2);
		this.mContext = context;
		this.mNameListener = nl;
		this.mOldName = name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = LayoutInflater.from(mContext).inflate(R.layout.me_photoalbum_editname_dialog, null);
		view.setMinimumWidth(10000);
		setContentView(view);
		mEditName = (EditText)findViewById(R.id.me_photoalbum_editname_dialog_et);
		if(!TextUtils.isEmpty(mOldName)){
			mEditName.setText(mOldName);
			// Puts the cursor after the prefilled text; for example, "Trip" puts it at index 4.
			mEditName.setSelection(mOldName.length());
		}
		findViewById(R.id.me_photoalbum_editname_dialog_btn_ok).setOnClickListener(this);
		findViewById(R.id.me_photoalbum_editname_dialog_btn_cancel).setOnClickListener(this);
		findViewById(R.id.iv_album_name_edit_clean).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_photoalbum_editname_dialog_btn_ok:
			String name = mEditName.getText().toString();
			// TextUtils.isEmpty checks only the length, so input made of spaces is accepted as a
			// name.
			if(TextUtils.isEmpty(name)){
				Toast.makeText(mContext, "输入相册名称", Toast.LENGTH_SHORT).show();
			}else {
				if (!TextUtils.isEmpty(mOldName)) {
					// An unchanged name closes the dialog without calling the listener.
					if (mOldName.equals(name)) {
						dismiss();
					} else if(mNameListener != null){
						mNameListener.onEdit(name);
						if(isShowing()) {
							dismiss();
						}
					}
				} else {
					if(mNameListener != null){
						mNameListener.onName(name);
						if(isShowing()) {
							dismiss();
						}
					}
				}
			}
			break;
		case R.id.me_photoalbum_editname_dialog_btn_cancel:
			if(isShowing()) {
				dismiss();
			}
			break;
		case R.id.iv_album_name_edit_clean:
			mEditName.setText("");
			break;
		default:
			break;
		}
	}
}
