package com.dorviria.www.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.belvebex.library.http.HttpHandler;
import com.belvebex.library.json.JSON;
import com.dorviria.www.R;
import com.dorviria.www.basis.BaseBean;
import com.dorviria.www.basis.BasicTabHttpActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.UnReadBean;
import com.dorviria.www.find.FindBaseActivity;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.me.MeActivity;
import com.dorviria.www.message.JMessageBaseActivity;
import com.dorviria.www.utils.MyUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;

/**
 * 首页：底部四个页签（首页、发现、消息、我的），各页签内容为各自的Activity。
 * 消息和我的需要登录，未登录时先提示登录，登录成功后再切换过去。
 * 页签上的未读提示：消息页签显示未读消息数，我的页签在"我的工作"有新消息时显示红点；
 * 收到sentUnReadBroadcast发出的广播、回到本页或收到新消息时刷新。
 */
public class HomeTabActivity extends BasicTabHttpActivity {

	/**
	 * 刷新未读提示的广播
	 */
	public static final String ACTION_UNREAD = "com.dorviria.www.action.UNREAD";

	/**
	 * HTTP id for the unread check.
	 */
	private static final int HTTP_UNREAD = 11;

	private static final int TAB_HOME = 0;
	private static final int TAB_FIND = 1;
	private static final int TAB_MESSAGE = 2;
	private static final int TAB_ME = 3;

	/**
	 * 登录的请求码：REQUEST_LOGIN + 登录后要打开的页签
	 */
	private static final int REQUEST_LOGIN = 120;

	/**
	 * 连按两次返回键退出的间隔
	 */
	private static final long EXIT_INTERVAL = 2000;

	private TabHost mTabHost;
	/**
	 * Indexed by the TAB_ constants and filled by addTab.
	 */
	private View[] mTabViews = new View[4];
	private long mExitTime;

	/**
	 * 发送广播，让首页刷新未读提示（如登录成功后）
	 */
	public static void sentUnReadBroadcast(Context context) {
		context.sendBroadcast(new Intent(ACTION_UNREAD));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_tab_activity);

		mTabHost = getTabHost();
		addTab(TAB_HOME, "home", R.string.home_home, R.drawable.tab_home_selector, HomeActivity.class);
		addTab(TAB_FIND, "find", R.string.home_faxian, R.drawable.tab_find_selector, FindBaseActivity.class);
		addTab(TAB_MESSAGE, "message", R.string.home_msg, R.drawable.tab_msg_selector, JMessageBaseActivity.class);
		addTab(TAB_ME, "me", R.string.home_user, R.drawable.tab_me_selector, MeActivity.class);

		// 页签点击由这里处理，需要登录的页签在未登录时不切换
		for (int i = 0; i < mTabViews.length; i++) {
			final int tab = i;
			mTabHost.getTabWidget().getChildTabViewAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onTabClick(tab);
				}
			});
		}

		registerReceiver(mUnReadReceiver, new IntentFilter(ACTION_UNREAD));
		// Needed for onEventMainThread to receive chat events. It is paired with the unregister in
		// onDestroy.
		JMessageClient.registerEventReceiver(this);
	}

	private void addTab(int index, String tag, int textRes, int iconRes, Class<?> clazz) {
		View tabView = LayoutInflater.from(this).inflate(R.layout.tab_layout_main, null);
		TextView label = (TextView) tabView.findViewById(R.id.tab_title_label);
		label.setText(textRes);
		label.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
		tabView.findViewById(R.id.tab_new_indicator).setVisibility(View.GONE);
		tabView.findViewById(R.id.tab_new_msg_label).setVisibility(View.GONE);
		mTabViews[index] = tabView;

		mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(tabView).setContent(new Intent(this, clazz)));
	}

	/**
	 * 消息、我的需要登录
	 */
	private void onTabClick(int tab) {
		// Tapping the tab that is already shown does nothing.
		if (tab == mTabHost.getCurrentTab()) {
			return;
		}
		if ((tab == TAB_MESSAGE || tab == TAB_ME)
				&& !LoginActivity.toLoginIfNotLogin(this, REQUEST_LOGIN + tab)) {
			return;
		}
		mTabHost.setCurrentTab(tab);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int tab = requestCode - REQUEST_LOGIN;
		// Login is checked again, because RESULT_OK alone does not prove it. Other request codes
		// give a tab value that does not match.
		if (resultCode == RESULT_OK && (tab == TAB_MESSAGE || tab == TAB_ME) && LoginBean.isLogin()) {
			mTabHost.setCurrentTab(tab);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshUnRead();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mUnReadReceiver);
		JMessageClient.unRegisterEventReceiver(this);
		super.onDestroy();
	}

	private BroadcastReceiver mUnReadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshUnRead();
		}
	};

	/**
	 * 收到新的聊天消息
	 */
	public void onEventMainThread(MessageEvent event) {
		showMessageCount();
	}

	/**
	 * 刷新未读提示：我的工作（服务器）和未读消息数（聊天）
	 */
	private void refreshUnRead() {
		if (LoginBean.isLogin()) {
			BasisApp.getUnRead(this, HTTP_UNREAD);
		} else {
			// When logged out the red dot is hidden and the server is not asked.
			mTabViews[TAB_ME].findViewById(R.id.tab_new_indicator).setVisibility(View.GONE);
		}
		showMessageCount();
	}

	private void showMessageCount() {
		int count = LoginBean.isLogin() ? JMessageClient.getAllUnReadMsgCount() : 0;
		TextView label = (TextView) mTabViews[TAB_MESSAGE].findViewById(R.id.tab_new_msg_label);
		if (count > 0) {
			// Counts above 99 are shown as "99+".
			label.setText(count > 99 ? "99+" : String.valueOf(count));
			label.setVisibility(View.VISIBLE);
		} else {
			label.setVisibility(View.GONE);
		}
	}

	@Override
	public void setHeader(HttpHandler httpHandler) {
		MyUtils.SetHeader(mHttpHandler);
	}

	@Override
	public Object httpHandleResult(String result, Class<?> clazz) {
		try {
			BaseBean totalBean = JSON.parseObject(result, BaseBean.class);
			BasisBean entity;
			// A null clazz yields a BasisBean carrying only status. Empty result data yields a new
			// clazz instance. Any parse failure returns null.
			if (clazz == null) {
				entity = new BasisBean();
			} else if (totalBean.getResultData() != null && totalBean.getResultData().length() != 0) {
				entity = (BasisBean) JSON.parseObject(totalBean.getResultData(), clazz);
			} else {
				entity = (BasisBean) clazz.newInstance();
			}
			entity.setStatusCode(totalBean.getStatusCode());
			entity.setStatusInfo(totalBean.getStatusInfo());
			entity.setResultData(totalBean.getResultData());
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void httpSuccess(int what, Object obj) {
		switch (what) {
		case HTTP_UNREAD:
			UnReadBean unReadBean = (UnReadBean) obj;
			// The red dot shows only when the status is ok and mywork is exactly 1.
			boolean hasNew = unReadBean.isCodeOk() && unReadBean.getMywork() == 1;
			mTabViews[TAB_ME].findViewById(R.id.tab_new_indicator).setVisibility(hasNew ? View.VISIBLE : View.GONE);
			break;
		}
	}

	/**
	 * 未读提示在后台刷新，失败时不提示
	 */
	@Override
	public void httpError(int what, Throwable e) {
	}

	/**
	 * 各页签的Activity把按键交给这里：连按两次返回键退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Example: a press at t=0 shows the toast, and a second press at t=1500 exits. A
			// second press at t=2500 only shows the toast again.
			if (System.currentTimeMillis() - mExitTime > EXIT_INTERVAL) {
				BasisApp.showToast("再按一次退出程序");
				mExitTime = System.currentTimeMillis();
			} else {
				BasisApp.isProgramExit = true;
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
