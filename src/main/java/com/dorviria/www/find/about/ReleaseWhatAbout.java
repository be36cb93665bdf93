/*
 * Activity that loads the signed-in user's posting profile from the server, shows each field, lets
 * the user edit them through pop-up pickers and child activities, and publishes the result. Data
 * flows from the server into mWhatAboutBean. Every edit changes that bean and then calls
 * setDetailView, which redraws all fields from it. mPhotoFiles backs the photo grid and always
 * keeps a null placeholder at index 0 for the add tile. Publishing runs in a fixed order: release
 * validates the shown text, delImage is posted, and its success callback starts upImage and then
 * askAdd, whose own success closes the screen with RESULT_OK.
 */
package com.dorviria.www.find.about;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.HomeCityListData;
import com.dorviria.www.bean.ReleaseWhatAboutBean;
import com.dorviria.www.bean.ReleaseWhatAboutImgBean;
import com.dorviria.www.home.city.CityChooseActivity;
import com.dorviria.www.home.city.CityListDate;
import com.dorviria.www.home.city.db.CityDBOperator;
import com.dorviria.www.me.CustomChoose;
import com.dorviria.www.other.LocalWebViewActivity;
import com.dorviria.www.utils.BitmapLoader;
import com.dorviria.www.utils.PopNumChoose;
import com.dorviria.www.utils.PopStringChoose;
import com.dorviria.www.utils.StringEditActivity;
import com.dorviria.www.view.CustomDialog;
import com.dorviria.www.view.ExpandGridView;
import com.my.utils.useful.SelectPicPopupWindow;

import java.io.File;
import java.util.ArrayList;

public class ReleaseWhatAbout extends BasisActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * Request codes for child activities started from this screen, matched again in
	 * onActivityResult.
	 */
	private static final int REQUEST_NICKNAME = 31;
	private static final int REQUEST_CITY_CHOOSE = 32;
	private static final int REQUEST_OCCUPATION = 33;
	private static final int REQUEST_HOURLY = 34;
	private static final int REQUEST_RANGE = 35;
	private static final int REQUEST_SCHEDULE = 36;
	private static final int REQUEST_CHARACTER = 37;
	private static final int REQUEST_HOBBY = 38;
	private static final int REQUEST_PHONE = 39;

	/**
	 * Request code for the photo picker; its results are handled separately from the edit results
	 * because of the multi-photo result code.
	 */
	private static final int REQUEST_PHOTO = 41;
	
	/**
	 * Codes passed with each HTTP call and switched on in httpSuccess to tell the responses apart.
	 */
	private static final int HTTP_ASK_DISPALY = 21;
	private static final int HTTP_ASK_ADD = 22;
	private static final int HTTP_ASK_DEL = 42;
	private static final int HTTP_ASK_IMAGE_UP = 43;
	
	
	/**
	 * Photo grid; item 0 is the add tile and later items map one-to-one onto mPhotoFiles entries.
	 */
	private ExpandGridView mGridPhoto;
	/**
	 * Working copy of the profile; null until the first load succeeds, so every edit handler
	 * checks it before opening a picker.
	 */
	private ReleaseWhatAboutBean mWhatAboutBean;
	/**
	 * City resolved from the local city database by the bean's city id; when it is null, the
	 * address is shown as the unknown placeholder, which release rejects.
	 */
	private HomeCityListData mCityListDate;
	/**
	 * Index 0 always holds null for the add tile, so a size of 1 means no photos. Entries are
	 * local file paths, or server image URLs after a load.
	 */
	private ArrayList<String> mPhotoFiles;
	private AddPhotoAdapter mGridAdapter;
	
	/**
	 * Twelve sign names; the bean stores a 1-based position in this array, so a stored 1 means the
	 * first entry.
	 */
	private String[] star = { "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
			"天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };
	/**
	 * Extra passed in by the caller; when it is non-null and non-empty, the multi-choice pickers
	 * rebuild their selected indices from the stored text instead of any saved index string.
	 */
	private String matching = "";

	@Override
	public void initViews() {
		setContentView(R.layout.release_what_about);
		setTitle(R.string.find_release_what_about);
		setTitleLeftButton(R.drawable.ic_back_white, this);
		setTitleRightText(R.string.find_publish, this);

		// May be null when the caller sets no extra; the later checks test for both null and
		// empty.
		matching = getIntent().getStringExtra("matching");
		
		findViewById(R.id.me_what_about_name).setOnClickListener(this);
		findViewById(R.id.me_what_about_sex).setOnClickListener(this);
		findViewById(R.id.me_what_about_age).setOnClickListener(this);
		findViewById(R.id.me_what_about_address).setOnClickListener(this);
		findViewById(R.id.me_what_about_occupation).setOnClickListener(this); 
		findViewById(R.id.me_what_about_height).setOnClickListener(this);
		findViewById(R.id.me_what_about_weight).setOnClickListener(this);
		findViewById(R.id.me_what_about_constellation).setOnClickListener(this);
		findViewById(R.id.me_what_about_hourly).setOnClickListener(this);
		findViewById(R.id.me_what_about_range).setOnClickListener(this);
		findViewById(R.id.me_what_about_schedule).setOnClickListener(this);
		findViewById(R.id.me_what_about_characteristic).setOnClickListener(this);
		findViewById(R.id.me_what_about_phone).setOnClickListener(this);
		findViewById(R.id.me_what_about_hobby).setOnClickListener(this);
		
		
		// Must be found here because initData sets the adapter on it.
		mGridPhoto = (ExpandGridView) findViewById(R.id.what_about_gridview);
		mGridPhoto.setOnItemClickListener(this);
		
		findViewById(R.id.what_about_agreement).setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The list starts as just the placeholder, so the grid shows only the add tile until the
		// server load or a picker fills it.
		mGridAdapter = new AddPhotoAdapter(this);
		mGridPhoto.setAdapter(mGridAdapter);
		mPhotoFiles = new ArrayList<String>();
		mPhotoFiles.add(null);
		mGridAdapter.setTBean(mPhotoFiles);
		
		getData();
	}
	
	

	/**
	 * Asks the server for the stored profile; the parsed ReleaseWhatAboutBean comes back in
	 * httpSuccess under HTTP_ASK_DISPALY.
	 */
	private void getData() {
		HttpParams params = new HttpParams();
		params.put("user_id", BasisApp.getUserId_2());
		httpPost(Constants.URL_ASK_DISPALY, params, ReleaseWhatAboutBean.class, HTTP_ASK_DISPALY);
	}
	
	/**
	 * Builds one multipart upload holding the user id and one file part per photo, each routed
	 * through BitmapLoader.savaFile first.
	 */
	private void upImage(){
		HttpParams params = new HttpParams(Constants.URL_ABOUT_IMAGE_UP, HttpParams.HttpMethod.UPLOAD);
		params.put("user_id", BasisApp.getUserId_2());
		// The counter rises before the empty check, so part names follow list positions: for
		// [null, a, b], the placeholder uses up 1 and the photos go out as file2 and file3.
		int i = 0;
		for (String path : mPhotoFiles) {
			i++;
			if (!TextUtils.isEmpty(path))
				params.put("file" + i, new File(BitmapLoader.savaFile(this, path, 1)));
		}
		httpTask(params);
	}
	
	/**
	 * Posts the user id to the image-delete URL. Its success is what starts the upload and the
	 * field submission.
	 */
	private void delImage() {
		HttpParams params = new HttpParams();
		params.put("user_id", BasisApp.getUserId_2());
		httpPost(Constants.URL_ABOUT_IMAGE_DEL, params, HTTP_ASK_DEL);
	}
	
	/**
	 * Sends every profile field from the bean in one post; the saved index strings from the
	 * pickers (range2 to range5) are not included.
	 */
	private void askAdd(){
		HttpParams params = new HttpParams();
		params.put("user_id", BasisApp.getUserId_2());
		params.put("user_username", mWhatAboutBean.getUser_username());
		params.put("user_gender", mWhatAboutBean.getUser_gender());
		params.put("user_age", mWhatAboutBean.getUser_age());
		params.put("user_syci_id", mWhatAboutBean.getUser_syci_id());
		params.put("user_height", mWhatAboutBean.getUser_height());
		params.put("user_weight", mWhatAboutBean.getUser_weight());
		params.put("occupation", mWhatAboutBean.getOccupation());
		params.put("constellation", mWhatAboutBean.getConstellation());
		params.put("salary", mWhatAboutBean.getSalary());
		params.put("range", mWhatAboutBean.getRange());
		params.put("supplement", mWhatAboutBean.getSupplement());
		params.put("schedule", mWhatAboutBean.getSchedule());
		params.put("specialty", mWhatAboutBean.getSpecialty());
		params.put("ask_tag", mWhatAboutBean.getAsk_tag());
		params.put("telephone", mWhatAboutBean.getTelephone());
		httpPost(Constants.URL_ABOUT_ASK_ADD, params, ReleaseWhatAboutBean.class, HTTP_ASK_ADD);
	}
	
	
	/**
	 * Redraws every field from mWhatAboutBean and mCityListDate. It is called after each edit, so
	 * it has to be safe to run again on partly filled data.
	 */
	private void setDetailView() {
		((TextView) findViewById(R.id.what_about_name)).setText(mWhatAboutBean.getUser_username());
		((TextView) findViewById(R.id.what_about_sex)).setText(mWhatAboutBean.getUserSex());
		((TextView) findViewById(R.id.what_about_age)).setText(mWhatAboutBean.getUser_age()+"岁");
		// The placeholder text written here is what release later checks to demand a city.
		if(mCityListDate==null){
			((TextView) findViewById(R.id.what_about_address)).setText("未知");
		}else {
			((TextView) findViewById(R.id.what_about_address)).setText(mCityListDate.getSyci_name());
		}
		((TextView) findViewById(R.id.what_about_phone)).setText(mWhatAboutBean.getTelephone());
		// Occupation, salary and schedule are only written when present, so a null value keeps
		// whatever the view already showed.
		if(mWhatAboutBean.getOccupation()!=null){
			((TextView) findViewById(R.id.what_about_occupation)).setText(mWhatAboutBean.getOccupation());
			((TextView) findViewById(R.id.what_about_occupation)).setBackgroundResource(R.drawable.find_release_select);
		}
		((TextView) findViewById(R.id.what_about_height)).setText(mWhatAboutBean.getUser_height()+"cm");
		((TextView) findViewById(R.id.what_about_weight)).setText(mWhatAboutBean.getUser_weight()+"kg");
		
		// Maps the stored 1-based value to a name by comparing each index as a string with the
		// value minus one. A stored 3 matches d = 2 and shows the third name. A value of 0 or
		// above 12 matches nothing and leaves the text empty.
		String grade = "";
		for (int d = 0; d < star.length; d++) {
			if((d+"").equals((mWhatAboutBean.getConstellation()-1)+"")){
				grade = star[d];
				break;
			}
		}
		((TextView) findViewById(R.id.what_about_constellation)).setText(grade);
		if(mWhatAboutBean.getSalary()!=null){
			((TextView) findViewById(R.id.what_about_hourly)).setText(mWhatAboutBean.getSalary()+"/时");
		}
		if(mWhatAboutBean.getRange()!=null && !"".equals(mWhatAboutBean.getRange())){
			// The range is a comma-separated list of indices into AppointmentRange2.scope, turned
			// into names here. For "0,2" this yields scope[0] + "," + scope[2] + ",".
			// Integer.parseInt throws on any entry that is not a plain number.
			String [] str = mWhatAboutBean.getRange().split(",");
			String mscpoe = "";
			for (int i = 0; i < str.length; i++) {
				String strs = AppointmentRange2.scope[Integer.parseInt(str[i])];
				mscpoe = mscpoe+strs+",";
			}
			// The trailing comma is harmless because String.split drops trailing empty strings, so
			// "a,b," gives two labels.
			manyLaber(mscpoe, R.id.what_about_range1, R.id.what_about_range2, R.id.what_about_range3, R.id.what_about_range4);
		}
		if(mWhatAboutBean.getSchedule()!=null){
			((TextView) findViewById(R.id.what_about_schedule)).setText(mWhatAboutBean.getSchedule());
			((TextView) findViewById(R.id.what_about_schedule)).setBackgroundResource(R.drawable.find_release_select);
		}
		if(mWhatAboutBean.getSpecialty()!=null && !"".equals(mWhatAboutBean.getSpecialty())){
			manyLaber(mWhatAboutBean.getSpecialty(),R.id.what_about_characteristic1,R.id.what_about_characteristic2,R.id.what_about_characteristic3,R.id.what_about_characteristic4);
		}
		if(mWhatAboutBean.getAsk_tag()!=null && !"".equals(mWhatAboutBean.getAsk_tag())){
			manyLaber(mWhatAboutBean.getAsk_tag(),R.id.what_about_hobby1,R.id.what_about_hobby2,R.id.what_about_hobby3,R.id.what_about_hobby4);
		}
	}
	
	/**
	 * Splits a comma-separated value across up to four label views. It always fills the first
	 * label, then shows one more label per extra entry and hides the rest. For "a,b", labels 1 and
	 * 2 show a and b, and labels 3 and 4 are hidden.
	 */
	private void manyLaber(String nape,int resource1,int resource2,int resource3,int resource4){
		// An input without commas gives a one-element array, so str[0] always exists here; the
		// callers skip null and empty input.
		String[] str = nape.split(",");
		((TextView) findViewById(resource1)).setText(str[0]);
		((TextView) findViewById(resource1)).setBackgroundResource(R.drawable.find_release_select);
		((TextView) findViewById(resource2)).setVisibility(View.GONE);
		((TextView) findViewById(resource3)).setVisibility(View.GONE);
		((TextView) findViewById(resource4)).setVisibility(View.GONE);
		// Each nested level shows one more label and re-hides the later ones, so the result
		// depends only on the entry count, whatever was shown before.
		if (str.length >= 2) {
			((TextView) findViewById(resource2)).setText(str[1]);
			((TextView) findViewById(resource2)).setBackgroundResource(R.drawable.find_release_select);
			((TextView) findViewById(resource2)).setVisibility(View.VISIBLE);
			((TextView) findViewById(resource3)).setVisibility(View.GONE);
			((TextView) findViewById(resource4)).setVisibility(View.GONE);
			if (str.length >= 3) {
				((TextView) findViewById(resource3)).setText(str[2]);
				((TextView) findViewById(resource3)).setBackgroundResource(R.drawable.find_release_select);
				((TextView) findViewById(resource2)).setVisibility(View.VISIBLE);
				((TextView) findViewById(resource3)).setVisibility(View.VISIBLE);
				((TextView) findViewById(resource4)).setVisibility(View.GONE);
				if (str.length == 4) {
					((TextView) findViewById(resource4)).setText(str[3]);
					((TextView) findViewById(resource4)).setBackgroundResource(R.drawable.find_release_select);
					((TextView) findViewById(resource2)).setVisibility(View.VISIBLE);
					((TextView) findViewById(resource3)).setVisibility(View.VISIBLE);
					((TextView) findViewById(resource4)).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Dispatches HTTP responses by the code given when each request was sent.
	 */
	@Override
	public void httpSuccess(int what, Object result) {
		switch (what) {
		case HTTP_ASK_DISPALY:
			mWhatAboutBean = (ReleaseWhatAboutBean) result;
			// The city is looked up in the local database, not fetched; if the id is unknown
			// there, mCityListDate keeps its old value.
			if (!TextUtils.isEmpty(mWhatAboutBean.getUser_syci_id())) {
				CityListDate data = CityDBOperator
						.getInstance(mContext)
						.getCityListDataById(mWhatAboutBean.getUser_syci_id());
				if (data != null) {
					mCityListDate = new HomeCityListData(data);
				}
			}
			setDetailView();
			// The list is rebuilt with the placeholder first, then each server image path prefixed
			// with Constants.DOWN_APK_IP, keeping the index-0 rule.
			if (mWhatAboutBean.getImg() != null) {
				mPhotoFiles.clear();
				mPhotoFiles.add(null);
				for (int i = 0; i < mWhatAboutBean.getImg().size(); i++) {
					String image = ((ReleaseWhatAboutImgBean) mWhatAboutBean.getImg().get(i)).getAsk_image();
					mPhotoFiles.add(Constants.DOWN_APK_IP+image);
				}
			}
			mGridAdapter.notifyDataSetChanged();
			break;

			// Final step of publishing: shows the server message, reports RESULT_OK to the caller
			// and closes the screen.
			case HTTP_ASK_ADD:
				BasisBean beanSave = (BasisBean) result;
				BasisApp.showToast(beanSave.getStatusInfo());
				setResult(RESULT_OK);
				finish();
			break;
			
			// Runs only after the delete call succeeds. It starts the photo upload and then the
			// field submission in the same callback, and closing the screen waits on the add
			// response only.
			case HTTP_ASK_DEL:
				upImage();
				askAdd();
			break;
			
			// The upload response only shows its message; it does not affect whether the screen
			// closes.
			case HTTP_ASK_IMAGE_UP:
				BasisBean bean = (BasisBean) result;
				showToast(bean.getStatusInfo());
			break;
			default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_btn_back:
			finish();
			break;

		// Publish button in the title bar.
		case R.id.base_title_right_text: // 发布
			release();
			break;

		case R.id.me_what_about_name: // 名字
			// Every edit handler does nothing until the profile has loaded, because the pickers
			// read and write mWhatAboutBean.
			if(mWhatAboutBean!=null){
				StringEditActivity.ToStringEditActivity(mContext, REQUEST_NICKNAME, 
						mWhatAboutBean.getUser_username(), "请输入姓名", "", "姓名", 12);
			}
			break;

		case R.id.me_what_about_sex: // 性别
			if(mWhatAboutBean!=null){
				ArrayList<String> listSex = new ArrayList<String>();
				listSex.add("男");
				listSex.add("女");
				PopStringChoose popSex = new PopStringChoose(mContext, listSex, mWhatAboutBean
						.getUserSex(),new PopStringChoose.OnStringChooseListener() {
							@Override
							public void OnStringChoose(int currentItem,String currentString) {
								// The chosen display string is turned back into the stored gender
								// code by the bean's own helper.
								mWhatAboutBean.setUser_gender(ReleaseWhatAboutBean
								.getSextIntFromStr(currentString));
							setDetailView();
							}
						});
				popSex.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}	
			break;

		case R.id.me_what_about_age: // 年龄
			if(mWhatAboutBean!=null){
				// Age picker is set up with the values 66, 10, the current age and a default of
				// 20; the chosen value is stored directly.
				PopNumChoose popAge = new PopNumChoose(mContext, 66, 10, mWhatAboutBean
						.getUser_age(), 20, "%d岁", new PopNumChoose.OnNumChooseListener() {
					@Override
					public void OnNumChooseListener(int currentItem,int currentValue) {
						mWhatAboutBean.setUser_age(currentValue);
						setDetailView();
					}
				});
				popAge.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.me_what_about_address: // 所在地
			if(mWhatAboutBean!=null){
				Intent intent = new Intent(mContext, CityChooseActivity.class);
				startActivityForResult(intent, REQUEST_CITY_CHOOSE);
			}
			break;
		case R.id.me_what_about_phone:
			if(mWhatAboutBean!=null){
				StringEditActivity.ToStringEditActivity(mContext, REQUEST_PHONE, 
						mWhatAboutBean.getTelephone(), "请输入电话号码", "", "电话", 12);
			}
			break;
		case R.id.me_what_about_occupation: // 职业
			if(mWhatAboutBean!=null){
				// Occupation, schedule, specialty and hobby all use AppointmentRange2, which gets
				// the current text as "supplement" and the selected indices as "range".
				Intent intent = new Intent(mContext, AppointmentRange2.class);
				intent.putExtra("supplement", mWhatAboutBean.getOccupation());
				intent.putExtra("requestCode", REQUEST_OCCUPATION);
				// With a matching extra, or with no saved index string, the indices are rebuilt by
				// matching the stored text against AppointmentRange2.occupation. Otherwise the
				// index string saved from the last pick is reused.
				if(!"".equals(matching) && matching!=null && mWhatAboutBean.getOccupation()!=null && !"".equals(mWhatAboutBean.getOccupation())){
					String []array = mWhatAboutBean.getOccupation().split(",");
					intent.putExtra("range", getDataIndex(array, AppointmentRange2.occupation));
				}else if(mWhatAboutBean.getRange2()==null && mWhatAboutBean.getOccupation()!=null && !"".equals(mWhatAboutBean.getOccupation())){
					String []array = mWhatAboutBean.getOccupation().split(",");
					intent.putExtra("range", getDataIndex(array, AppointmentRange2.occupation));
				}else{
					intent.putExtra("range", mWhatAboutBean.getRange2());
				}
				startActivityForResult(intent, REQUEST_OCCUPATION);
			}
			break;
		case R.id.me_what_about_height: // 身高
			if(mWhatAboutBean!=null){	
				PopNumChoose popHeight = new PopNumChoose(mContext, 210, 60,
						mWhatAboutBean.getUser_height(), 165, "%dcm",
						new PopNumChoose.OnNumChooseListener() {		
							@Override
							public void OnNumChooseListener(int currentItem,int currentValue) {
								mWhatAboutBean.setUser_height(currentValue);
								setDetailView();
							}
						});
				popHeight.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;

		case R.id.me_what_about_weight: // 体重
			if(mWhatAboutBean!=null){
				PopNumChoose popWeight = new PopNumChoose(mContext, 100, 30,
						mWhatAboutBean.getUser_weight(), 50, "%dkg",
						new PopNumChoose.OnNumChooseListener() {
							@Override
							public void OnNumChooseListener(int currentItem,int currentValue) {
								mWhatAboutBean.setUser_weight(currentValue);
								setDetailView();
							}
						});
				popWeight.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;

		case R.id.me_what_about_constellation: // 星座
			if(mWhatAboutBean!=null){
				CustomChoose clothCodeChoose = new CustomChoose(mContext, star,
						mWhatAboutBean.getConstellation() + "",new CustomChoose.OnCustomChooseListener() {
							@Override
							public void OnManDarin(int currentItem,String currentData) {
								// The picker's item is 0-based while the bean stores 1-based,
								// hence the plus one that setDetailView undoes.
								mWhatAboutBean.setConstellation(currentItem+1);
								setDetailView();
							}
						});
				clothCodeChoose.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;

		case R.id.me_what_about_hourly: // 时薪
			if(mWhatAboutBean!=null){
				MoneyEditActivity.ToStringEditActivity(mContext, REQUEST_HOURLY, 
						mWhatAboutBean.getSalary(), "请输入时薪", "", "时薪", 12);
			}
			break;

		case R.id.me_what_about_range: // 应招范围
			if(mWhatAboutBean!=null){
				Intent intent = new Intent(mContext, AppointmentRange2.class);
				// Unlike the other multi-choice fields, range already stores indices, so it is
				// passed straight through.
				intent.putExtra("range", mWhatAboutBean.getRange());
				intent.putExtra("supplement", mWhatAboutBean.getSupplement());
				intent.putExtra("requestCode", REQUEST_RANGE);
				startActivityForResult(intent, REQUEST_RANGE);
			}
			break;

		case R.id.me_what_about_schedule: // 日程安排
			if(mWhatAboutBean!=null){
				Intent intent = new Intent(mContext, AppointmentRange2.class);
				intent.putExtra("supplement", mWhatAboutBean.getSchedule());
				intent.putExtra("requestCode", REQUEST_SCHEDULE);
				// Same rule as occupation, against AppointmentRange2.auction.
				if(!"".equals(matching) && matching!=null && !"".equals(mWhatAboutBean.getSchedule()) && mWhatAboutBean.getSchedule() !=null){
					String []array = mWhatAboutBean.getSchedule().split(",");
					intent.putExtra("range", getDataIndex(array, AppointmentRange2.auction));
				}else if(!"".equals(mWhatAboutBean.getSchedule()) && mWhatAboutBean.getSchedule() !=null && mWhatAboutBean.getRange3()==null){
					String []array = mWhatAboutBean.getSchedule().split(",");
					intent.putExtra("range", getDataIndex(array, AppointmentRange2.auction));
				}else{
					intent.putExtra("range", mWhatAboutBean.getRange3());
				}
				startActivityForResult(intent, REQUEST_SCHEDULE);
			}
			break;

		case R.id.me_what_about_characteristic: // 个人特长
			if(mWhatAboutBean!=null){
				Intent intent = new Intent(mContext, AppointmentRange2.class);
				intent.putExtra("supplement", mWhatAboutBean.getSpecialty());
				intent.putExtra("requestCode", REQUEST_CHARACTER);
				// Same rule as occupation, against AppointmentRange2.personageLaber.
				if(!"".equals(matching) && matching!=null && !"".equals(mWhatAboutBean.getSpecialty()) && mWhatAboutBean.getSpecialty() !=null){
					String []array = mWhatAboutBean.getSpecialty().split(",");
					intent.putExtra("range", getDataIndex(array, AppointmentRange2.personageLaber));
				}else if(mWhatAboutBean.getRange4()==null &&  !"".equals(mWhatAboutBean.getSpecialty()) && mWhatAboutBean.getSpecialty() !=null){
					String []array = mWhatAboutBean.getSpecialty().split(",");
					intent.putExtra("range", getDataIndex(array, AppointmentRange2.personageLaber));
				}else{
					intent.putExtra("range", mWhatAboutBean.getRange4());
				}
				startActivityForResult(intent, REQUEST_CHARACTER);
			}
			break;

		case R.id.me_what_about_hobby: // 兴趣爱好
			if(mWhatAboutBean!=null){
				Intent intent = new Intent(mContext, AppointmentRange2.class);
				intent.putExtra("supplement", mWhatAboutBean.getAsk_tag());
				intent.putExtra("requestCode", REQUEST_HOBBY);
				// Same rule as occupation, against AppointmentRange2.hobby.
				if(!"".equals(matching) && matching!=null && mWhatAboutBean.getAsk_tag()!=null && !"".equals(mWhatAboutBean.getAsk_tag())){
					String []array = mWhatAboutBean.getAsk_tag().split(",");
					intent.putExtra("range", getDataIndex(array, AppointmentRange2.hobby));
				}else if(mWhatAboutBean.getRange5()==null && mWhatAboutBean.getAsk_tag()!=null && !"".equals(mWhatAboutBean.getAsk_tag())){
					String []array = mWhatAboutBean.getAsk_tag().split(",");
					intent.putExtra("range", getDataIndex(array, AppointmentRange2.hobby));
				}else{
					intent.putExtra("range", mWhatAboutBean.getRange5());
				}
				startActivityForResult(intent, REQUEST_HOBBY);
			}
			break;
			
		case R.id.what_about_agreement:
			LocalWebViewActivity.toWebView(mContext, 
					 "file:///android_asset/ask_photo.html","遇见功能使用协议");
			break;
			
		default:
			break;
		}
	}
	/**获取对比下标
	 */
	private String getDataIndex(String [] array1, String[] array2){
		// For each entry of array1, in order, appends every index of array2 holding an equal
		// string, then drops the trailing comma. ["x","z"] against ["x","y","z"] gives "0,2". No
		// matches give "", and entries not in array2 are skipped.
		String range = "";
		String rangeIndex = "";
		for (int i = 0; i < array1.length; i++) {
			for (int j = 0; j < array2.length; j++) {
				if (array1[i].equals(array2[j])) {
					range = range +j+",";
				}
			}
		}
		if(!"".equals(range) && range!=null){
			rangeIndex = range.substring(0, range.length()-1);
		}
		return rangeIndex;
	}
	private void release() {
		// Validation reads the shown text, not the bean, so it sees exactly what setDetailView
		// last wrote, including the unit suffixes on age, height and weight.
		CharSequence name = ((TextView) findViewById(R.id.what_about_name)).getText();
		CharSequence sex = ((TextView) findViewById(R.id.what_about_sex)).getText();
		CharSequence age = ((TextView) findViewById(R.id.what_about_age)).getText();
		CharSequence address = ((TextView) findViewById(R.id.what_about_address)).getText();
		CharSequence occupation = ((TextView) findViewById(R.id.what_about_occupation)).getText();
		CharSequence height = ((TextView) findViewById(R.id.what_about_height)).getText();
		CharSequence weight = ((TextView) findViewById(R.id.what_about_weight)).getText();
		CharSequence constrllation = ((TextView) findViewById(R.id.what_about_constellation)).getText();
		CharSequence hourly = ((TextView) findViewById(R.id.what_about_hourly)).getText();
		CharSequence range = ((TextView) findViewById(R.id.what_about_range1)).getText();
		CharSequence schedule = ((TextView) findViewById(R.id.what_about_schedule)).getText();
		CharSequence hobby1 = ((TextView) findViewById(R.id.what_about_hobby1)).getText();
		CharSequence phone = ((TextView) findViewById(R.id.what_about_phone)).getText();
		// All checks are evaluated in order and the first failing one shows its message; only when
		// none fails does the publish sequence start.
		if ("".equals(name) || "".equals(sex) || "".equals(age) || "".equals(address)
				|| "".equals(occupation) || "".equals(height) || "".equals(weight) || "".equals(constrllation)
				|| "".equals(hourly) || "".equals(range) || "".equals(schedule) || "".equals(hobby1)
				|| "".equals(phone)) {
			showToast("请填写完整资料");
		} else if("未知".equals(address)){
			showToast("请选择所在地");
		} else if("0".equals(mWhatAboutBean.getSalary())){
			showToast("时薪不能为0");
		}
		else if (mPhotoFiles == null || mPhotoFiles.size() == 1) {
			// A size of 1 means only the add placeholder is present.
			showToast("请上传照片");
		} else {
			// Publishing starts with the delete call; the upload and field submission follow from
			// its success in httpSuccess.
			delImage();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Photo results are handled here; they never match a case in the second switch.
		case REQUEST_PHOTO: // 添加照片
			if (resultCode == RESULT_OK) {
				// A single photo is appended after the existing ones, keeping the placeholder at
				// index 0.
				String filePath = data.getStringExtra("filepath");
				if (!TextUtils.isEmpty(filePath)) {
					mPhotoFiles.add(filePath);
					mGridAdapter.notifyDataSetChanged();
				} else
					return;
			} else if (resultCode == SelectPicPopupWindow.RESULT_MUTI_PHOTO) { // 多张图片返回
				if (data != null) {
					// A multi-photo result replaces the whole list: the placeholder is restored
					// and the returned paths are inserted after it. The picker is given the
					// current list, so the returned list is expected to contain the earlier picks
					// as well.
					ArrayList<String> listPaths = data.getStringArrayListExtra("my.android.app.chooseimages.PHOTO_LIST");
					mPhotoFiles.clear();
					mPhotoFiles.add(null);
					mPhotoFiles.addAll(1, listPaths);
					mGridAdapter.notifyDataSetChanged();
				} else
					return;
			}
			break;
		default:
			break;
		}
		// Edit results only count when the child activity returned RESULT_OK; a cancel leaves the
		// bean unchanged.
		if (resultCode == RESULT_OK) { // RESULT_OK--Editactivity
											// 返回的值
			switch (requestCode) {
			// The text-edit screen returns its value under the "string" key.
			case REQUEST_NICKNAME:
				String nickName = data.getStringExtra("string");
				mWhatAboutBean.setUser_username(nickName);
				setDetailView();
				break;
			case REQUEST_CITY_CHOOSE:
				if (data != null) {
					CityListDate cdata = (CityListDate) data.getSerializableExtra("city");
					mCityListDate = new HomeCityListData(cdata);
					// Keeping the city id in the bean lets askAdd send it; mCityListDate drives
					// the shown name.
					mWhatAboutBean.setUser_syci_id(mCityListDate.getSyci_id());
					setDetailView();
				}
				break;
			case REQUEST_OCCUPATION:					
				   // Saving the returned index string lets the next opening of the occupation
				   // picker reuse it instead of rebuilding it from text.
				   String range1=data.getStringExtra("range");				  
				   String occupation=data.getStringExtra("supplement");
				   mWhatAboutBean.setRange2(range1);
				   mWhatAboutBean.setOccupation(occupation);
				   setDetailView();				   
				break;
			case REQUEST_HOURLY:
				String hourly = data.getStringExtra("string");
				mWhatAboutBean.setSalary(hourly);
				setDetailView();
				break;
			case REQUEST_RANGE:
				String range2=data.getStringExtra("range");				  
				String supplement=data.getStringExtra("supplement");
				mWhatAboutBean.setRange(range2);
				mWhatAboutBean.setSupplement(supplement);
				setDetailView();				  
				break;
			case REQUEST_SCHEDULE:
				String range3=data.getStringExtra("range");				  
				String schedule=data.getStringExtra("supplement");
				mWhatAboutBean.setRange3(range3);
				mWhatAboutBean.setSchedule(schedule);
				setDetailView();				
				break;
			case REQUEST_CHARACTER:
				String range4=data.getStringExtra("range");				  
				String character=data.getStringExtra("supplement");
				mWhatAboutBean.setRange4(range4);
				mWhatAboutBean.setSpecialty(character);
				setDetailView();			   
				break;
			case REQUEST_HOBBY:
				String range5=data.getStringExtra("range");				  
				String hobby=data.getStringExtra("supplement");
				mWhatAboutBean.setRange5(range5);
				mWhatAboutBean.setAsk_tag(hobby);
				setDetailView();				  
				break;
			case REQUEST_PHONE:
				String phone = data.getStringExtra("string");
				mWhatAboutBean.setTelephone(phone);
				setDetailView();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Position 0 is the add tile; any other position maps directly onto the same index in
	 * mPhotoFiles.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		if (position == 0) { // 添加图片
			// The adapter count includes the add tile, so a count of 10 is reached at nine photos.
			if(mGridAdapter.getCount()>=10){
				showToast("最多上传9张");
			}else {
				// The placeholder is taken out while the picker is started so the picker is handed
				// only real photos, then put back at index 0 right after the call.
				mPhotoFiles.remove(0);
				SelectPicPopupWindow.toTakePhoto(mContext, REQUEST_PHOTO, mPhotoFiles, null);
				mPhotoFiles.add(0, null);
			}
		} else {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(R.string.app_warn);
			builder.setMessage("确认删除相片？");
			builder.setPositiveButton(R.string.app_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Removal uses the grid position directly, which works because the
							// placeholder takes position 0 in both the grid and the list.
							mPhotoFiles.remove(position);
							mGridAdapter.notifyDataSetChanged();
						}
					}).setNegativeButton(R.string.app_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			CustomDialog show = builder.create();
			show.show();
		}
	}
}
