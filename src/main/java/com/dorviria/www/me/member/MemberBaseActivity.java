/*
 * Member benefits screen: shows renew or buy state and VIP expiry, and links each benefit row to a
 * detail screen. The cached LoginBean fills the view in initData, then each onResume posts a
 * user-info request whose reply is saved and redrawn in httpSuccess. Every child screen is started
 * with the same request code, and a RESULT_OK return refreshes only the expiry text.
 */
package com.dorviria.www.me.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.utils.DateFormatUtil;
import com.my.utils.MySharedPreferences;

public class MemberBaseActivity extends BasisActivity implements View.OnClickListener {
	/**
	 * Shared request code for every child screen; onActivityResult only reacts when the result
	 * carries this code.
	 */
	private final int REQUEST_INTENT = 1520;
	private TextView time;
	private Button sure;

	@Override
	public void initViews() {
		setContentView(R.layout.me_member_activity);
		setTitle(R.string.me_member);
		setTitleLeftButton(null);
		time = (TextView) findViewById(R.id.me_member_time_tv);
		ImageView img = (ImageView) findViewById(R.id.me_member_img);
		// Sizes the banner to the full screen width and a quarter of the screen height, for
		// example 1080 by 480 on a 1080 by 1920 screen.
		img.setLayoutParams(new LinearLayout.LayoutParams(BasisApp.mScreenWidth, BasisApp.mScreenHeight / 4));
		findViewById(R.id.me_member_identity).setOnClickListener(this);
		findViewById(R.id.me_member_notice).setOnClickListener(this);
		findViewById(R.id.me_member_notice_top).setOnClickListener(this);
		findViewById(R.id.me_member_screen).setOnClickListener(this);
		findViewById(R.id.me_member_recommend).setOnClickListener(this);
		findViewById(R.id.me_member_theme).setOnClickListener(this);
		findViewById(R.id.me_member_activity).setOnClickListener(this);
		findViewById(R.id.me_member_v).setOnClickListener(this);
		sure = (Button) findViewById(R.id.member_btn_back);
		sure.setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// A VIP flag other than VIP_NO means member: the button reads renew and the expiry row is
		// shown.
		if (LoginBean.getInstance().getUserIsVip() != LoginBean.VIP_NO) {
			sure.setText("续费");
			time.setVisibility(View.VISIBLE);
			time.setText("到期时间：" + DateFormatUtil.DateFormat(LoginBean.getInstance().getUserVipExpireTime() + ""));
		} else {
			time.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching on every resume refreshes VIP state after returning from the price or detail
		// screens, not only on first launch.
		getData();
	}

	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		LoginBean beanLogin = (LoginBean) result;
		// The reply is saved first; the branch below then reads VIP state through
		// LoginBean.getInstance() rather than beanLogin, so it shows whatever that shared instance
		// holds after the save.
		beanLogin.save(mContext);
		if (LoginBean.getInstance().getUserIsVip() != LoginBean.VIP_NO) {
			// This branch never resets the label, so a user who turns non-VIP while this screen is
			// open keeps the renew text and only the expiry row is hidden.
			sure.setText("续费");
			time.setVisibility(View.VISIBLE);
			time.setText("到期时间：" + DateFormatUtil.DateFormat(LoginBean.getInstance().getUserVipExpireTime() + ""));
		} else {
			time.setVisibility(View.GONE);
		}
	}

	/**
	 * Posts the stored user id to the user-info URL and asks for the reply as a LoginBean, which
	 * then arrives in httpSuccess.
	 */
	protected void getData() {
		MySharedPreferences mSp = new MySharedPreferences(mContext);
		HttpParams params = new HttpParams();
		params.put("user_id", mSp.getUserID());
		httpPost(LoginBean.URL_USER_INFO, params, LoginBean.class);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.me_member_identity:
			// 身份标识
			intent = new Intent(this, MemberIdentityActivity.class);
			// The extra key and value choose which text and image MemberIdentityActivity shows;
			// "identity" has no branch there, so that screen keeps its layout defaults.
			intent.putExtra("MemberIdentity", "identity");
			startActivityForResult(intent, REQUEST_INTENT);
			break;
		case R.id.me_member_notice:
			// 通告
			intent = new Intent(this, MemberIdentityActivity.class);
			intent.putExtra("MemberIdentity", "notice");
			startActivityForResult(intent, REQUEST_INTENT);
			break;
		case R.id.me_member_notice_top:
			// 置顶
			intent = new Intent(this, MemberIdentityActivity.class);
			intent.putExtra("MemberIdentity", "top");
			startActivityForResult(intent, REQUEST_INTENT);
			break;
		case R.id.me_member_screen:
			// 更多商品筛选项
			intent = new Intent(this, MemberScreenActivity.class);
			startActivityForResult(intent, REQUEST_INTENT);
			break;
		case R.id.me_member_recommend:
			// 推荐
			intent = new Intent(this, MemberIdentityActivity.class);
			intent.putExtra("MemberIdentity", "recommend");
			startActivityForResult(intent, REQUEST_INTENT);
			break;
		case R.id.me_member_theme:
			// 主题置顶
			intent = new Intent(this, MemberIdentityActivity.class);
			intent.putExtra("MemberIdentity", "theme");
			startActivityForResult(intent, REQUEST_INTENT);
			break;
		case R.id.me_member_activity:
			// 活动置顶
			intent = new Intent(this, MemberIdentityActivity.class);
			intent.putExtra("MemberIdentity", "activity");
			startActivityForResult(intent, REQUEST_INTENT);
			break;
		case R.id.me_member_v:
			// VIP模特VIP买手
			intent = new Intent(this, MemberIdentityActivity.class);
			intent.putExtra("MemberIdentity", "v");
			startActivityForResult(intent, REQUEST_INTENT);
			break;

		case R.id.member_btn_back:
			// The bottom button opens the price screen directly, with the same request code as the
			// benefit rows.
			intent = new Intent(this, MemberPriceActivity.class);
			startActivityForResult(intent, REQUEST_INTENT);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUEST_INTENT) {
			// Only the expiry text changes here; its visibility and the button label are left to
			// the refetch that onResume starts.
			time.setText("到期时间：" + DateFormatUtil.DateFormat(LoginBean.getInstance().getUserVipExpireTime() + ""));
		}
	}
}
