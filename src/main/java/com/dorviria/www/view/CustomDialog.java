/*
 * Callers either chain a Builder and call create() themselves, or use one of the static Alert
 * overloads, which each build a dialog the same way and show it at once. The Builder only stores
 * text, listeners and message gravity until create(), which inflates the layout, fills or hides
 * each part, and wires the buttons through setButton. The finished dialog is widened to a share of
 * the screen width.
 */
package com.dorviria.www.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorviria.www.R;

/**
 * App-styled alert dialog (layout base_cunstom_dialog, theme R.style.CustomDialog): optional title,
 * message, and up to two buttons. A button is shown only when it has text; tapping it calls its
 * listener (if any) with BUTTON_POSITIVE / BUTTON_NEGATIVE and then closes the dialog.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		// Uses the same theme that Builder.create passes explicitly, so both ways of making the
		// dialog look alike.
		this(context, R.style.CustomDialog);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 只有一个按钮的提示框
	 */
	public static void Alert(Context context, String title, String message, String positiveText,
			DialogInterface.OnClickListener listener) {
		// No negative text is set, so it stays null and setButton hides the negative button,
		// leaving a single button.
		new Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positiveText, listener).create().show();
	}

	/**
	 * 两个按钮共用一个监听，按which区分
	 */
	public static void Alert(Context context, String title, String message, String positiveText,
			String negativeText, DialogInterface.OnClickListener listener) {
		// Both buttons call the same listener; it tells them apart by the which argument,
		// BUTTON_POSITIVE or BUTTON_NEGATIVE.
		new Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positiveText, listener)
				.setNegativeButton(negativeText, listener).create().show();
	}

	/**
	 * 两个按钮各自的监听（可为null，为null时只关闭对话框）
	 */
	public static void Alert(Context context, String title, String message, String positiveText,
			String negativeText, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		new Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener).create().show();
	}

	/**
	 * @param gravity 内容的对齐方式："center"（或"canter"）居中，其他左对齐
	 */
	public static void Alert(Context context, String title, String message, String gravity,
			String positiveText, String negativeText, DialogInterface.OnClickListener listener) {
		Builder builder = new Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positiveText, listener)
				.setNegativeButton(negativeText, listener);
		if ("center".equalsIgnoreCase(gravity) || "canter".equalsIgnoreCase(gravity)) {
			// The private field can be set here because Builder is nested in this class; no
			// Builder setter changes the gravity, so only this overload centres the message.
			builder.mMessageGravity = Gravity.CENTER;
		}
		builder.create().show();
	}

	public static class Builder {

		private final Context mContext;
		private String mTitle;
		private String mMessage;
		private String mPositiveText;
		private String mNegativeText;
		private DialogInterface.OnClickListener mPositiveListener;
		private DialogInterface.OnClickListener mNegativeListener;
		/**
		 * Applied only when a message is shown; it has no effect on the title.
		 */
		private int mMessageGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		public Builder setTitle(int title) {
			mTitle = mContext.getString(title);
			return this;
		}

		public Builder setMessage(String message) {
			mMessage = message;
			return this;
		}

		public Builder setMessage(int message) {
			mMessage = mContext.getString(message);
			return this;
		}

		/**
		 * A second call replaces both the text and the listener of the first one.
		 */
		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			mPositiveText = text;
			mPositiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			return setPositiveButton(mContext.getString(text), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			mNegativeText = text;
			mNegativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			return setNegativeButton(mContext.getString(text), listener);
		}

		public CustomDialog create() {
			// Each call builds a new dialog and inflates a new layout, so one Builder can create
			// several independent dialogs that share the same listeners.
			final CustomDialog dialog = new CustomDialog(mContext, R.style.CustomDialog);
			View layout = LayoutInflater.from(mContext).inflate(R.layout.base_cunstom_dialog, null);

			TextView title = (TextView) layout.findViewById(R.id.title);
			// The title is hidden for both null and an empty string.
			if (TextUtils.isEmpty(mTitle)) {
				title.setVisibility(View.GONE);
			} else {
				title.setText(mTitle);
				title.setVisibility(View.VISIBLE);
			}

			TextView message = (TextView) layout.findViewById(R.id.message);
			// Only null hides the message; an empty string still leaves the message view visible,
			// with no text.
			if (mMessage == null) {
				message.setVisibility(View.GONE);
			} else {
				message.setText(mMessage);
				message.setGravity(mMessageGravity);
				message.setVisibility(View.VISIBLE);
			}

			setButton(dialog, (TextView) layout.findViewById(R.id.positiveButton), mPositiveText,
					mPositiveListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, (TextView) layout.findViewById(R.id.negativeButton), mNegativeText,
					mNegativeListener, DialogInterface.BUTTON_NEGATIVE);

			dialog.setContentView(layout);
			// A floating dialog would shrink to its content; give it most of the screen width.
			Window window = dialog.getWindow();
			if (window != null) {
				WindowManager.LayoutParams lp = window.getAttributes();
				// For example, a display 1080 px wide gives a dialog 918 px wide, since 1080 ×
				// 0.85 = 918.
				lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85f);
				window.setAttributes(lp);
			}
			return dialog;
		}

		private static void setButton(final CustomDialog dialog, TextView button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A button without text gets no click listener at all, so a listener passed with empty
			// text is never called.
			if (TextUtils.isEmpty(text)) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The listener runs while the dialog is still showing, and dismiss follows
						// even when no listener was given.
						listener.onClick(dialog, which);
					}
					dialog.dismiss();
				}
			});
		}
	}
}
