/*
 * Shows an actor's profile details. Fields passed in the arguments bundle fill the views at once,
 * then a user info request is posted and its reply overwrites them. initViews must run before
 * initData, because initData writes to the text views that initViews looks up. The fetched
 * LoginBean is kept across state saves under the "bean" key and handed to an optional listener on
 * success.
 */
package com.dorviria.www.actordetails;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NearActorItemBean;

public class DetailsFragment extends BasisFragment {
	private String mActorId;
	private LoginBean mLoginBean;
	private NearActorItemBean mActorBean;
	/**
	 * Optional; when set, it receives the fetched LoginBean before the views are updated.
	 */
	private onResultListener mResultListener;
	/**
	 * Request code passed to httpPost and matched in httpSuccess to identify the details reply.
	 */
	private final int HTTP_DETAILS = 888;

	private TextView mTVJob, mTVAccreditation, mTVAge, mTVBWH, mTVDetails, mTVLocation, mTVWeihgt, mTVHeight;

	public interface onResultListener {
		public void onResult(LoginBean bean);
	}

	public void setOnResultListener(onResultListener listener) {
		mResultListener = listener;
	}

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.fragment_actor_details);

		mTVJob = (TextView) findViewById(R.id.actor_details_job);
		mTVAccreditation = (TextView) findViewById(R.id.actor_details_accreditation);
		mTVAge = (TextView) findViewById(R.id.actor_details_age);
		mTVBWH = (TextView) findViewById(R.id.actor_details_bwh);
		mTVDetails = (TextView) findViewById(R.id.actor_details_details);
		mTVLocation = (TextView) findViewById(R.id.actor_details_location);
		mTVWeihgt = (TextView) findViewById(R.id.actor_details_weight);
		mTVHeight = (TextView) findViewById(R.id.actor_details_height);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			mActorId = bundle.getString("actorId");
			// Both arguments are optional: without actorId no request is sent, and without the
			// bean the views stay empty until the reply.
			mActorBean = (NearActorItemBean) bundle.getSerializable("bean");
		}

		if (savedInstanceState != null) {
			// Restores the last fetched bean; getData still sends the request again.
			mLoginBean = (LoginBean) savedInstanceState.getSerializable("bean");
		}

		if (mActorBean != null) {
			mTVAge.setText(mActorBean.getUserAge() + "");
			// Height is shown only when the string is non-empty and parses to a nonzero integer,
			// so "0" leaves the view blank; weight below follows the same rule.
			if (!TextUtils.isEmpty(mActorBean.getUserHeight()) && (Integer.parseInt(mActorBean.getUserHeight()) != 0))
				mTVHeight.setText(mActorBean.getUserHeight() + "cm");

			if (!TextUtils.isEmpty(mActorBean.getUserWorkName()))
				mTVJob.setText(mActorBean.getUserWorkName());
			else
				mTVJob.setText("无");

			if (!TextUtils.isEmpty(mActorBean.getUserWeight()) && (Integer.parseInt(mActorBean.getUserWeight()) != 0))
				mTVWeihgt.setText(mActorBean.getUserWeight() + "kg");
		}

		getData();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("bean", mLoginBean);
	}

	private void getData() {
		if (!TextUtils.isEmpty(mActorId)) {
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", mActorId);

			// The current user's id is added only when present, so the request still goes out when
			// no user id is stored.
			if (!TextUtils.isEmpty(BasisApp.getUserId_2())) {
				httpParams.put("artist_id", BasisApp.getUserId_2());
			}

			httpPost(Constants.URL_GET_USERINFO, httpParams, LoginBean.class, HTTP_DETAILS);
		}
	}

	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_DETAILS:// 获取演员信息
			mLoginBean = (LoginBean) result;

			if (mResultListener != null) {
				mResultListener.onResult(mLoginBean);
			}

			// A cert status of exactly 1 picks the certified label; any other value, such as 0 or
			// 2, picks the other one.
			if (1 == mLoginBean.getUserCertStatus()) {
				mTVAccreditation.setText("已认证");
			} else {
				mTVAccreditation.setText("未认证");
			}

			if (!TextUtils.isEmpty(mLoginBean.getUser_work_name())) {
				mTVJob.setText(mLoginBean.getUser_work_name());
			} else {
				mTVJob.setText("无");
			}

			mTVBWH.setText(mLoginBean.getUser_three_m());
			mTVDetails.setText(mLoginBean.getUserNote());
			mTVLocation.setText(mLoginBean.getUserSyciName());
			mTVAge.setText(mLoginBean.getUser_age() + "");
			// Unlike initData, zero values are not filtered here, so a height of 0 shows as 0cm.
			mTVHeight.setText(mLoginBean.getUser_height() + "cm");
			mTVWeihgt.setText(mLoginBean.getUser_weight() +"kg");
			break;

		default:
			break;
		}
	}
}
