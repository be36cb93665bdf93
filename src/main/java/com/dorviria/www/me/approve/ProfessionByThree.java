/*
 * Collects two photos for a profession certification and uploads them with the type id. The labels
 * for the two photos depend on typeID. Tapping a photo starts the picker with a request code. The
 * hosting ProfessionModelActivity receives that result and writes the path and image back into
 * mFilePath1/mIv1 or mFilePath2/mIv2. Confirming needs ProfessionByOne.CationOne, a user id and
 * both paths. A successful upload stores artist status 3 and closes the screen.
 */
package com.dorviria.www.me.approve;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 我的=》我的认证=》选择职业=》具体职业=》照片
 */
public class ProfessionByThree extends BasisFragment implements View.OnClickListener {
	/**
	 * These values must equal ProfessionModelActivity's REQUEST_ONE_PHOTO and REQUEST_TWO_PHOTO
	 * (471 and 472), because that activity dispatches picker results by these numbers.
	 */
	public final int REQUEST_ONE_PHOTO = 471;
	public final int REQUEST_TWO_PHOTO = 472;
	/**
	 * Tag for the upload. httpSuccess treats every response as this upload and does not check the
	 * tag.
	 */
	private final int APPROVE_ARTIST = 473;
	/**
	 * Set by the host activity's onActivityResult, not by this fragment; it stays null until a
	 * photo is picked.
	 */
	public String mFilePath1;
	public String mFilePath2;
	private TextView mTvOne;
	private TextView mTvTwo;
	public ImageView mIv1;
	public ImageView mIv2;
	private LoginBean mLoginBean;
	private String typeID;

	/**
	 * The fragment gets its typeID argument later, when ProfessionModelActivity.setView calls
	 * setArguments.
	 */
	public static ProfessionByThree newInstance(Context context) {
		ProfessionByThree fragment = new ProfessionByThree();
		return fragment;
	}

	@Override
	public void initViews() {
		setContentView(R.layout.me_approve_pression_model_three);
		mTvOne = (TextView) findViewById(R.id.photo_text_one);
		mTvTwo = (TextView) findViewById(R.id.photo_text_two);
		mIv1 = (ImageView) findViewById(R.id.model_add_photo_one);
		mIv1.setOnClickListener(this);
		mIv2 = (ImageView) findViewById(R.id.model_add_photo_two);
		mIv2.setOnClickListener(this);
		findViewById(R.id.model_btn_ok).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mLoginBean = LoginBean.getInstance();
		// getArguments must be non-null, which holds when the fragment is created through the
		// host's setView.
		typeID = getArguments().getString("typeID");
		changeData();
	}

	/**
	 * 根据职业类型设置两张照片的提示文字
	 */
	private void changeData() {
		// Maps the type id to a pair of labels. For example, "3" gives 设备合照/作品照. Any id not listed
		// keeps the texts from the layout.
		if ("2".equals(typeID) || "5".equals(typeID)) {
			mTvOne.setText("正面照");
			mTvTwo.setText("活动照");
		} else if ("3".equals(typeID)) {
			mTvOne.setText("设备合照");
			mTvTwo.setText("作品照");
		} else if ("8".equals(typeID)) {
			mTvOne.setText("正面照");
			mTvTwo.setText("演出照");
		} else if ("4".equals(typeID) || "6".equals(typeID)) {
			mTvOne.setText("正面照");
			mTvTwo.setText("作品照");
		} else if ("7".equals(typeID)) {
			mTvOne.setText("正面照");
			mTvTwo.setText("表演照");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.model_add_photo_one:
			// The picked path comes back through the host activity's onActivityResult under
			// REQUEST_ONE_PHOTO.
			SelectPicPopupWindow.toTakePhoto(mContext, REQUEST_ONE_PHOTO, 500, 500, 1,
					1, false, null);
			break;
		case R.id.model_add_photo_two:
			SelectPicPopupWindow.toTakePhoto(mContext, REQUEST_TWO_PHOTO, 500, 500, 1,
					1, false, null);
			break;
		case R.id.model_btn_ok:
			sure();
			break;
		default:
			break;
		}
	}

	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		BasisBean beanUp = (BasisBean) result;
		BasisApp.showToast(beanUp.getStatusInfo());
		LoginBean loginBean = LoginBean.getInstance();
		// The status is stored in the shared LoginBean and persisted before the screen closes.
		loginBean.setUser_artist_status(3);
		loginBean.save(mContext);
		// -1 is the value of Activity.RESULT_OK.
		setResult(-1);
		finish();
	}

	private void sure() {
		// This static flag is set by ProfessionByOne, is shared across instances, and keeps its
		// value while the process lives.
		if (!ProfessionByOne.CationOne) {
			BasisApp.showToast("您第一页资料未填写");
			return;
		}
		if (CheckUtils.isStrEmpty(LoginBean.getInstance().getUser_id())) {
			showToast(R.string.user_user_empty);
			return;
		} else {
			HttpParams httpParams = new HttpParams(Constants.URL_APPROVE_ARTIST, HttpParams.HttpMethod.UPLOAD);
			// Both photos are required. If either path is empty, the user gets a toast and no
			// request is sent.
			if (!CheckUtils.isStrEmpty(mFilePath1) && !CheckUtils.isStrEmpty(mFilePath2)) {
				if (!CheckUtils.isStrEmpty(LoginBean.getInstance().getUser_id())) {
					httpParams.put("user_id", LoginBean.getInstance().getUser_id());
				}
				if (!CheckUtils.isStrEmpty(typeID)) {
					httpParams.put("type_id", typeID);
				}
				if (!CheckUtils.isStrEmpty(mFilePath1)) {
					// Uploads the file at the path that BitmapLoader.savaFile returns for the
					// picked image, not the picked path itself.
					httpParams.put("file1", new File(BitmapLoader.savaFile(getActivity(), mFilePath1)));
				}
				if (!CheckUtils.isStrEmpty(mFilePath2)) {
					httpParams.put("file2", new File(BitmapLoader.savaFile(getActivity(), mFilePath2)));
				}
				httpTask(httpParams, APPROVE_ARTIST);
			} else {
				showToast("您有图片没有上传哦！");
			}
		}
	}

	/**
	 * Public so the host activity can show picked images in mIv1 and mIv2.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();

}
