package com.dorviria.www.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Photo source dialog; DynamicsPublishActivity keeps a field of this type but never creates one.
 */
public class CameraDialog extends Dialog {

	/**
	 * Default dialog theme; no content view is set here.
	 */
	public CameraDialog(Context context) {
		super(context);
	}
}
