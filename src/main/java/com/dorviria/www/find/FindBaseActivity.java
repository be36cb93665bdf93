/*
 * Serves as the discovery hub: initViews sets this activity as the click listener of each entry
 * view, and onClick maps the tapped view's id to the screen it opens. The square and photo entries
 * first check for a stored user id and send the user to login when it is empty, and the reward
 * entry only shows a notice. Every time the activity resumes, it asks BasisApp to fetch the unread
 * count.
 */
package com.dorviria.www.find;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.find.about.WhatAboutActivity;
import com.dorviria.www.find.acity.SameCityActivity;
import com.dorviria.www.find.entertainment.EntertainmentActivity;
import com.dorviria.www.find.friend.FriendActivity;
import com.dorviria.www.find.near.NearActivity;
import com.dorviria.www.find.square.SquareActivity;
import com.dorviria.www.home.lxqi.LxpiPhotoActivity;
import com.dorviria.www.home.web.WebViewActivity;
import com.dorviria.www.login.LoginActivity;

/**
 * 发现主页
 */
public class FindBaseActivity extends BasisActivity implements View.OnClickListener {
	/**
	 * Request code handed to BasisApp.getUnRead on each resume.
	 */
	private static final int HTTP_UNREAD = 11;

	/**初始化界面元素*/
	@Override
	public void initViews() {
		setContentView(R.layout.find_base_activity);
		setTitle("发现");
		setTitleBg(R.color.black);	
		findViewById(R.id.find_base_what_about).setOnClickListener(this);
		findViewById(R.id.find_base_city_circular).setOnClickListener(this);
		findViewById(R.id.find_base_nearby_artist).setOnClickListener(this);
		findViewById(R.id.find_base_busuness_momo).setOnClickListener(this);
		findViewById(R.id.find_base_busuness_reward).setOnClickListener(this);
		findViewById(R.id.find_base_square).setOnClickListener(this);
		findViewById(R.id.find_base_busuness_entertainment).setOnClickListener(this);
		findViewById(R.id.find_base_friend).setOnClickListener(this);
		findViewById(R.id.find_base_lxqi).setOnClickListener(this);
	}

	/**监听点击事件*/
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.find_base_what_about:
			intent = new Intent(this, WhatAboutActivity.class);
			startActivity(intent);
			break;
		case R.id.find_base_city_circular:
			intent = new Intent(this, SameCityActivity.class);
			startActivity(intent);
			break;
		case R.id.find_base_nearby_artist:
			intent = new Intent(this, NearActivity.class);
			startActivity(intent);
			break;
		case R.id.find_base_square:
			// The square needs a user id. Without one, the login screen opens with request code
			// LoginActivity.REQUEST_LOGIN instead.
			if(TextUtils.isEmpty(BasisApp.getUserId_2())) LoginActivity.toLogin(this, LoginActivity.REQUEST_LOGIN);
			else{
				intent = new Intent(this, SquareActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.find_base_busuness_momo:
			intent = new Intent(this, WebViewActivity.class);
			// The web view receives the page address under the "url" extra.
			intent.putExtra("url",  "http://mall.example/mall.php?token=YOUR_TOKEN");
			startActivity(intent);
			break;
		case R.id.find_base_busuness_entertainment:
			intent = new Intent(this, EntertainmentActivity.class);
			startActivity(intent);
			break;
		case R.id.find_base_busuness_reward:
			// No screen is opened for this entry; the user sees the app_building message instead.
			BasisApp.showToast(R.string.app_building);
			break;
		case R.id.find_base_friend:
			intent = new Intent(this, FriendActivity.class);
			startActivity(intent);
			break;
		case R.id.find_base_lxqi:
			// Same login guard as the square entry.
			if(TextUtils.isEmpty(BasisApp.getUserId_2())) LoginActivity.toLogin(this, LoginActivity.REQUEST_LOGIN);
			else{
				intent = new Intent(this, LxpiPhotoActivity.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including returns from the screens opened above, so the unread
		// count is fetched again each time.
		BasisApp.getUnRead(this, HTTP_UNREAD);
	}
}
