package com.dorviria.www.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dorviria.www.R;

/**
 * Bottom dialog (layout dlg_camera) that asks where a photo comes from: "take a photo" or "choose
 * from the album". Both taps go to the listener (by view id) and close the dialog; cancel only
 * closes it.
 */
public class CameraDialog extends Dialog implements View.OnClickListener {

	private final View.OnClickListener mListener;

	public CameraDialog(Context context, View.OnClickListener listener) {
		super(context, R.style.MyDialogStyleBottom);
		mListener = listener;
		View view = LayoutInflater.from(context).inflate(R.layout.dlg_camera, null);
		view.findViewById(R.id.dlg_camera_take).setOnClickListener(this);
		view.findViewById(R.id.dlg_camera_album).setOnClickListener(this);
		view.findViewById(R.id.dlg_camera_cancel).setOnClickListener(this);
		setContentView(view);
		setCanceledOnTouchOutside(true);

		Window window = getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.AnimBottom);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			window.setAttributes(lp);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.dlg_camera_cancel && mListener != null) {
			mListener.onClick(v);
		}
		dismiss();
	}
}
