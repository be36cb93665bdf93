/*
 * Identity certification screen that fills identity_content with one of two fragments, chosen by
 * isModel. When isModel is true it shows IdentityByOne with its prompt; otherwise it shows
 * IdentityByTwo with an empty argument bundle. Photo results for the two request codes are written
 * into fragmentTwo's fields, storing the returned path and showing the image through that
 * fragment's image loader.
 */
package com.dorviria.www.me.approve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisFragment;

/** 身份认证 */
public class IdentityActivity extends BasisActivity{
	private TextView mTvPrompt;
	private IdentityByOne fragmentOne;
	public IdentityByTwo fragmentTwo;
	BasisFragment currentFragment;
	/**
	 * Starts true, so the first call to setView from initData shows the first fragment.
	 */
	boolean isModel =true;
	public Bundle bundle;
	public final int REQUEST_ONE_PHOTO = 471;
	public final int REQUEST_TWO_PHOTO = 472;
	
	/**
	 * Opens this screen for a result, using the caller's request code and adding the boolean extra
	 * "isRequst".
	 */
	public static void toIDCertify(Activity context,int requestCode){
		Intent i = new Intent(context, IdentityActivity.class);
		i.putExtra("isRequst", true);
		context.startActivityForResult(i,requestCode);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.me_approve_identity_activity2);
		setTitleLeftButton(null);
		setTitle(R.string.me_approve_identity);
		mTvPrompt = (TextView) findViewById(R.id.identity_text_promt);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		setView();
	}
	public void setView(){
		// Both entries are deselected first so only the one matching the chosen fragment ends up
		// selected.
		findViewById(R.id.identity_data_fill_in_one).setSelected(false);
		findViewById(R.id.identity_data_fill_in_two).setSelected(false);
		if(isModel){
			findViewById(R.id.identity_data_fill_in_one).setSelected(true);
			mTvPrompt.setText(R.string.one_prompt);
			fragmentOne = IdentityByOne.newInstance(mContext);
			currentFragment = fragmentOne;
		}else{
			findViewById(R.id.identity_data_fill_in_two).setSelected(true);
			mTvPrompt.setText(R.string.three_prompt);
			fragmentTwo = IdentityByTwo.newInstance(mContext);
			// Each switch to the second fragment creates a new fragment and a fresh, empty bundle,
			// and keeps that bundle in the public field.
			bundle = new Bundle();
			fragmentTwo.setArguments(bundle);
			currentFragment = fragmentTwo;
		}
		replaceFragment(R.id.identity_content, currentFragment);
	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_ONE_PHOTO:
				fragmentTwo.mFilePath1 = data.getStringExtra("filepath");  
				fragmentTwo.imageLoader.displayImage("file://" + fragmentTwo.mFilePath1,fragmentTwo.mIv1);
				break;
			case REQUEST_TWO_PHOTO:
				fragmentTwo.mFilePath2 = data.getStringExtra("filepath");  
				fragmentTwo.imageLoader.displayImage("file://" + fragmentTwo.mFilePath2,fragmentTwo.mIv2);
				break;
			}
		}
	}
}
