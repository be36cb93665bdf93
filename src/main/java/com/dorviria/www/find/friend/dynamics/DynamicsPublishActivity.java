/*
 * Lets the user compose a post with text, the current city when a location is known, and up to
 * nine photos. mPhotoFiles holds a null placeholder at index 0 (except briefly while the picker is
 * launched), which the grid shows as the add tile, so photo paths sit at indices 1..n. The title's
 * right text submits an UPLOAD request. httpSuccess then returns RESULT_OK and finishes. Photos
 * come back in onActivityResult, either as a multi-pick list that replaces the set or as a single
 * path that is appended.
 */
package com.dorviria.www.find.friend.dynamics;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.utils.BitmapLoader;
import com.dorviria.www.utils.StringUtil;
import com.dorviria.www.view.CameraDialog;
import com.dorviria.www.view.CustomDialog;
import com.dorviria.www.view.ExpandGridView;
import com.my.utils.useful.SelectPicPopupWindow;

import java.io.File;
import java.util.ArrayList;

/**
 * 发动态界面
 */
public class DynamicsPublishActivity extends BasisActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private EditText mEditContent;
	private TextView mAddress;
	private ExpandGridView mGridPhoto;
	private CameraDialog mCameraDialog;
	/**
	 * Request code used both to launch the picker and to match its result.
	 */
	private final static int REQUEST_PHOTO = 33;
	/**
	 * Index 0 is always the null add-tile placeholder shared with the grid adapter.
	 */
	private ArrayList<String> mPhotoFiles;
	private AddPhotoGirdAdapter mGridAdapter;

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_dynamics_publish);
		setTitleLeftButton(null);
		setTitle("发动态");
		setTitleRightText("发送", this);
		setTitleBg(R.color.black);

		mEditContent = (EditText) findViewById(R.id.edit_dynamics_content);
		mAddress = (TextView) findViewById(R.id.dynamics_address);
		mGridPhoto = (ExpandGridView) findViewById(R.id.gridview);
		mGridPhoto.setOnItemClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		// The location counts as unknown only when both coordinates are exactly 0.0, and the
		// address line is then hidden.
		if (BasisApp.getLongitude() == 0.0 && BasisApp.getLatitude() == 0.0) {
			mAddress.setVisibility(View.GONE);
		} else {
			mAddress.setVisibility(View.VISIBLE);
			mAddress.setText(BasisApp.getCityName());
		}

		mGridAdapter = new AddPhotoGirdAdapter(this);
		mGridPhoto.setAdapter(mGridAdapter);

		mPhotoFiles = new ArrayList<>();
		// The placeholder makes the grid show the add tile before any photo is picked.
		mPhotoFiles.add(null);
		mGridAdapter.setTBean(mPhotoFiles);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.base_title_right_text:
				String content = mEditContent.getText().toString();
				if (TextUtils.isEmpty(content)) {
					showToast("请输入发表内容");
					return;
				}
				HttpParams httpParams = new HttpParams(Constants.URL_DYNAMICS_PUBLISH, HttpParams.HttpMethod.UPLOAD);
				httpParams.put("user_id", BasisApp.getUserId_2());
				httpParams.put("content", StringUtil.replaceBlank(content));
				// Address, longitude and latitude are each sent only when set, and each coordinate
				// is tested on its own.
				if (!TextUtils.isEmpty(BasisApp.getCityName())) {
					httpParams.put("address", BasisApp.getCityName());
				}
				if (BasisApp.getLongitude() != 0.0) {
					httpParams.put("longitude", BasisApp.getLongitude());
				}
				if (BasisApp.getLatitude() != 0.0) {
					httpParams.put("latitude", BasisApp.getLatitude());
				}
				if (mPhotoFiles != null && mPhotoFiles.size() != 0) {
					// Starts at 1 to skip the placeholder. Parts are keyed file1..fileN, so three
					// photos give file1, file2 and file3, each from the path returned by
					// BitmapLoader.savaFile.
					for (int i = 1; i < mPhotoFiles.size(); i++) {
						httpParams.put("file" + i, new File(BitmapLoader.savaFile(this, mPhotoFiles.get(i))));
					}
				}
				httpTask(httpParams);
				break;
		}
	}

	@Override
	public void httpSuccess(int what, Object result) {
		showToast("发表成功");
		setResult(Activity.RESULT_OK);
		finish();
	}

	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		if (position == 0) {
			// 添加数据
			if (mGridAdapter.getCount() >= 10) {
				showToast("最多上传9张");
			} else {
				// The placeholder is removed so the picker receives only real paths, then restored
				// at index 0 right after the call.
				mPhotoFiles.remove(0);
				SelectPicPopupWindow.toTakePhoto(mContext, REQUEST_PHOTO, mPhotoFiles, null);
				mPhotoFiles.add(0, null);
			}
		} else {
			// 删除数据
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(R.string.app_warn);
			builder.setMessage("确认相片不上传？");
			builder.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The grid position equals the list index because the adapter reads this same
					// list.
					mPhotoFiles.remove(position);
					mGridAdapter.notifyDataSetChanged();
				}
			}).setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			CustomDialog show = builder.create();
			show.show();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_PHOTO:
				if (resultCode == SelectPicPopupWindow.RESULT_MUTI_PHOTO) {
					// 多图返回
					if (data != null) {
						// A multi-pick result replaces all photos. The list is rebuilt as
						// placeholder first, then the returned paths from index 1.
						ArrayList<String> listPaths = data.getStringArrayListExtra("my.android.app.chooseimages.PHOTO_LIST");
						mPhotoFiles.clear();
						mPhotoFiles.add(null);
						mPhotoFiles.addAll(1, listPaths);
						mGridAdapter.notifyDataSetChanged();
					}
				} else if (resultCode == Activity.RESULT_OK) {
					// 单图返回
					String filePath = data.getStringExtra("filepath");
					if (!TextUtils.isEmpty(filePath)) {
						mPhotoFiles.add(filePath);
						mGridAdapter.notifyDataSetChanged();
					}
				}
				break;
		}
	}
}
