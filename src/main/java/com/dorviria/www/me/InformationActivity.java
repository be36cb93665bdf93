/*
 * Shows the signed-in user's profile and lets each field be edited on its own, sending each change
 * to the server as soon as it is picked. On start it takes a clone of the LoginBean singleton into
 * mLoginBean and resolves the stored city id through the local city database. For artists it also
 * fetches the job-type and clothing-size lists, so that stored ids can be shown as names. Field
 * edits come from number or string popups, the text-edit screen or the city picker; each sets the
 * field on mLoginBean, redraws with setDetailView and posts one key/value pair, while a new photo
 * goes up as a file upload instead. httpSuccess then calls save on mLoginBean and sets RESULT_OK.
 */
package com.dorviria.www.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.model.UserInfo;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ActorJobItemBean;
import com.dorviria.www.bean.ActorJobListBean;
import com.dorviria.www.bean.BasisBean;
import com.dorviria.www.bean.HomeCityListData;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.UserClothCodeItemBean;
import com.dorviria.www.bean.UserClothCodeListBean;
import com.dorviria.www.bean.UserPhotoUploadBean;
import com.dorviria.www.home.city.CityChooseActivity;
import com.dorviria.www.home.city.CityListDate;
import com.dorviria.www.home.city.db.CityDBOperator;
import com.dorviria.www.me.approve.ProfessionActivity;
import com.dorviria.www.message.JMessageUtils;
import com.dorviria.www.utils.PopNumChoose;
import com.dorviria.www.utils.PopStringChoose;
import com.dorviria.www.utils.PopThreeChoose;
import com.dorviria.www.utils.StringEditActivity;
import com.dorviria.www.utils.StringUtil;
import com.my.utils.CheckUtils;
import com.my.utils.LogUtil;
import com.my.utils.useful.SelectPicPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BasisActivity implements View.OnClickListener {
    /**
     * Request codes for screens started for a result. They are read only in onActivityResult, so
     * sharing the values 11–15 with the HTTP codes below causes no clash.
     */
    private static final int REQUEST_PHOTO = 11;
    private static final int REQUEST_NICKNAME = 13;
    private static final int REQUEST_REALNAME = 12;
    private static final int REQUEST_CITY_CHOOSE = 14;
    private static final int REQUEST_NOTE = 15;

    /**
     * "what" codes passed with each request and switched on in httpSuccess. Each _CHOOSE code hits
     * the same URL as its plain twin, but its reply opens a chooser, while the plain code's reply
     * only redraws.
     */
    private static final int HTTP_UPLOAD_PHOTO = 11;
    private static final int HTTP_SAVE_INFO = 12;
    private static final int HTTP_JOBS_TYPE_CHOOSE = 13;
    private static final int HTTP_JOBS_TYPE = 14;
    private static final int HTTP_CLOTH_CODE_CHOOSE = 15;
    private static final int HTTP_CLOTH_CODE = 16;

    /**
     * City resolved from the user's stored city id or from the city picker; while null, the city
     * row shows the unknown text.
     */
    HomeCityListData mCityListDate;
    /**
     * Object returned by clone() in initData; every edit is applied here and save is called on it
     * after a successful request.
     */
    LoginBean mLoginBean;
    /**
     * Lookup lists that map the stored job and clothing ids to display names; each stays null
     * until its request succeeds.
     */
    ActorJobListBean mActorJobListBean;
    UserClothCodeListBean mUserClothCodeListBean;

    /**
     * Each row registered here has a matching case in onClick.
     */
    @Override
    public void initViews() {
        setContentView(R.layout.me_information_activity);

        setTitleLeftButton(null);
        setTitle(R.string.me_information);

        findViewById(R.id.me_information_uploadimage).setOnClickListener(this);
        findViewById(R.id.me_information_name).setOnClickListener(this);
        findViewById(R.id.me_information_nickname).setOnClickListener(this);
        findViewById(R.id.me_information_profession).setOnClickListener(this);
        findViewById(R.id.me_information_age).setOnClickListener(this);
        findViewById(R.id.me_information_height).setOnClickListener(this);
        findViewById(R.id.me_information_weight).setOnClickListener(this);
        findViewById(R.id.me_information_leglong).setOnClickListener(this);
        findViewById(R.id.me_information_bwh).setOnClickListener(this);
        findViewById(R.id.me_information_shoesize).setOnClickListener(this);
        findViewById(R.id.me_information_clothingsize).setOnClickListener(this);
        findViewById(R.id.me_information_sex).setOnClickListener(this);
        findViewById(R.id.me_information_Location).setOnClickListener(this);
        findViewById(R.id.me_information_shoulderbreadth).setOnClickListener(this);
        findViewById(R.id.me_information_note).setOnClickListener(this);
        findViewById(R.id.me_information_workyear).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Edits below are applied to this cloned object rather than directly to the one
        // getInstance() returns.
        mLoginBean = (LoginBean) LoginBean.getInstance().clone();

        // An empty city id skips the database lookup and leaves mCityListDate null, so the row
        // shows the unknown text; a lookup that finds nothing has the same effect.
        if (!TextUtils.isEmpty(mLoginBean.getUser_syci_id())) {
            CityListDate data = CityDBOperator.getInstance(mContext).getCityListDataById(
                    mLoginBean.getUser_syci_id());
            if (data != null) {
                mCityListDate = new HomeCityListData(data);
            }
        }
        // Draws once with what is known now; for artists, the job and clothing-size rows show
        // placeholder text until the two requests below return and their HTTP_JOBS_TYPE /
        // HTTP_CLOTH_CODE replies redraw.
        setDetailView();
        // Non-artists never load the job list here, so their job row keeps the ordinary-user
        // label.
        if (mLoginBean.isArtist()) {
            httpPost(Constants.URL_USER_CLOTHES_CODE, UserClothCodeListBean.class,
                    HTTP_CLOTH_CODE);
            httpPost(Constants.URL_GET_ARTIST_JOBS, ActorJobListBean.class, HTTP_JOBS_TYPE);
        }
    }

    /**
     * Rewrites every profile row from mLoginBean and whichever lookup lists are loaded, so an edit
     * callback only needs to change the bean and call this. It keeps no state of its own and can
     * be called any number of times; the artist-only rows are filled only when isArtist is true.
     */
    void setDetailView() {
        ((TextView) findViewById(R.id.user_name)).setText(mLoginBean.getUser_surename());
        ((TextView) findViewById(R.id.user_nickname)).setText(mLoginBean.getUser_username());
        ((TextView) findViewById(R.id.user_age)).setText(mLoginBean.getUser_age() + "岁");
        ((TextView) findViewById(R.id.user_sex)).setText(mLoginBean.getUserSex());

        if (mCityListDate == null) {
            ((TextView) findViewById(R.id.user_city)).setText("未知");
        } else {
            ((TextView) findViewById(R.id.user_city)).setText(mCityListDate.getSyci_name());
        }
        // The job id becomes a name by a linear search of the loaded list; with no matching typeId
        // the row shows the unknown text, and with no list at all it shows the ordinary-user
        // label.
        if (mActorJobListBean != null) {
            String str = "未知";
            List<ActorJobItemBean> list = mActorJobListBean.getList();

            for (ActorJobItemBean data : list) {
                if (mLoginBean.getUser_work().equals(data.getTypeId())) {
                    str = data.getTypeName();
                    break;
                }
            }
            ((TextView) findViewById(R.id.user_job)).setText(str);
        } else {
            ((TextView) findViewById(R.id.user_job)).setText("普通用户");
        }

        // This method only ever sets the artist zone and its divider visible; it never hides them.
        if (mLoginBean.isArtist()) {
            findViewById(R.id.me_divider_for_job).setVisibility(View.VISIBLE);
            findViewById(R.id.me_info_artist_zone).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.user_height)).setText(mLoginBean.getUser_height() + "cm");
            ((TextView) findViewById(R.id.user_weight)).setText(mLoginBean.getUser_weight() + "kg");
            ((TextView) findViewById(R.id.user_three)).setText(mLoginBean.getUser_three_m());
            ((TextView) findViewById(R.id.user_shoulder)).setText(mLoginBean.getUser_shoulder()
                    + "cm");
            ((TextView) findViewById(R.id.user_leglength)).setText(mLoginBean.getUser_leg_length()
                    + "cm");
            ((TextView) findViewById(R.id.me_information_workyear_text)).setText(mLoginBean
                    .getUser_into_year() + "年");
            // Same id-to-name lookup as the job row, run against the clothing-size list: a stored
            // clothescode equal to an item's typeId shows that item's typeName, otherwise the
            // unknown text.
            if (mUserClothCodeListBean != null) {
                String clothCode = "未知";
                List<UserClothCodeItemBean> list = mUserClothCodeListBean.getList();
                for (UserClothCodeItemBean data : list) {
                    if (mLoginBean.getClothescode().equals(data.getTypeId())) {
                        clothCode = data.getTypeName();
                        break;
                    }
                }
                ((TextView) findViewById(R.id.user_clothsize)).setText(clothCode);
            } else {
                ((TextView) findViewById(R.id.user_clothsize)).setText("未知");
            }
            ((TextView) findViewById(R.id.user_shoessize)).setText(mLoginBean.getUser_shoescode()
                    + "码");
            ((TextView) findViewById(R.id.user_note)).setText(StringUtil.replaceBlank(mLoginBean
                    .getUserNote()));
        }
    }

    /**
     * Posts one profile field to the save endpoint along with the user id taken from the
     * singleton; the reply reaches httpSuccess as HTTP_SAVE_INFO. Only the changed key is sent, so
     * several quick edits produce several separate requests.
     */
    private void postModify(String key, String value) {
        HttpParams params = new HttpParams(Constants.URL_USER_SAVE_INFO, HttpParams.HttpMethod.POST);
        params.put("user_id", LoginBean.getInstance().getUser_id());
        params.put(key, value);
        httpPost(params, HTTP_SAVE_INFO);
    }

    /**
     * Each row either opens a popup anchored at the bottom of the tapped view or starts another
     * screen. Popup callbacks all keep one order: set the field on mLoginBean, redraw with
     * setDetailView, then postModify the same value, so the screen shows the change before the
     * server replies.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.me_information_uploadimage:
                // The picked image comes back through onActivityResult under REQUEST_PHOTO and is
                // then uploaded by onPhotoGet.
                SelectPicPopupWindow.toTakePhoto(mContext, REQUEST_PHOTO, 500, 500, 1, 1, true,
                        null);
                break;
            case R.id.me_information_name:
                // The edited text returns in the "string" extra under REQUEST_REALNAME; the
                // nickname and note rows use the same screen and extra with their own request
                // codes.
                StringEditActivity.ToStringEditActivity(mContext, REQUEST_REALNAME,
                        mLoginBean.getUser_surename(), "请输入真实姓名", "", "真实姓名",
                        12);
                break;
            case R.id.me_information_nickname:
                StringEditActivity.ToStringEditActivity(mContext, REQUEST_NICKNAME,
                        mLoginBean.getUser_username(), "请输入昵称", "", "昵称", 12);
                break;
            case R.id.me_information_age: {
                final PopNumChoose popAge = new PopNumChoose(mContext, 66, 10,
                        mLoginBean.getUser_age(), 20, "%d岁", new PopNumChoose.OnNumChooseListener() {
                            public void OnNumChooseListener(int currentItem, int currentNum) {
                                mLoginBean.setUser_age(currentNum);
                                setDetailView();
                                postModify("age", currentNum + "");
                            }
                        });
                popAge.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
                break;
            case R.id.me_information_sex:
                ArrayList<String> listSex = new ArrayList<String>();
                listSex.add("男");
                listSex.add("女");

                final PopStringChoose popSex = new PopStringChoose(mContext, listSex,
                        mLoginBean.getUserSex(), new PopStringChoose.OnStringChooseListener() {
                            public void OnStringChoose(int currentItem, String currentNum) {
                                // The picker works with the display strings, so the chosen string
                                // is converted to the gender int for the bean and the server,
                                // while the chat profile receives the string itself.
                                mLoginBean
                                        .setUser_gender(LoginBean
                                                .getSextIntFromStr(currentNum));
                                setDetailView();
                                postModify("gender", mLoginBean.getUser_gender() + "");
                                JMessageUtils.updateUserInfo(mContext, UserInfo.Field.gender, currentNum);
                            }
                        });
                popSex.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.me_information_Location:
                // The chosen city comes back as a serializable "city" extra under
                // REQUEST_CITY_CHOOSE.
                Intent intent = new Intent(mContext, CityChooseActivity.class);
                startActivityForResult(intent, REQUEST_CITY_CHOOSE);
                break;
            case R.id.me_information_profession:
                // The profession screen opens only when checkCertStatus returns true; otherwise
                // the tap does nothing here.
                if (LoginBean.getInstance().checkCertStatus(mContext, -1)) {
                    intent = new Intent(mContext, ProfessionActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.me_information_height:
                final PopNumChoose popHeight = new PopNumChoose(mContext, 210, 60,
                        mLoginBean.getUser_height(), 165, "%dcm", new PopNumChoose.OnNumChooseListener() {
                            public void OnNumChooseListener(int currentItem, int currentNum) {
                                mLoginBean.setUser_height(currentNum);
                                setDetailView();
                                postModify("height", currentNum + "");
                            }
                        });
                popHeight.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.me_information_weight:
                final PopNumChoose popWeight = new PopNumChoose(mContext, 100, 30,
                        mLoginBean.getUser_weight(), 50, "%dkg", new PopNumChoose.OnNumChooseListener() {
                            public void OnNumChooseListener(int currentItem, int currentNum) {
                                mLoginBean.setUser_weight(currentNum);
                                setDetailView();
                                postModify("weight", currentNum + "");
                            }
                        });
                popWeight.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.me_information_bwh:
                final PopThreeChoose threeChoose = new PopThreeChoose(mContext,
                        mLoginBean.getUser_three_m(), new PopThreeChoose.OnThreeChooseListener() {
                            public void OnThreeChooseListener(int num1, int num2, int num3) {
                                // The three numbers are joined with dashes, e.g. 84, 60 and 88
                                // become "84-60-88", and that same string is stored in the bean
                                // and posted as "three".
                                mLoginBean.setUser_three_m(num1 + "-" + num2 + "-" + num3);
                                setDetailView();
                                postModify("three", num1 + "-" + num2 + "-" + num3);
                            }
                        });
                threeChoose.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.me_information_shoulderbreadth:
                final PopNumChoose popShoulder = new PopNumChoose(mContext, 60, 30,
                        mLoginBean.getUser_shoulder(), 36, "%dcm", new PopNumChoose.OnNumChooseListener() {
                            public void OnNumChooseListener(int currentItem, int currentNum) {
                                mLoginBean.setUser_shoulder(currentNum);
                                setDetailView();
                                postModify("shoulder", currentNum + "");
                            }
                        });
                popShoulder.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.me_information_leglong:
                final PopNumChoose popLeg = new PopNumChoose(mContext, 150, 38,
                        mLoginBean.getUser_leg_length(), 95, "%dcm", new PopNumChoose.OnNumChooseListener() {
                            public void OnNumChooseListener(int currentItem, int currentNum) {
                                mLoginBean.setUser_leg_length(currentNum);
                                setDetailView();
                                postModify("leg", currentNum + "");
                            }
                        });
                popLeg.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.me_information_clothingsize:
                // Loads the clothing-size list on first use before its chooser can be shown.
                clothCodeChoose();
                break;
            case R.id.me_information_shoesize:
                final PopNumChoose popShoes = new PopNumChoose(mContext, 45, 30,
                        mLoginBean.getUser_shoescode(), 36, "%d", new PopNumChoose.OnNumChooseListener() {
                            public void OnNumChooseListener(int currentItem, int currentNum) {
                                mLoginBean.setUser_shoescode(currentNum);
                                setDetailView();
                                postModify("shoescode", currentNum + "");
                            }
                        });
                popShoes.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.me_information_note:
                // 简历
                StringEditActivity.ToStringEditActivity(mContext, REQUEST_NOTE,
                        mLoginBean.getUserNote(), "请输入履历", "", "履历", 140);
                break;
            case R.id.me_information_workyear:
                final PopNumChoose popWorkyear = new PopNumChoose(mContext, 100, 0,
                        mLoginBean.getUser_into_year(), 0, "%d年", new PopNumChoose.OnNumChooseListener() {
                            public void OnNumChooseListener(int currentItem, int currentNum) {
                                mLoginBean.setUser_into_year(currentNum);
                                setDetailView();
                                postModify("user_into_year", currentNum + "");
                            }
                        });
                popWorkyear.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * Shows the job-type chooser, fetching the list first if it has not arrived yet. In that case
     * the request carries HTTP_JOBS_TYPE_CHOOSE, and httpSuccess stores the list and calls this
     * method again, which then takes the else branch.
     */
    private void jobTypeChoose() {
        if (mActorJobListBean == null) {
            httpPost(Constants.URL_GET_ARTIST_JOBS, ActorJobListBean.class, HTTP_JOBS_TYPE_CHOOSE);
        } else {
            final PopJobTypeChoose jobTypeChoose = new PopJobTypeChoose(mContext,
                    mActorJobListBean, mLoginBean.getUser_work(), new PopJobTypeChoose.OnJobTypeChooseListener() {

                        @Override
                        public void OnJobTypeChoose(int currentItem, ActorJobItemBean currentString) {
                            mLoginBean.setUser_work(currentString.getTypeId());
                            setDetailView();
                            postModify("type_id", currentString.getTypeId() + "");
                        }

                    });
            // The chooser is anchored on the title text view rather than on a tapped row.
            jobTypeChoose.showAtLocation((View) findViewById(R.id.base_title_text), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Same load-then-show flow as jobTypeChoose: with no list yet it requests one under
     * HTTP_CLOTH_CODE_CHOOSE, whose reply stores the list and calls this method again.
     */
    private void clothCodeChoose() {
        if (mUserClothCodeListBean == null) {
            httpPost(Constants.URL_USER_CLOTHES_CODE, UserClothCodeListBean.class,
                    HTTP_CLOTH_CODE_CHOOSE);
        } else {
            final PopClothCodeChoose clothCodeChoose = new PopClothCodeChoose(mContext,
                    mUserClothCodeListBean, mLoginBean.getClothescode(),
                    new PopClothCodeChoose.OnClothCodeChooseListener() {

                        @Override
                        public void OnClothCodeChoose(int currentItem,
                                UserClothCodeItemBean currentString) {
                            mLoginBean.setClothescode(currentString.getTypeId());
                            setDetailView();
                            postModify("clothescode", currentString.getTypeId() + "");
                        }

                    });
            clothCodeChoose.showAtLocation((View) findViewById(R.id.base_title_text), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Acts only on RESULT_OK, so a cancelled screen leaves the profile untouched; each case
     * updates the bean, redraws and posts the one changed field, except the photo, which is
     * uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String tempString;
            switch (requestCode) {
                case REQUEST_PHOTO:
                    onPhotoGet(data);
                    break;
                case REQUEST_REALNAME:
                    tempString = data.getStringExtra("string");
                    mLoginBean.setUser_surename(tempString);
                    setDetailView();
                    postModify("name", tempString);
                    // The chat nickname follows whichever name is shown: the real name is pushed
                    // only when getUser_show_surename is true, and the nickname case below pushes
                    // only when it is false.
                    if (mLoginBean.getUser_show_surename()) {
                        JMessageUtils.updateUserInfo(mContext, UserInfo.Field.nickname, tempString);
                    }
                    break;
                case REQUEST_NICKNAME:
                    tempString = data.getStringExtra("string");
                    mLoginBean.setUser_username(tempString);
                    setDetailView();
                    postModify("username", tempString);
                    if (!mLoginBean.getUser_show_surename()) {
                        JMessageUtils.updateUserInfo(mContext, UserInfo.Field.nickname, tempString);
                    }
                    break;
                case REQUEST_CITY_CHOOSE:
                    if (data != null) {
                        CityListDate cdata = (CityListDate) data.getSerializableExtra("city");
                        LogUtil.i("CityListDate-->" + cdata.id);
                        LogUtil.i("CityListDate-->" + cdata.city_name);
                        // Wrapping the picked city in HomeCityListData lets its id and name be
                        // read the same way as a city loaded from the database at start.
                        mCityListDate = new HomeCityListData(cdata);
                        LogUtil.i("CityListDate-->" + mCityListDate.getSyci_id());
                        LogUtil.i("CityListDate-->" + mCityListDate.getSyci_name());
                        mLoginBean.setUser_syci_id(mCityListDate.getSyci_id());
                        // The server receives only the city id, while the chat profile's region
                        // gets the city name.
                        postModify("city", mLoginBean.getUser_syci_id());
                        setDetailView();
                        JMessageUtils.updateUserInfo(mContext, UserInfo.Field.region, cdata.city_name);
                    }
                    break;
                case REQUEST_NOTE:
                    tempString = data.getStringExtra("string");
                    mLoginBean.setUserNote(tempString);
                    setDetailView();
                    postModify("note", tempString);
                    break;
            }
        }
    }

    /**
     * Path of the last picked photo, kept as a field because httpSuccess needs it after the upload
     * to update the chat avatar.
     */
    String filePath;

    /**
     * Sends the chosen image as the "file1" part together with the user id in an upload request;
     * when CheckUtils.isStrEmpty reports the path empty, nothing is sent.
     */
    private void onPhotoGet(Intent data) {
        filePath = data.getStringExtra("filepath");
        if (!CheckUtils.isStrEmpty(filePath)) {
            HttpParams params = new HttpParams(Constants.URL_USER_UPLOAD_PHOTO, HttpParams.HttpMethod.UPLOAD);
            params.put("user_id", LoginBean.getInstance().getUser_id());
            params.put("file1", new File(filePath));
            httpTask(params, mHttpHandler.getHeader(), UserPhotoUploadBean.class,
                    HTTP_UPLOAD_PHOTO);
        }
    }

    /**
     * Dispatches each reply by its what code. Save and upload replies call save on mLoginBean and
     * set RESULT_OK so the calling screen can tell the profile changed; list replies either redraw
     * or reopen a chooser, depending on which code requested them.
     */
    @Override
    public void httpSuccess(int what, Object result) {
        super.httpSuccess(what, result);
        switch (what) {
            case HTTP_UPLOAD_PHOTO:
                UserPhotoUploadBean beanUp = (UserPhotoUploadBean) result;
                // The image value returned by the server is stored in the bean, while the chat
                // avatar is updated from the local file path instead.
                mLoginBean.setUser_image(beanUp.getUser_image());
                mLoginBean.save(mContext);

                BasisApp.showToast(beanUp.getStatusInfo());
                setResult(RESULT_OK);
                JMessageUtils.updateUserAvatar(filePath);
                break;
            case HTTP_SAVE_INFO:
                BasisBean beanSave = (BasisBean) result;
                BasisApp.showToast(beanSave.getStatusInfo());
                mLoginBean.save(mContext);
                setResult(RESULT_OK);
                break;
            case HTTP_JOBS_TYPE_CHOOSE:
                // Storing the list first means the repeated jobTypeChoose call finds it non-null
                // and shows the chooser rather than requesting again.
                mActorJobListBean = (ActorJobListBean) result;
                jobTypeChoose();
                break;
            case HTTP_JOBS_TYPE:
                mActorJobListBean = (ActorJobListBean) result;
                setDetailView();
                break;
            case HTTP_CLOTH_CODE_CHOOSE:
                mUserClothCodeListBean = (UserClothCodeListBean) result;
                clothCodeChoose();
                break;
            case HTTP_CLOTH_CODE:
                mUserClothCodeListBean = (UserClothCodeListBean) result;
                LogUtil.i("mUserClothCodeListBean---->" + mUserClothCodeListBean.getList().size());
                LogUtil.i("mUserClothCodeListBean---->" + mLoginBean.getClothescode());
                setDetailView();
                break;
        }
    }
}
