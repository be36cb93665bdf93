/*
 * Base fragment for screens that make HTTP calls through HttpFragment. It parses each raw response
 * string into a BasisBean (or a subclass), routes the result to httpSuccess or httpFailure by its
 * status code, and shows toasts for failures and network errors. The host activity must be a
 * BasisActivity; it is captured in initConfig. Tapping a view with id main_view or main_view2
 * hides the soft keyboard.
 */
package com.dorviria.www.basis;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.belvebex.library.basis.win.HttpFragment;
import com.belvebex.library.http.HttpHandler;
import com.belvebex.library.json.JSON;
import com.dorviria.www.R;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.utils.MyUtils;
import com.my.utils.ViewUtils;
import com.umeng.socialize.utils.Log;

import java.io.IOException;

public class BasisFragment extends HttpFragment{
	protected BasisActivity mContext;
	
	@Override
	public void initConfig(Bundle savedInstanceState) {
		// Throws ClassCastException if the host is not a BasisActivity; it is set before
		// super.initConfig so it is already available during the base setup.
		mContext=(BasisActivity) getActivity();
		super.initConfig(savedInstanceState);
	}
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		
		// Each listener is attached only when the layout actually contains that view id, so
		// layouts without it are left unchanged.
		if(findViewById(R.id.main_view)!=null){
			 findViewById(R.id.main_view).setOnClickListener(new View.OnClickListener() { 
					
					@Override
					public void onClick(View v) {
						ViewUtils.hideInput(mContext, v);
						
					}

				});
		}
		if(findViewById(R.id.main_view2)!=null){
			 findViewById(R.id.main_view2).setOnClickListener(new View.OnClickListener() { 
					
					@Override
					public void onClick(View v) {
						ViewUtils.hideInput(mContext, v);
						
					}

				});
		}
		
		
	}
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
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
			BaseBean totalBean = JSON.parseObject(result,BaseBean.class);
			if (clazz == null) {
				entity = new BasisBean();
			} else {
				if (totalBean.getResultData() != null
						&& totalBean.getResultData().length() != 0) {
					entity = (BasisBean) JSON.parseObject(totalBean.getResultData(), clazz);
					
				} else {
					entity = (BasisBean) clazz.newInstance();
				}
			}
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
		// A null result from httpHandleResult counts as a failure. The method always returns true.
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

		return true;
	}

	/**
	 * 返回失败
	 * 
	 * @param requestType
	 *            请求类型
	 * @param responseInfo
	 *            返回的信息
	 */
	@Override
	public void httpFailure(int requestType, Object responseInfo) {
		// Shows the server's status text when a bean exists, otherwise the generic service-error
		// string.
		if (responseInfo != null) {
			BasisBean bean = (BasisBean) responseInfo;
			BasisApp.showToast(bean.getStatusInfo());  
		} else {
			BasisApp.showToast(R.string.app_service_erro); 
		}
	}

	 
	@Override
	public void httpError(int requestType, Throwable error) {
		// Every transport error shows the same network message, whatever the request type.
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
		// getActivity() is null once the fragment is detached; the resulting exception is caught
		// and printed instead of crashing.
		try {
			Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示Toast
	 */
	public void showToast(int resid) {
		try {
			Toast.makeText(getActivity(), resid, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
