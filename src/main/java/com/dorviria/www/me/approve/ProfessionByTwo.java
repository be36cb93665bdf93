/*
 * Collects the name, ID number, document type and ID photo for certification, then uploads them.
 * On start it restores a saved photo path from preferences and requests the user's stored data to
 * prefill the form. The host ProfessionModelActivity receives the photo-picker result and writes
 * it into filePath, addPhoto and msp. sure() validates the form and uploads it. On success it
 * stores cert status 3, sets the host's key to 3, calls setView and sets the static CationTwo
 * flag.
 */
package com.dorviria.www.me.approve;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.OccupationalDataBean;
import com.dorviria.www.utils.BitmapLoader;
import com.my.utils.CheckUtils;
import com.my.utils.InputLenLimit;
import com.my.utils.MySharedPreferences;
import com.my.utils.useful.SelectPicPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 我的=》我的认证=》选择职业=》具体职业=》身份证
 */
public class ProfessionByTwo extends BasisFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Tag for the prefill request; httpSuccess branches on this and APPROVE_CARD.
	 */
	private final static int HTTP_ARTIST_TWO = 34;
	/**
	 * Must equal ProfessionModelActivity.REQUEST_PHOTO (456), which routes the picked path back
	 * into this fragment.
	 */
	public final int REQUEST_PHOTO = 456;
	private final int APPROVE_CARD = 457;
	private EditText mEtName;
	private EditText mIDNumber;
	private LoginBean mLoginBean;
	private RadioGroup mIDSelect;
	private RadioButton mID;
	private RadioButton mPassport;
	public String filePath;
	public ImageView addPhoto;
	/**
	 * Static and shared by every instance; it is set to true only after a successful upload.
	 */
	public static boolean CationTwo = false;
	/**
	 * The host activity also writes "identityFilePath" here, so the chosen photo survives a
	 * rebuild of this fragment.
	 */
	public MySharedPreferences msp;

	public static ProfessionByTwo newInstance(Context context) {
		ProfessionByTwo fragment = new ProfessionByTwo();
		return fragment;
	}

	@Override
	public void initViews() {
		setContentView(R.layout.me_approve_pression_model_two);
		findViewById(R.id.model_btn_next_two).setOnClickListener(this);
		addPhoto = (ImageView) findViewById(R.id.model_add_photo);
		addPhoto.setOnClickListener(this);
		mEtName = (EditText) findViewById(R.id.model_edit_name);
		mIDNumber = (EditText) findViewById(R.id.model_edit_number);
		mIDSelect = (RadioGroup) findViewById(R.id.model_id_select);
		mID = (RadioButton) findViewById(R.id.model_id_one);
		mPassport = (RadioButton) findViewById(R.id.model_id_two);
		mIDSelect.setOnCheckedChangeListener(this);
	}

	/**
	 * 身份证以及护照选择类型 1：身份证 2：护照
	 */
	private int idSelect = 1;
	
	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		msp = new MySharedPreferences(getActivity());
		// With no saved path, filePath stays null and sure() stops at the photo check.
		String file=msp.getString("identityFilePath");
		if(!CheckUtils.isStrEmpty(file)){
			imageLoader.displayImage("file://"+file, addPhoto);
			filePath=file;
		}
		mLoginBean = LoginBean.getInstance();
		HttpParams httpParams = new HttpParams();
		httpParams.put("user_id", mLoginBean.getUser_id());
		// Prefills the form; the response is handled in httpSuccess under HTTP_ARTIST_TWO.
		httpPost(Constants.URL_ARTIST_TWO, httpParams, OccupationalDataBean.class, HTTP_ARTIST_TWO);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.model_btn_next_two:
			sure();
			break;
		case R.id.model_add_photo:
			SelectPicPopupWindow.toTakePhoto(mContext, REQUEST_PHOTO, 500, 500, 1, 1,
					false, null);
			break;
		default:
			break;
		}
	}

	private void sure() {
		if (!ProfessionByOne.CationOne) {
			BasisApp.showToast("您第一页资料未填写");
			return;
		}
		String name = mEtName.getText().toString().trim();
		String number = mIDNumber.getText().toString().trim();
		// The checks run in order: empty name, non-Chinese per checkNameChese, length 2 to 4,
		// empty number, then missing photo. The first one that fails shows a toast and sends
		// nothing. For example, "张三" (2 chars) passes the length check, while a 5-char name fails
		// it.
		if (CheckUtils.isStrEmpty(name)) {
			showToast(R.string.me_approve_unname);
		} else if(!InputLenLimit.checkNameChese(name)){
			showToast("您输入的名称不是中文哦！");
		}else if(!(name.length()>=2&&name.length()<=4)){
			showToast("您输入的名称不规范哦！");
		}else if (CheckUtils.isStrEmpty(number)) {
			showToast(R.string.me_approve_unnumber);
		} 
		else if (CheckUtils.isStrEmpty(filePath)) {
			showToast(R.string.me_approve_unidentity);
		} else {
			HttpParams httpParams = new HttpParams(Constants.URL_CARD_TWO, HttpParams.HttpMethod.UPLOAD);
			if (!CheckUtils.isStrEmpty(LoginBean.getInstance().getUser_id())) {
				httpParams.put("user_id", LoginBean.getInstance().getUser_id());
			}
			if (!CheckUtils.isStrEmpty(name)) {
				httpParams.put("name", name);
			}
			if (!CheckUtils.isStrEmpty(number)) {
				httpParams.put("card_no", number);
			}
			if (!CheckUtils.isStrEmpty(filePath)) {
				httpParams.put("file", new File(BitmapLoader.savaFile(getActivity(), filePath)));
			}
			// cert_type is always sent and comes from idSelect, which the radio group keeps at 1
			// or 2.
			httpParams.put("cert_type", idSelect);
			httpTask(httpParams, APPROVE_CARD);
		}
	}

	public ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void httpSuccess(int what, Object result) {
		super.httpSuccess(what, result);
		switch (what) {
		case HTTP_ARTIST_TWO:
			OccupationalDataBean mOccupationalDataBean = (OccupationalDataBean) result;
			// The server value drives the radio buttons. A value other than 1 or 2 is ignored and
			// the current choice is kept.
			int certType = mOccupationalDataBean.getUser_cert_type();
			if (certType == 1 || certType == 2) {
				idSelect = certType;
			}
			// Setting a radio button fires onCheckedChanged, which writes the same value back into
			// idSelect.
			idSelect();
			// The prefill overwrites whatever the user already typed if the response arrives after
			// editing starts.
			mEtName.setText(mOccupationalDataBean.getUser_surename());
			mIDNumber.setText(mOccupationalDataBean.getUser_cert_no());
			break;
		case APPROVE_CARD:
			BasisBean beanUp = (BasisBean) result;
			BasisApp.showToast(beanUp.getStatusInfo());
			LoginBean beanLogin = LoginBean.getInstance();
			beanLogin.setUserCertStatus(3);
			beanLogin.save(mContext);
			setResult(-1);
			// The host must be a ProfessionModelActivity, otherwise this cast throws
			// ClassCastException.
			ProfessionModelActivity activity = (ProfessionModelActivity) getActivity();
			//第二页上传成功
			activity.key=3;
			activity.setView();
			CationTwo = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than mID maps to 2. That includes -1, which RadioGroup passes when
		// the selection is cleared.
		if (checkedId == mID.getId()) {
			idSelect = 1;
		} else {
			idSelect = 2;
		}
	}

	/**
	 * Pushes the idSelect field into the radio buttons. Values other than 1 or 2 leave them
	 * unchanged.
	 */
	void idSelect() {
		switch (idSelect) {
		case 1:
			mID.setChecked(true);
			break;
		case 2:
			mPassport.setChecked(true);
			break;
		default:
			break;
		}
	}

}
