/*
 * The profile setup screen collects avatar, nickname, gender, age and city for the logged-in
 * LoginBean. Picking a photo uploads it at once, while btnOK posts the other fields together after
 * its checks pass. On the submit reply the screen finishes when launched with the regist extra, or
 * opens the home tab otherwise, then sends gender, nickname and region to the message service. An
 * isFirst flag in the "newuser" preferences is set true when the screen opens and false on each OK
 * tap.
 */
package com.dorviria.www.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.im.android.api.model.UserInfo;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.HomeCityListData;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.UserPhotoUploadBean;
import com.dorviria.www.home.HomeTabActivity;
import com.dorviria.www.home.city.CityChooseActivity;
import com.dorviria.www.home.city.CityListDate;
import com.dorviria.www.message.JMessageUtils;
import com.dorviria.www.utils.MyImageUtil;
import com.dorviria.www.utils.PopNumChoose;
import com.my.utils.CheckUtils;
import com.my.utils.useful.SelectPicPopupWindow;

import java.io.File;
import java.util.regex.Pattern;

/**
 * @description:默认设置昵称头像跟性别
 */

public class NewUserActivity extends BasisActivity {

    /**
     * REQUEST_ codes identify activity results, and HTTP_ codes are the `what` values routed
     * through httpSuccess.
     */
    private static final int REQUEST_PHOTO = 11;
    private static final int HTTP_UPLOAD_PHOTO = 12;
    private static final int REQUEST_CITY_CHOOSE = 14;
    private static final int HTTP_NEW_DATA = 15;
    /**
     * Allows letters, digits and CJK characters. Because of `*`, an empty name matches here and is
     * caught by the isEmpty check after it.
     */
    private static final Pattern PATTERN_KEYWORD = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]*$");
    /**
     * Caps the nickname at 13 characters through an InputFilter.
     */
    private static final int MAX_LENGTH = 13;
    private String name;
    private String regist;
    private String age;
    private String address;
    /**
     * Only the age picker sets user_age, and btnOK sends it.
     */
    private int user_age;

    LoginBean mLoginBean;
    private int sex = 1;// 1男2女
    private EditText mETName;
    private EditText mETAge;
    private EditText mETAddress;
    /**
     * Kept in step with sex in myClick, it is the gender text sent to the message service. Its
     * default matches sex 1.
     */
    private String gander = "男";
    /**
     * Set from the city picker result. btnOK reads its id after checking that the address text is
     * non-empty.
     */
    private HomeCityListData mCityListDate;
    private SharedPreferences.Editor edit;
    private String filePath;

    @Override
    public void initViews() {
        setContentView(R.layout.new_user);

        setTitleLeftButton(null);// 屏蔽退出按钮

        getSP();
        initUI();
        initData();


        super.initViews();
    }

    private void getSP() {
        // Mode 0 is private, and commit writes synchronously.
        SharedPreferences sp = getSharedPreferences("newuser", 0);
        edit = sp.edit();
        edit.putBoolean("isFirst", true);
        edit.commit();


    }


    private void initUI() {
        mETName = (EditText) findViewById(R.id.new_user_name);
        mETAge = (EditText) findViewById(R.id.new_user_age);
        mETAddress = (EditText) findViewById(R.id.new_user_address);
        // The regist extra decides where the screen goes after a successful submit.
        regist = getIntent().getStringExtra("regist");
    }

    private void initData() {
        mLoginBean = LoginBean.getInstance();
        // Shows the avatar already on the bean, if it has one.
        if (!CheckUtils.isStrEmpty(mLoginBean.getUser_image())) {
            MyImageUtil.displayImage((ImageView) findViewById(R.id.new_user_photo_add), mLoginBean.getUser_image());
        }

        // 限定字数
        InputFilter[] filters = {new InputFilter.LengthFilter(MAX_LENGTH)};
        mETName.setFilters(filters);

    }

    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.new_user_photo_add:
                // 上传头像
                SelectPicPopupWindow.toTakePhoto(this, REQUEST_PHOTO, 500, 500, 1, 1, true, null);
                break;
            case R.id.new_user_man:
                // 男生
                sex = 1;
                gander = "男";
                onClickSex(sex);
                break;
            case R.id.new_user_woman:
                // 女生
                sex = 2;
                gander = "女";
                onClickSex(sex);
                break;
            case R.id.new_user_age:
                // 年龄
                popAge(view);
                break;
            case R.id.new_user_address:
                // 地址
                Intent intent = new Intent(mContext, CityChooseActivity.class);
                startActivityForResult(intent, REQUEST_CITY_CHOOSE);
                break;
            case R.id.new_user_ok_btn:
                btnOK();
                break;
        }
    }

    private void popAge(View view) {
        // The chosen value updates the bean, the field text and user_age. For example, 25 shows
        // "25岁" and sends user_age 25.
        new PopNumChoose(mContext, 66, 10, mLoginBean.getUser_age(), 20, "%d岁",
                new PopNumChoose.OnNumChooseListener() {
                    @Override
                    public void OnNumChooseListener(int currentItem, int currentValue) {
                        mLoginBean.setUser_age(currentValue);
                        mETAge.setText(currentValue + "岁");
                        user_age = currentValue;
                    }
                }).showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void onPhotoGet(Intent data) {
        // An empty filepath extra skips the upload.
        filePath = data.getStringExtra("filepath");

        if (!CheckUtils.isStrEmpty(filePath)) {
            HttpParams params = new HttpParams(Constants.URL_USER_UPLOAD_PHOTO,
                    HttpParams.HttpMethod.UPLOAD);
            params.put("user_id", LoginBean.getInstance().getUser_id());

            params.put("file1", new File(filePath));
            // The upload goes through httpTask with the handler's header, and its reply comes back
            // as HTTP_UPLOAD_PHOTO.
            httpTask(params, mHttpHandler.getHeader(), UserPhotoUploadBean.class, HTTP_UPLOAD_PHOTO);

        }
    }

    private void btnOK() {
        // The flag is cleared before validation, so even a tap that fails a check leaves it false.
        edit.putBoolean("isFirst", false);//第一次输入服务器有数据后，保存到本地，判断是否需要刷新页面
        edit.commit();

        name = mETName.getText().toString().trim();
        age = mETAge.getText().toString().trim();
        address = mETAddress.getText().toString().trim();
        // The first failing check shows its toast and stops. The avatar is checked first, against
        // the bean's image, which a successful upload sets.
        if (CheckUtils.isStrEmpty(mLoginBean.getUser_image())) {
            BasisApp.showToast("请选择头像");
        } else if (!(PATTERN_KEYWORD.matcher(name).matches())) {
            BasisApp.showToast("昵称只能由数字、字母、文字组成");
        } else if (name.isEmpty()) {
            BasisApp.showToast("请输入昵称");
        } else if (age.isEmpty()) {
            BasisApp.showToast("请选择年龄");
        } else if (address.isEmpty()) {
            BasisApp.showToast("请选择城市");
        } else {
            HttpParams parmas = new HttpParams();
            parmas.put("user_id", mLoginBean.getUser_id());
            parmas.put("user_username", name);
            parmas.put("user_gender", sex);
            parmas.put("user_age", user_age);
            parmas.put("user_syci_id", mCityListDate.getSyci_id());
            httpPost(Constants.URL_BASIC_INFO, parmas, HTTP_NEW_DATA);
        }
    }

    /**
     * 1 highlights the male button, and any other value highlights the female button.
     */
    private void onClickSex(int sex) {
        if (sex == 1) {
            findViewById(R.id.new_user_man).setBackgroundResource(R.drawable.new_user_man_select);
            findViewById(R.id.new_user_woman).setBackgroundResource(R.drawable.new_user_woman_unselect);
        } else {
            findViewById(R.id.new_user_man).setBackgroundResource(R.drawable.new_user_man_unselect);
            findViewById(R.id.new_user_woman).setBackgroundResource(R.drawable.new_user_woman_select);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and a city result with null data changes
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO:
                    // 选择图库回调
                    onPhotoGet(data);
                    break;
                case REQUEST_CITY_CHOOSE:
                    if (data != null) {
                        CityListDate cdata = (CityListDate) data.getSerializableExtra("city");
                        mCityListDate = new HomeCityListData(cdata);
                        mETAddress.setText(mCityListDate.getSyci_name());
                    }
                    break;
            }
        }
    }

    @Override
    public void httpSuccess(int what, Object result) {
        super.httpSuccess(what, result);
        switch (what) {
            case HTTP_UPLOAD_PHOTO:
                UserPhotoUploadBean beanUp = (UserPhotoUploadBean) result;
                // The bean is saved with the new image URL so that btnOK's avatar check passes.
                mLoginBean.setUser_image(beanUp.getUser_image());
                mLoginBean.save(mContext);
                BasisApp.showToast(beanUp.getStatusInfo());
                setResult(RESULT_OK);
                JMessageUtils.updateUserAvatar(filePath);
                MyImageUtil.displayImage((ImageView) findViewById(R.id.new_user_photo_add), beanUp
                        .getUser_image());
                break;
            case HTTP_NEW_DATA:
                BasisApp.showToast("提交成功");
                // 从注册流程进入时直接关闭，否则进入主页
                if ("regist".equals(regist)) {
                    finish();
                } else {
                    Intent intent = new Intent(this, HomeTabActivity.class);
                    startActivity(intent);
                    finish();
                }
                // This runs after finish() is requested, since finish does not end the method. It
                // reads the city picked earlier.
                updateJMessage(name,mCityListDate.getSyci_name());
                break;

        }
    }

	/**
     * 同步到极光
	 */
	private void updateJMessage(String nickName,String cityNmae) {
		// All three fields go to the message service one call each.
		if (mContext != null){
			JMessageUtils.updateUserInfo(mContext,UserInfo.Field.gender,gander);
            JMessageUtils.updateUserInfo(mContext,UserInfo.Field.nickname,nickName);
            JMessageUtils.updateUserInfo(mContext,UserInfo.Field.region,cityNmae);
		}
	}
}
