/*
 * Hosts the step fragments for certifying one profession type, taking the type's name and id from
 * the launching intent. setView highlights the step indicator and, on each call, builds a new
 * fragment for key: 1 gives ProfessionByOne and 2 gives ProfessionByThree, each receiving typeID
 * in a bundle. onActivityResult routes note, equipment and picked-photo results into the
 * fragments' public fields by request code.
 */
package com.dorviria.www.me.approve;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.utils.StringUtil;

/**
 * 我的=》我的认证=》选择职业=》具体职业
 */
public class ProfessionModelActivity extends BasisActivity {
	/**
	 * 标志位用于判断显示的是哪一页，1：显示第一页；2：显示第二页
	 */
	public int key = 1;
	private TextView mTvTitle;
	private TextView mTvPrompt;
	private String typeName;
	private String typeID;
	ProfessionByOne fragmentOne;
	ProfessionByTwo fragmentTwo;
	ProfessionByThree fragmentThree;
	BasisFragment	currentFragment;
	/**
	 * Results with these codes update fragmentOne's note and equipment text.
	 */
	private static final int REQUEST_NOTE = 16;
	private static final int REQUEST_EQUIPMENT = 18;

	/**
	 * These must equal the request codes in ProfessionByTwo (456) and ProfessionByThree (471,
	 * 472), which start the pickers whose results arrive here.
	 */
	public final int REQUEST_PHOTO = 456;
	public final int REQUEST_ONE_PHOTO = 471;
	public final int REQUEST_TWO_PHOTO = 472;
	public Bundle bundle;

	@Override
	public void initViews() {
		setContentView(R.layout.me_approve_pression_model_activity);
		setTitleLeftButton(null);
		setTitle(R.string.me_approve_pression);
		mTvTitle = (TextView) findViewById(R.id.base_title_text);
		mTvPrompt = (TextView) findViewById(R.id.model_text_promt);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// The extra keys must match those ProfessionActivity puts.
		typeName = getIntent().getStringExtra("职业");
		typeID = getIntent().getStringExtra("typeID");
		// The title is the type name followed by 认证.
		mTvTitle.setText(typeName + "认证");
		setView();
	}

	public void setView() {
		// Both indicators are cleared first, so key 1 or 2 leaves exactly one selected and any
		// other key leaves neither selected.
		findViewById(R.id.model_data_fill_in_one).setSelected(false);
		findViewById(R.id.model_data_fill_in_two).setSelected(false);
		// Each call creates a fresh fragment, so values typed into the previous instance are not
		// carried over.
		switch (key) {
		case 1:
			findViewById(R.id.model_data_fill_in_one).setSelected(true);
			mTvPrompt.setText(R.string.one_prompt);
			fragmentOne=ProfessionByOne.newInstance(mContext);
			bundle=new Bundle();
			bundle.putString("typeID", typeID);
			fragmentOne.setArguments(bundle);
			currentFragment=fragmentOne;
			break;
		case 2:
			findViewById(R.id.model_data_fill_in_two).setSelected(true);
			mTvPrompt.setText(R.string.three_prompt);
			fragmentThree=ProfessionByThree.newInstance(mContext);
			bundle=new Bundle();
			bundle.putString("typeID", typeID);
			fragmentThree.setArguments(bundle);
			currentFragment=fragmentThree;
			break;
		// For any other key, currentFragment keeps its previous instance, and that instance is
		// passed to replaceFragment again.
		default:
			break;
		}
		replaceFragment(R.id.model_content, currentFragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than OK are ignored; an OK result must carry data, whose extras are read
		// below.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_NOTE:
				String note = data.getStringExtra("string");
				// Writes the note into the shared LoginBean through fragmentOne's reference, then
				// shows it with blanks removed by replaceBlank.
				fragmentOne.mLoginBean.setUserNote(note);
				fragmentOne.mNote.setText(StringUtil.replaceBlank(fragmentOne.mLoginBean.getUserNote()));
				break;
			case REQUEST_EQUIPMENT:
				String equipment = data.getStringExtra("string");
				fragmentOne.mLoginBean.setUser_equipment(equipment);
				fragmentOne.mEquipment.setText(StringUtil.replaceBlank(fragmentOne.mLoginBean.getUser_equipment()));
				break;
			case REQUEST_PHOTO:
				fragmentTwo.filePath = data.getStringExtra("filepath");
				fragmentTwo.imageLoader.displayImage("file://" + fragmentTwo.filePath, fragmentTwo.addPhoto);
				// Saves the path so ProfessionByTwo.initData can restore the photo later.
				fragmentTwo.msp.putString("identityFilePath", fragmentTwo.filePath);
				break;
			case REQUEST_ONE_PHOTO:
				// Storing the path here is what lets ProfessionByThree.sure pass its both-photos
				// check.
				fragmentThree.mFilePath1 = data.getStringExtra("filepath");
				fragmentThree.imageLoader.displayImage("file://" + fragmentThree.mFilePath1, fragmentThree.mIv1);
				break;
			case REQUEST_TWO_PHOTO:
				fragmentThree.mFilePath2 = data.getStringExtra("filepath");
				fragmentThree.imageLoader.displayImage("file://" + fragmentThree.mFilePath2, fragmentThree.mIv2);
				break;
			default:
				break;

			}
		}
	}
}
