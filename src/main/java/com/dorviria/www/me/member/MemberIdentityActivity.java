/*
 * Detail screen for one member benefit, chosen by the MemberIdentity string extra, which sets the
 * title, two text lines and an image. Its button returns RESULT_OK to the caller and hands the
 * user on to the price screen.
 */
package com.dorviria.www.me.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.bean.LoginBean;

public class MemberIdentityActivity extends BasisActivity implements View.OnClickListener {
	private ImageView mImage;
	private TextView mTv1;
	private TextView mTv2;
	private Button sure;

	@Override
	public void initViews() {
		setContentView(R.layout.me_member_identity_activity);
		setTitle(R.string.member_identity);
		setTitleLeftButton(null);
		mImage = (ImageView) findViewById(R.id.me_member_identity_img);
		mTv1 = (TextView) findViewById(R.id.me_member_identity_tv1);
		mTv2 = (TextView) findViewById(R.id.me_member_identity_tv2);
		sure = (Button) findViewById(R.id.me_member_identity_btn_ok);
		sure.setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		Intent intent = getIntent();
		// The value must be non-null, since equals is called on it directly.
		String type = intent.getStringExtra("MemberIdentity");
		if (type.equals("notice")) {
			// 通知
			setTitle(R.string.member_notice);
			mTv1.setText(R.string.member_notice);
			mTv2.setText(R.string.member_notice_content);
			mImage.setImageResource(R.drawable.me_member_notice);
		} else if (type.equals("top")) {
			// 置顶
			setTitle(R.string.member_notice_top);
			mTv1.setText(R.string.member_notice_top);
			mTv2.setText(R.string.member_top_content);
			mImage.setImageResource(R.drawable.me_member_top);
		} else if (type.equals("recommend")) {
			// 推荐
			setTitle(R.string.member_recommend);
			mTv1.setText(R.string.member_recommend);
			mTv2.setText(R.string.member_recommend_content);
			mImage.setImageResource(R.drawable.me_member_recommend);
		} else if (type.equals("theme")) {
			// Only the theme benefit makes the VIP block visible; every other type leaves it as
			// the layout sets it.
			findViewById(R.id.ll_member_identity_vip).setVisibility(View.VISIBLE);
			// 主题置顶
			setTitle(R.string.member_theme);
			mTv1.setText(R.string.member_theme);
			mTv2.setText(R.string.member_theme_content);
			mImage.setImageResource(R.drawable.me_member_theme);
		} else if (type.equals("activity")) {
			// 活动置顶
			setTitle(R.string.member_activity);
			// Unlike the other branches, both text lines take content strings here, and neither
			// takes the title string.
			mTv1.setText(R.string.member_activity_content);
			mTv2.setText(R.string.member_activity_content2);
			mImage.setImageResource(R.drawable.me_member_activity);
		} else if (type.equals("v")) {
			// VIP模特VIP买手
			setTitle(R.string.member_v_actor);
			mTv1.setText(R.string.member_v_actor);
			mTv2.setText(R.string.member_v_actor_content);
			mImage.setImageResource(R.drawable.me_member_v);
		}
		// Runs after the branches, so the renew label applies to every benefit type for any user
		// whose VIP flag is not VIP_NO.
		if (LoginBean.getInstance().getUserIsVip() != LoginBean.VIP_NO) {
			sure.setText("续费");
		}
	}

	@Override
	public void onClick(View v) {
		// The result is set before finish so that MemberBaseActivity's onActivityResult gets
		// RESULT_OK with its request code.
		setResult(RESULT_OK);
		// The price screen starts before this one finishes, so going back from it lands on the
		// member screen rather than on this detail.
		startActivity(new Intent(this, MemberPriceActivity.class));
		finish();
	}
}
