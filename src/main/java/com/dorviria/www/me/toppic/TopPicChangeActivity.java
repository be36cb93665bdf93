/*
 * Lets the user pick a background from a list sent by the server, or upload a photo of their own.
 * initData installs the adapter and then requests the list; httpSuccess sends each response to its
 * case by its request code. mClickPosition holds the chosen list index, and that item's selected
 * flag mirrors it for the adapter to draw. Confirming posts the chosen ub_id, and on success
 * stores that item's URL on BasisApp.mUserBean. An upload first passes a VIP check and the photo
 * picker, then sends a resized file, and afterwards fetches the user again.
 */
package com.dorviria.www.me.toppic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.TopPicItemBean;
import com.dorviria.www.bean.TopPicListBean;
import com.dorviria.www.utils.BitmapLoader;
import com.my.utils.CheckUtils;
import com.my.utils.useful.SelectPicPopupWindow;

import java.io.File;

public class TopPicChangeActivity extends BasisActivity implements OnClickListener, OnItemClickListener{

	private ListView mLVTopPic;
	private TopPicChangeAdapter mListAdapter;
	private TopPicListBean mListBean;
	/**
	 * -1 means nothing is chosen, and setTopPic sends nothing while it holds. Otherwise it is an
	 * index into mListBean's list, not a ListView position, because the header row shifts ListView
	 * positions by one.
	 */
	private int mClickPosition = -1;
	
	/**
	 * Request codes passed with each request and matched in httpSuccess; they must stay distinct,
	 * or a response would be handled by the wrong case.
	 */
	private final int HTTP_TOPPIC_LIST = 0x0df, HTTP_TOPPIC_SET = 0x0e1,
			HTTP_UPLOAD_PHOTO = 0x0e2, HTTP_USER_INFO = 11;
	
	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_toppic_change);

		setTitleLeftButton(null);
		setTitle("选择背景");
		
		findViewById(R.id.btn_toppic_change).setOnClickListener(this);
		mLVTopPic = (ListView)findViewById(R.id.listview_toppic);
		mLVTopPic.setOnItemClickListener(this);
		View headerView = LayoutInflater.from(this).inflate(R.layout.header_toppic_change_list, null);
		// Because of this header, list item i appears at ListView position i+1, and onItemClick
		// converts between the two.
		mLVTopPic.addHeaderView(headerView);
		headerView.findViewById(R.id.btn_toppic_custom).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle saveInstance) {
		super.initData(saveInstance);
		
		// The adapter must be set before getData runs, because the list response calls setTBean on
		// it.
		mListAdapter = new TopPicChangeAdapter(this);
		mLVTopPic.setAdapter(mListAdapter);
		
		getData();
	}
	
	private void getData() {
		httpPost(Constants.URL_TOPPIC_LIST, TopPicListBean.class, HTTP_TOPPIC_LIST);
	}
	
	protected void getUserInfo() {
		HttpParams params = new HttpParams();
		params.put("user_id", BasisApp.getUserId_2());
		httpPost(LoginBean.URL_USER_INFO, params, LoginBean.class, HTTP_USER_INFO);
	}

	@Override
	public void httpSuccess(int what, Object object) {
		switch (what) {
		case HTTP_TOPPIC_LIST:
			TopPicListBean bean = (TopPicListBean) object;
			// A null or empty list leaves mListBean and mClickPosition unchanged, so confirming
			// still sends nothing.
			if(bean != null && bean.getList() != null && bean.getList().size() != 0){
				mListBean = bean;
				// The first item starts selected, so pressing confirm without tapping a row sets
				// the first background.
				mClickPosition = 0;
				mListBean.getList().get(mClickPosition).setSelected(true);
				mListAdapter.setTBean(mListBean.getList());
			}
			break;
			
		case HTTP_TOPPIC_SET:
			showToast("设置背景成功");
			// Saving the chosen item's URL locally changes mUserBean's background, so
			// TopPicActivity.onResume sees a new URL and reloads the picture.
			BasisApp.mUserBean.setUserBackground(mListBean.getList().get(mClickPosition).getUbImageUrl());
			BasisApp.mUserBean.save();
			break;
			
		case HTTP_UPLOAD_PHOTO:
			showToast("设置背景成功");
			// The server, not the client, knows the uploaded picture's URL, so the user record is
			// fetched again instead of being set here.
			getUserInfo();
			break;
			
		case HTTP_USER_INFO:
			LoginBean loginBean = (LoginBean) object;
			loginBean.save();
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_toppic_change:
			setTopPic();
			break;
			
		case R.id.btn_toppic_custom:
			// The photo picker opens only when checkIsVIP returns true.
			if(LoginBean.getInstance().checkIsVIP(mContext, 0, true)){
				// The 640 by 240 size matches the size that onPhotoGet passes to
				// BitmapLoader.savaFile.
				SelectPicPopupWindow.toTakePhoto(this, REQUEST_PHOTO, 640, 240, 8, 3, true);
			}
			break;
			
		default:
			break;
		}
	}
	
	private void setTopPic(){
		// Guards against confirming before the list has loaded or before any item is chosen.
		if(mClickPosition != -1 && mListBean != null && mListBean.getList() != null && mListBean.getList().size() != 0){
			HttpParams httpParams = new HttpParams();
			httpParams.put("user_id", BasisApp.getUserId_2());
			httpParams.put("ub_id", mListBean.getList().get(mClickPosition).getUbId());
			httpPost(Constants.URL_TOPPIC_SET, httpParams, HTTP_TOPPIC_SET);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the header view
		if(position > 0 && mClickPosition != position - 1){
			// Clears the old item's flag first, so at most one item is drawn as selected.
			if(mClickPosition != -1){
				mListBean.getList().get(mClickPosition).setSelected(false);
			}
			// Example: tapping ListView position 3 selects list index 2. Tapping the row already
			// selected fails the check above and changes nothing.
			mClickPosition = position - 1;
			mListBean.getList().get(mClickPosition).setSelected(true);
			mListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Identifies the picker result in onActivityResult.
	 */
	private final int REQUEST_PHOTO = 1;
    String filePath;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
	        case REQUEST_PHOTO:
	            // A cancelled pick returns a result other than RESULT_OK and uploads nothing.
	            if (resultCode == RESULT_OK) {
	                onPhotoGet(data);
	            }
	            break;
        }
    }

	private void onPhotoGet(Intent data) {
        // The picker returns the chosen file's path in the "filepath" extra; an empty path means
        // nothing is uploaded.
        filePath = data.getStringExtra("filepath");

        if (!CheckUtils.isStrEmpty(filePath)) {
            HttpParams params = new HttpParams(Constants.URL_TOPPIC_CUSTOM, HttpParams.HttpMethod.UPLOAD);
            params.put("user_id", BasisApp.getUserId_2());
            // Uploads a copy that savaFile writes at 640 by 240, not the original file, under the
            // "file1" field.
            params.put("file1", new File(BitmapLoader.savaFile(this, filePath, 640, 240)));
            httpTask(params, HTTP_UPLOAD_PHOTO);
        }
    }
}
