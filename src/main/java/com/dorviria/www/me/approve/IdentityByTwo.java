/*
 * Second step of the verification flow: it takes two photos and uploads them together with the
 * user id and the occupation tag. The tag comes from the fragment arguments in initData. Each
 * photo view starts a capture under its own request code. The OK button runs sure(), which checks
 * the user id, the tag and both file paths before sending a single upload. httpSuccess then
 * updates the stored login record and closes the screen with RESULT_OK.
 */
package com.dorviria.www.me.approve;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.utils.BitmapLoader;
import com.my.utils.CheckUtils;
import com.my.utils.useful.SelectPicPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 1.个人认证第二步
 */
public class IdentityByTwo extends BasisFragment implements View.OnClickListener {
	private String tag;
	/** 认证照片 */
	public ImageView mIv1, mIv2;
	public String mFilePath1, mFilePath2;
	/**
	 * Request codes passed to SelectPicPopupWindow.toTakePhoto, so a result for photo one can be
	 * told apart from one for photo two.
	 */
	public final int REQUEST_ONE_PHOTO = 471;
	public final int REQUEST_TWO_PHOTO = 472;
	private final int APPROVE_ARTIST = 473;
	public ImageLoader imageLoader = ImageLoader.getInstance();

	public static IdentityByTwo newInstance(Context context) {
		IdentityByTwo fragment = new IdentityByTwo();

		return fragment;
	}

	@Override
	public void initViews() {
		setContentView(R.layout.me_approve_identity_two);

		mIv1 = (ImageView) findViewById(R.id.identity_add_photo_one);
		mIv1.setOnClickListener(this);
		mIv2 = (ImageView) findViewById(R.id.identity_add_photo_two);
		mIv2.setOnClickListener(this);
		findViewById(R.id.identity_btn_ok).setOnClickListener(this);

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The arguments must be set before this runs, or getArguments() returns null and the call
		// throws NullPointerException. A missing "tag" leaves tag null, which sure() rejects.
		tag = this.getArguments().getString("tag");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.identity_add_photo_one:
			SelectPicPopupWindow.toTakePhoto(mContext, REQUEST_ONE_PHOTO, 500,
					500, 1, 1, false, null);
			break;
		case R.id.identity_add_photo_two:
			SelectPicPopupWindow.toTakePhoto(mContext, REQUEST_TWO_PHOTO, 500,
					500, 1, 1, false, null);
			break;
		case R.id.identity_btn_ok:
			sure();
			break;
		default:
			break;
		}

	}

	/**
	 * 认证信息提交成功
	 */
	@Override
	public void httpSuccess(int what, Object result) {
		// There is no switch on what, because the APPROVE_ARTIST upload is the only request this
		// class sends; every success here is that upload.
		super.httpSuccess(what, result);

		BasisBean beanUp = (BasisBean) result;
		BasisApp.showToast(beanUp.getStatusInfo());

		LoginBean loginBeans = LoginBean.getInstance();
		// The certification status is set to 3 and the login record is saved through mContext
		// before the result is set and the screen closes.
		loginBeans.setUserCertStatus(3);
		loginBeans.save(mContext);

		setResult(Activity.RESULT_OK);
		finish();

	}

	/**
	 * 验证提交信息是否正确
	 */
	private void sure() {

		if (CheckUtils.isStrEmpty(LoginBean.getInstance().getUser_id())) {
			showToast(R.string.user_user_empty);
		} else if (CheckUtils.isStrEmpty(tag)) {
			showToast("第一步职业未选择！");
		} else {
			HttpParams httpParams = new HttpParams(Constants.URL_GET_USER_CARD,
					HttpParams.HttpMethod.UPLOAD);
			// Both photo paths are required; if either is empty nothing is sent and the user is
			// told a picture is missing.
			if (!CheckUtils.isStrEmpty(mFilePath1)
					&& !CheckUtils.isStrEmpty(mFilePath2)) {
				if (!CheckUtils.isStrEmpty(LoginBean.getInstance().getUser_id()))
					httpParams.put("user_id", LoginBean.getInstance()
							.getUser_id());
				if (!CheckUtils.isStrEmpty(tag))
					httpParams.put("tag", tag);
				// Each path goes through BitmapLoader.savaFile, and the path it returns is what
				// gets uploaded as file1 or file2.
				if (!CheckUtils.isStrEmpty(mFilePath1))
					httpParams.put("file1", new File(BitmapLoader.savaFile(
							getActivity(), mFilePath1)));
				if (!CheckUtils.isStrEmpty(mFilePath2))
					httpParams.put("file2", new File(BitmapLoader.savaFile(
							getActivity(), mFilePath2)));
				httpTask(httpParams, APPROVE_ARTIST);

			} else {
				showToast("您有图片没有上传哦！");
			}
		}
	}

}
