/*
 * Base activity for the app's screens. Title-bar helpers look views up in the current content
 * layout and do nothing when a view is missing, so they must run after the layout is set. Both
 * fragment methods record the shown fragment in mShowFragment, which changeFragment hides on the
 * next switch. Each instance stays in BasisApp.actityList from initConfig until onDestroy. A
 * response that fails to parse becomes null and is reported as a generic service error.
 */
package com.dorviria.www.basis;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvebex.library.basis.win.HttpFragmentActivity;
import com.belvebex.library.http.HttpHandler;
import com.belvebex.library.json.JSON;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import com.dorviria.www.R;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.utils.MyUtils;
import com.umeng.socialize.utils.Log;

import java.io.IOException;

/**
 * Base activity of the app: turns every HTTP response into a BasisBean and sends it to httpSuccess
 * or httpFailure (toasting the failures), drives the shared title bar (ids base_title_view,
 * base_title_text, base_btn_back, base_btn_right, base_title_left_text, base_title_right_text,
 * looked up in the content layout) and switches fragments in a container.
 */
public class BasisActivity extends HttpFragmentActivity {

	/**
	 * Holds the simple name of the runtime subclass, not of BasisActivity.
	 */
	protected String TAG = getClass().getSimpleName();

	protected BasisActivity mContext = this;

	/**
	 * Default fragment container (setFragmentViewId); callers also pass the container explicitly.
	 */
	protected int mFragmentViewId;

	/**
	 * Fragment currently shown by changeFragment.
	 */
	private Fragment mShowFragment;

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets the Calligraphy library apply the app font (BasisApp) to
		// inflated views.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	public void initConfig(Bundle savedInstanceState) {
		super.initConfig(savedInstanceState);
		// Kept until onDestroy so BasisApp.finishAll can close every open screen.
		BasisApp.actityList.add(this);
	}

	@Override
	protected void onDestroy() {
		BasisApp.actityList.remove(this);
		super.onDestroy();
	}

	/* ---------------- title bar ---------------- */

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// Also updates the custom title text when the layout has one; without it only the window
		// title changes.
		TextView titleView = (TextView) findViewById(R.id.base_title_text);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getText(titleId));
	}

	/**
	 * 设置标题栏背景（颜色或图片资源，0为透明）
	 */
	public void setTitleBg(int res) {
		View titleBar = findViewById(R.id.base_title_view);
		if (titleBar != null) {
			titleBar.setBackgroundResource(res);
		}
	}

	/**
	 * 显示返回按钮；listener为空时点击关闭当前页面
	 */
	public void setTitleLeftButton(View.OnClickListener listener) {
		View back = findViewById(R.id.base_btn_back);
		if (back == null) {
			return;
		}
		back.setVisibility(View.VISIBLE);
		// With no listener the back button closes this screen.
		if (listener == null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			back.setOnClickListener(listener);
		}
	}

	/**
	 * 显示返回按钮并设置图标
	 */
	public void setTitleLeftButton(int drawableRes, View.OnClickListener listener) {
		View back = findViewById(R.id.base_btn_back);
		// Only an ImageView takes the icon; other view types keep their own look.
		if (back instanceof ImageView) {
			((ImageView) back).setImageResource(drawableRes);
		}
		setTitleLeftButton(listener);
	}

	/**
	 * 左侧文字按钮
	 */
	public void setTitleLeftText(String text, View.OnClickListener listener) {
		setTitleTextButton(R.id.base_title_left_text, text, listener);
	}

	public void setTitleLeftText(int textRes, View.OnClickListener listener) {
		setTitleLeftText(getString(textRes), listener);
	}

	/**
	 * 右侧图标按钮
	 */
	public void setTitleRightButton(int drawableRes, View.OnClickListener listener) {
		View right = findViewById(R.id.base_btn_right);
		if (right == null) {
			return;
		}
		if (right instanceof ImageView) {
			((ImageView) right).setImageResource(drawableRes);
		}
		right.setVisibility(View.VISIBLE);
		// A null listener leaves the button visible but with no click action.
		right.setOnClickListener(listener);
	}

	/**
	 * 右侧文字按钮；文字为空时隐藏
	 */
	public void setTitleRightText(String text, View.OnClickListener listener) {
		setTitleTextButton(R.id.base_title_right_text, text, listener);
	}

	public void setTitleRightText(int textRes, View.OnClickListener listener) {
		setTitleRightText(getString(textRes), listener);
	}

	private void setTitleTextButton(int viewId, String text, View.OnClickListener listener) {
		TextView view = (TextView) findViewById(viewId);
		if (view == null) {
			return;
		}
		view.setText(text);
		// Null or empty text hides the button, so passing "" removes a text button set earlier.
		view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
		view.setOnClickListener(listener);
	}

	/* ---------------- fragments ---------------- */

	public void setFragmentViewId(int viewId) {
		mFragmentViewId = viewId;
	}

	/**
	 * 替换容器中的Fragment
	 */
	public void replaceFragment(int viewId, Fragment fragment) {
		// commitAllowingStateLoss lets this run after state is saved, at the cost that the change
		// may be lost if the activity is recreated.
		getSupportFragmentManager().beginTransaction().replace(viewId, fragment).commitAllowingStateLoss();
		// Recorded so a later changeFragment hides this fragment instead of leaving it under the
		// new one.
		mShowFragment = fragment;
	}

	/**
	 * 切换Fragment：隐藏当前的，目标第一次时添加，之后只显示（保留其状态）
	 */
	public void changeFragment(int viewId, Fragment fragment) {
		changeFragment(viewId, fragment, null);
	}

	public void changeFragment(int viewId, Fragment fragment, String tag) {
		// Asking for the fragment already shown does nothing, so no empty transaction is
		// committed.
		if (fragment == null || fragment == mShowFragment) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (mShowFragment != null) {
			ft.hide(mShowFragment);
		}
		// An added fragment is only shown again, which keeps its views and state; tag is used only
		// on the first add.
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.add(viewId, fragment, tag);
		}
		ft.commitAllowingStateLoss();
		mShowFragment = fragment;
	}

	/* ---------------- http ---------------- */

	/**
	 * 设置Http的头信息，可以做一些统一的工作
	 */
	@Override
	public void setHeader(HttpHandler httpHandler) {
		MyUtils.SetHeader(mHttpHandler);
	}

	@Override
	public Object httpHandleResult(String result, Class<?> clazz) {
		Log.d("获取数据：", result);
		BasisBean entity = null;
		try {
			// Two-step parse: the outer envelope first, then resultData, which holds JSON text, as
			// the requested class.
			BaseBean totalBean = JSON.parseObject(result, BaseBean.class);
			// No target class means only the status is needed, so a plain BasisBean carries it.
			if (clazz == null) {
				entity = new BasisBean();
			} else {
				if (totalBean.getResultData() != null
						&& totalBean.getResultData().length() != 0) {
					// The cast requires clazz to be a BasisBean subtype; otherwise the
					// ClassCastException is caught below and null is returned.
					entity = (BasisBean) JSON.parseObject(totalBean.getResultData(), clazz);
				} else {
					// Missing or empty resultData gives a fresh instance from the no-arg
					// constructor, so a success without payload still yields a bean.
					entity = (BasisBean) clazz.newInstance();
				}
			}
			// The envelope's status fields and raw resultData are copied onto the bean, since the
			// second parse saw only resultData.
			entity.setStatusCode(totalBean.getStatusCode());
			entity.setStatusInfo(totalBean.getStatusInfo());
			entity.setResultData(totalBean.getResultData());
			return entity;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Parse and instantiation failures end here; httpResult then routes the null to
		// httpFailure, which shows the generic service-error toast.
		return null;
	}

	/**
	 * 处理一些全局的返回数据
	 * 
	 * @param requestType
	 *            请求类型
	 * @param responseInfo
	 *            返回的信息
	 * @return 是否继续
	 */
	@Override
	public boolean httpResult(int requestType, Object responseInfo) {
		if (responseInfo == null) {
			httpFailure(requestType, responseInfo);
		} else {
			BasisBean entity = (BasisBean) responseInfo;
			if (entity.isCodeOk()) {
				httpSuccess(requestType, responseInfo);
			} else {
				httpFailure(requestType, responseInfo);
			}
		}

		// Returns true after dispatching, whatever the outcome.
		return true;
	}

	/**
	 * 返回失败：有返回数据时提示服务器的statusInfo，否则提示服务异常
	 */
	@Override
	public void httpFailure(int requestType, Object responseInfo) {
		if (responseInfo != null) {
			BasisBean bean = (BasisBean) responseInfo;
			BasisApp.showToast(bean.getStatusInfo());
		} else {
			BasisApp.showToast(R.string.app_service_erro);
		}
	}

	@Override
	public void httpError(int requestType, Throwable error) {
		// Every transport error gets the same network-error toast, whatever the request type.
		BasisApp.showToast(R.string.app_net_exc);
	}

	@Override
	public void httpSuccess(int requestType, Object responseInfo) {
		super.httpSuccess(requestType, responseInfo);
	}

	/**
	 * 显示Toast
	 */
	public void showToast(String text) {
		try {
			// Exceptions from building or showing the toast are printed and not passed on.
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示Toast
	 */
	public void showToast(int resid) {
		try {
			Toast.makeText(this, resid, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
