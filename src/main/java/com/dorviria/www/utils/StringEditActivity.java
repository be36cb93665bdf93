/*
 * Text-edit screen opened for a result. The launcher packs value, hint, tip, title and max length
 * into extras. initViews inflates the layout and hooks up the counter. initData copies the extras
 * into the views. The title bar's right button returns the trimmed text under EXTRA_STRING.
 * Subclasses can change the layout through getLayoutResId and launch themselves with
 * toEditActivity, provided the layout keeps the same view ids.
 */
package com.dorviria.www.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;

/**
 * 编辑一段文字（姓名、昵称、履历等）：标题栏右侧"确定"返回RESULT_OK，结果在extra "string"中
 */
public class StringEditActivity extends BasisActivity implements View.OnClickListener {

	/**
	 * Public because callers read their result under it; the same key carries the value in and the
	 * result back.
	 */
	public static final String EXTRA_STRING = "string";
	private static final String EXTRA_HINT = "hint";
	private static final String EXTRA_TIP = "tip";
	private static final String EXTRA_TITLE = "title";
	private static final String EXTRA_MAX_LENGTH = "maxLength";

	protected EditText mEditText;
	private TextView mTVCount;
	private int mMaxLength;

	/**
	 * 打开编辑页
	 *
	 * @param requestCode 请求码，结果由调用方的onActivityResult接收
	 * @param value       当前值
	 * @param hint        输入框提示
	 * @param tip         输入框下方的说明，空则不显示
	 * @param title       标题
	 * @param maxLength   最多字数
	 */
	public static void ToStringEditActivity(Activity context, int requestCode, String value, String hint,
			String tip, String title, int maxLength) {
		toEditActivity(context, StringEditActivity.class, requestCode, value, hint, tip, title, maxLength);
	}

	/**
	 * clazz lets a subclass open itself with the same extras and the same result contract.
	 */
	protected static void toEditActivity(Activity context, Class<? extends StringEditActivity> clazz,
			int requestCode, String value, String hint, String tip, String title, int maxLength) {
		Intent intent = new Intent(context, clazz);
		intent.putExtra(EXTRA_STRING, value);
		intent.putExtra(EXTRA_HINT, hint);
		intent.putExtra(EXTRA_TIP, tip);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_MAX_LENGTH, maxLength);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * 布局
	 */
	protected int getLayoutResId() {
		return R.layout.util_string_edit_activity;
	}

	@Override
	public void initViews() {
		super.initViews();
		// The layout must be set before the findViewById calls below. initData uses mEditText, so
		// it depends on initViews having run first.
		setContentView(getLayoutResId());
		setTitleLeftButton(null);
		setTitleRightText(R.string.app_ok, this);

		mEditText = (EditText) findViewById(R.id.edit_string_content);
		mTVCount = (TextView) findViewById(R.id.text_count_tv);
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showCount();
			}
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		Intent intent = getIntent();
		setTitle(intent.getStringExtra(EXTRA_TITLE));
		mEditText.setHint(intent.getStringExtra(EXTRA_HINT));

		TextView tip = (TextView) findViewById(R.id.edit_signature_title);
		String strTip = intent.getStringExtra(EXTRA_TIP);
		if (TextUtils.isEmpty(strTip)) {
			tip.setVisibility(View.GONE);
		} else {
			tip.setVisibility(View.VISIBLE);
			tip.setText(strTip);
		}

		// 0, also the value when the extra is missing, means no length filter and a bare count.
		mMaxLength = intent.getIntExtra(EXTRA_MAX_LENGTH, 0);
		if (mMaxLength > 0) {
			mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mMaxLength) });
		}
		String value = intent.getStringExtra(EXTRA_STRING);
		if (!TextUtils.isEmpty(value)) {
			mEditText.setText(value);
			// Puts the cursor after the preset text.
			mEditText.setSelection(mEditText.getText().length());
		}
		// Runs even when no value was passed, so the counter starts at e.g. "0/20".
		showCount();
	}

	/**
	 * 已输入字数/最多字数
	 */
	private void showCount() {
		if (mMaxLength > 0) {
			mTVCount.setText(mEditText.getText().length() + "/" + mMaxLength);
		} else {
			mTVCount.setText(String.valueOf(mEditText.getText().length()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_title_right_text:
			String text = mEditText.getText().toString().trim();
			// Whitespace-only input counts as empty. The toast shows the hint when there is one,
			// otherwise a fixed message, and the screen stays open.
			if (TextUtils.isEmpty(text)) {
				showToast(TextUtils.isEmpty(mEditText.getHint()) ? "内容不能为空" : mEditText.getHint().toString());
				return;
			}
			Intent data = new Intent();
			data.putExtra(EXTRA_STRING, text);
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}
}
