/*
 * Shows another user's profile from the NearActorItemBean passed as the extra "bean". It closes at
 * once if that extra is missing. Empty fields are shown as blank text, and units are added only
 * when a value is present. The "约TA" tap requires a login and refuses the user's own id, then
 * opens MakeAppointment with the target's id and name.
 */
package com.dorviria.www.find.about;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.utils.ImageUrlUtil;

/**
 * 个人资料：显示传入的"bean"（NearActorItemBean）的头像、名字、性别年龄、身高体重、职业，
 * "约TA"按钮进入预约（MakeAppointment）。
 */
public class PersonalInformation extends BasisActivity implements View.OnClickListener {

	/**
	 * Request code passed to the login check, so a login screen started from here can be matched
	 * to this request.
	 */
	private static final int REQUEST_LOGIN = 521;

	private NearActorItemBean mBean;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.personal_information_activity);
		setTitle("个人资料");
		// The null argument is passed to the base class as it stands; what it does there depends
		// on BasisActivity.
		setTitleLeftButton(null);
		findViewById(R.id.personal_information_what_about).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Returns null when the extra is missing or is not set; the check below handles that case.
		mBean = (NearActorItemBean) getIntent().getSerializableExtra("bean");
		if (mBean == null) {
			showToast("资料加载失败");
			finish();
			// The return after finish() is needed, because finish() does not stop this method and
			// every line below dereferences mBean.
			return;
		}
		ImageView photo = (ImageView) findViewById(R.id.personal_information_photo);
		BasisApp.loadBitmap(photo, ImageUrlUtil.getImageUrl(photo, mBean.getUserImage()));

		setText(R.id.personal_information_name, mBean.getUserName());
		// Only the strings "1" and "2" map to 男 and 女; any other value, including null, gives an
		// empty string.
		String sex = "1".equals(mBean.getUserGender()) ? "男" : ("2".equals(mBean.getUserGender()) ? "女" : "");
		String age = TextUtils.isEmpty(mBean.getUserAge()) ? "" : mBean.getUserAge() + "岁";
		// Trim removes the joining space when one side is empty: sex "" and age "25岁" give " 25岁",
		// which becomes "25岁", and both empty give "".
		setText(R.id.personal_information_age, (sex + " " + age).trim());
		// A unit is added only to a non-empty value, so height "170" shows as "170cm" and a
		// missing height shows nothing rather than "cm".
		setText(R.id.personal_information_height,
				TextUtils.isEmpty(mBean.getUserHeight()) ? "" : mBean.getUserHeight() + "cm");
		setText(R.id.personal_information_weight,
				TextUtils.isEmpty(mBean.getUserWeight()) ? "" : mBean.getUserWeight() + "kg");
		setText(R.id.personal_information_work, mBean.getUserWorkName());
	}

	/**
	 * Maps a null value to "" so that a missing field clears the view instead of showing "null".
	 */
	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text == null ? "" : text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_information_what_about:
			// Continues only when the bean exists and the login check returns true; otherwise
			// nothing else happens on this tap.
			if (mBean != null && LoginActivity.toLoginIfNotLogin(this, REQUEST_LOGIN)) {
				// A null user id skips the self-check; comparing with equals from the bean's side
				// means a null current-user id never matches.
				if (mBean.getUserId() != null && mBean.getUserId().equals(BasisApp.getUserId_2())) {
					showToast("不能预约自己");
					return;
				}
				Intent intent = new Intent(this, MakeAppointment.class);
				// MakeAppointment receives the target under "ask_user_id" and "ask_username", so
				// those keys must match what it reads.
				intent.putExtra("ask_user_id", mBean.getUserId());
				intent.putExtra("ask_username", mBean.getUserName());
				startActivity(intent);
			}
			break;
		}
	}
}
