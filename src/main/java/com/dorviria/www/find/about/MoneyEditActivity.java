/*
 * Reuses StringEditActivity's editing flow but restricts input to digits and uses its own layout.
 */
package com.dorviria.www.find.about;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;

import com.dorviria.www.R;
import com.dorviria.www.utils.StringEditActivity;

/**
 * 编辑金额（时薪）：只能输入数字，其余同StringEditActivity（结果在extra "string"中）
 */
public class MoneyEditActivity extends StringEditActivity {

	public static void ToStringEditActivity(Activity context, int requestCode, String value, String hint,
			String tip, String title, int maxLength) {
		// Passes this class to the shared launcher, so the screen that opens is the number-only
		// editor while all other arguments behave as in the parent.
		toEditActivity(context, MoneyEditActivity.class, requestCode, value, hint, tip, title, maxLength);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.util_money_edit_activity;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Set before the parent's initData runs, so the number-only input type is already in place
		// when the parent fills in the value.
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		super.initData(savedInstanceState);
	}
}
