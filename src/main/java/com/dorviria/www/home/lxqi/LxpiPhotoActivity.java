/*
 * Lets the user write a text post, attach one photo from the picker, and upload both as one
 * multipart publish request. Tapping the image opens the picker with REQUEST_PHOTO, and
 * onActivityResult keeps the returned path in mPhotoFiles and previews it. Tapping the title's
 * right text checks the text and photo, builds the upload and sends it through httpTask. On
 * success, httpSuccess passes the photo path, the typed text and the returned board id to
 * LxpiPhotoShareActivity, then finishes.
 */
package com.dorviria.www.home.lxqi;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ShareBean;
import com.dorviria.www.utils.BitmapLoader;
import com.dorviria.www.utils.ImageLoader;
import com.dorviria.www.utils.StringUtil;
import com.dorviria.www.view.RoundImageView2;
import com.my.utils.useful.SelectPicPopupWindow;

import java.io.File;

public class LxpiPhotoActivity extends BasisActivity implements View.OnClickListener {
	
	/**
	 * Passed to the picker and matched in onActivityResult to recognise its result.
	 */
	private static final int REQUEST_PHOTO = 27;
	private static final int HTTP_DYNAMICS_PUBLISH = 23;

	// 文件路径
	private String mPhotoFiles;

	private RoundImageView2 addIamge;
	private EditText mEditContent;
	/**
	 * Kept as typed, before StringUtil.replaceBlank, so httpSuccess forwards the raw text to the
	 * share screen.
	 */
	private String content;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_lxqi_photo);
		setTitleLeftButton(null);
		setTitle("发动态");
		setTitleRightText("发送", this);

		mEditContent = (EditText) findViewById(R.id.lxqi_edit_dynamics_content);
		addIamge = (RoundImageView2) findViewById(R.id.lxqi_image_add);
		addIamge.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		HttpParams httpParams;
		switch (v.getId()) {
		case R.id.lxqi_image_add:// 添加图片
			SelectPicPopupWindow.toTakePhoto(mContext, REQUEST_PHOTO);
			break;
		case R.id.base_title_right_text:
			content = mEditContent.getText().toString();
			// An empty post stops here, before any parameter is built.
			if (TextUtils.isEmpty(content)) {
				showToast("请输入发表内容");
				break;
			}
			httpParams = new HttpParams(Constants.URL_DYNAMICS_PUBLISH,
					HttpParams.HttpMethod.UPLOAD);
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("content", StringUtil.replaceBlank(content));
			if (!TextUtils.isEmpty(BasisApp.getCityName())) {
				httpParams.put("address", BasisApp.getCityName());
			}
			// A coordinate of exactly 0 is treated as unknown and left out of the request.
			if (BasisApp.getLongitude() != 0) {
				httpParams.put("longitude", BasisApp.getLongitude());
			}
			if (BasisApp.getLatitude() != 0) {
				httpParams.put("latitude", BasisApp.getLatitude());
			}
			// A photo is required, so without one no request is sent.
			if (TextUtils.isEmpty(mPhotoFiles)) {
				showToast("请选择上传照片");
				break;
			}
			// Uploads the file at the path that BitmapLoader.savaFile returns for the picked
			// image.
			httpParams.put("file1",
					new File(BitmapLoader.savaFile(this, mPhotoFiles)));
			// LxqiPhotoScanActivity reads this same flag as "1" to cover the photo until a reward
			// is paid.
			httpParams.put("curious", 1);
			httpTask(httpParams, ShareBean.class); // 说说
			break;
		}
	}

	@Override
	public void httpSuccess(int what, Object obj) {
		ShareBean bean = (ShareBean) obj;
		showToast("发表成功");
		// Tells the screen that started this one for a result that a post was published.
		setResult(Activity.RESULT_OK);
		Intent intent = new Intent(this, LxpiPhotoShareActivity.class);
		intent.putExtra("image", mPhotoFiles);
		intent.putExtra("content", content);
		intent.putExtra("id", bean.getBoard_id());
		this.startActivity(intent);
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_PHOTO: // 调用相机拍照
			// Both result codes store the path the same way, but only the multi-photo branch
			// checks data for null.
			if (resultCode == SelectPicPopupWindow.RESULT_MUTI_PHOTO) { // 选择图片返回
				if (data != null) {
					String filePath = data.getStringExtra("filepath");
					if (!TextUtils.isEmpty(filePath)) {
						// A new pick replaces the earlier one, so only one photo is ever kept.
						mPhotoFiles = filePath;
						ImageLoader.loadBitmap(addIamge, "file://"
								+ mPhotoFiles);
					}
				}
			} else if (resultCode == Activity.RESULT_OK) {
				String filePath = data.getStringExtra("filepath");
				if (!TextUtils.isEmpty(filePath)) {
					mPhotoFiles = filePath;
					ImageLoader.loadBitmap(addIamge, "file://" + mPhotoFiles);
				}
			}
			break;
		}
	}
}
