/*
 * Shows a form for signing up to an activity named by the act_id extra: name, gender, age, height,
 * weight and phone. On start it posts the user and act_id to URL_INFO, and httpSuccess fills the
 * form from the returned LoginBean. httpSuccess may also disable the submit button according to
 * the act and reg flags. Age, height and weight are picked with PopNumChoose, which writes both
 * the display text and the int fields. commit validates the form before posting to
 * URL_REGISTRATION, and the two requests are told apart by the HTTP_DATE_RESULT and
 * HTTP_DATE_SUBMIT codes passed to httpPost.
 */
package com.dorviria.www.home.web;

import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.utils.PopNumChoose;

public class ModelDataActivity extends BasisActivity {

    /**
     * Request codes come back to httpSuccess as what, telling the load result from the submit
     * result.
     */
    private final int HTTP_DATE_RESULT = 66;
    private final int HTTP_DATE_SUBMIT = 67;
    private LoginBean mLoginBean;
    private EditText mETNanme, mETAge, mETHight, mETWright, mETPhone;
    private String surename, phone;
    /**
     * These are the numbers actually submitted; the edit texts only show them with a unit.
     */
    private int user_age, user_height, user_weight;
    /**
     * 1 marks man; any other value shows woman in onClickSex.
     */
    private int sex = 1;
    private String act_id;
    private Button mBtnOK;

    @Override
    public void initViews() {
        setContentView(R.layout.banner_web_data);

        overridePendingTransition(R.anim.scale_out, R.anim.scale_in);

        // initUI must run first, because initData uses act_id and the edit texts that initUI sets.
        initUI();
        initData();
    }

    private void initUI() {
        mETNanme = (EditText) findViewById(R.id.banner_model_data_name);
        mETAge = (EditText) findViewById(R.id.banner_model_data_age);
        mETHight = (EditText) findViewById(R.id.banner_model_data_hight);
        mETWright = (EditText) findViewById(R.id.banner_model_data_wright);
        mETPhone = (EditText) findViewById(R.id.banner_model_data_phone);
        mBtnOK = (Button) findViewById(R.id.banner_model_data_btn_ok);

        act_id = getIntent().getStringExtra("act_id");
    }

    private void initData(){
        // The singleton supplies user_id here and, later, the starting values for the pickers.
        mLoginBean = LoginBean.getInstance();

        // 获取之前的用户资料
        HttpParams parmas = new HttpParams();
        parmas.put("user_id", mLoginBean.getUser_id());
        parmas.put("act_id", act_id);
        // The response arrives in httpSuccess under HTTP_DATE_RESULT, parsed as a LoginBean.
        httpPost(Constants.URL_INFO, parmas, LoginBean.class, HTTP_DATE_RESULT);
        // 限制名字长度不能大于20
        InputFilter[] filters1 = { new InputFilter.LengthFilter(20) };
        mETNanme.setFilters(filters1);
        // 限制电话长度不能大于11
        InputFilter[] filters2 = { new InputFilter.LengthFilter(11) };
        mETPhone.setFilters(filters2);
    }

    // 点击事件
    public void myClick(View v){
        // Handles taps by view id. Back uses the same transition as opening the screen.
        switch (v.getId()) {
            case R.id.banner_model_data_back:
                finish();
                overridePendingTransition(R.anim.scale_out, R.anim.scale_in);
                break;
            case R.id.banner_model_data_man:
                sex = 1;
                onClickSex(sex);
                break;
            case R.id.banner_model_data_woman:
                sex = 2;
                onClickSex(sex);
                break;
            case R.id.banner_model_data_age:
                popAge(v);
                break;
            case R.id.banner_model_data_hight:
                popHight(v);
                break;
            case R.id.banner_model_data_wright:
                popWright(v);
                break;
            case R.id.banner_model_data_btn_ok:
                commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void httpSuccess(int what, Object obj) {
        switch (what) {
            case HTTP_DATE_RESULT: {
                // 获得用户信息
                LoginBean loginbean = (LoginBean) obj;
                if (loginbean.getUser_surename() != null) {
                    surename = loginbean.getUser_surename();
                    mETNanme.setText(loginbean.getUser_surename());
                }
                // Gender always replaces the default 1 and updates the buttons, even when the name
                // is null.
                sex = loginbean.getUser_gender();
                onClickSex(sex);
                // 设置年龄、身高、体重信息
                user_age = loginbean.getUser_age();
                user_height = loginbean.getUser_height();
                user_weight = loginbean.getUser_weight();

                // A zero value shows as "0岁", "0cm" or "0kg", which is the exact text commit
                // treats as not chosen.
                mETAge.setText(user_age + "岁");
                mETHight.setText(user_height + "cm");
                mETWright.setText(user_weight + "kg");

                if (loginbean.getUser_phone() != null) {
                    mETPhone.setText(loginbean.getUser_phone());
                    phone = loginbean.getUser_phone();
                }
                // Only these states lock the button. Any other act value, or act "1" with a reg
                // value other than "0", leaves it enabled for sign-up.
                if ("0".equals(loginbean.getAct())) {
                    btnSet("活动未开始");
                }
                if ("1".equals(loginbean.getAct())
                        && "0".equals(loginbean.getReg())) {
                    btnSet("已报名");
                }
                if ("2".equals(loginbean.getAct())) {
                    btnSet("报名已结束");
                }
                break;
            }
            case HTTP_DATE_SUBMIT:
                BasisApp.showToast("报名成功");
                // The button is locked after success so the same entry cannot be submitted again.
                btnSet("已报名");
                break;

            default:
                break;
        }
    }

    /**
     * @param string
     *      设置button
     */
    void btnSet(String string) {
        // A disabled button ignores taps, so myClick can no longer reach commit.
        mBtnOK.setEnabled(false);
        mBtnOK.setText(string);
        mBtnOK.setBackgroundResource(R.drawable.model_btn_unok);
    }

    // 提交报名
    private void commit() {
        surename = mETNanme.getText().toString().trim();
        String age = mETAge.getText().toString().trim();
        String hight = mETHight.getText().toString().trim();
        String weight = mETWright.getText().toString().trim();
        phone = mETPhone.getText().toString().trim();
        // Checks run in form order and only the first failure is shown. Name and phone are trimmed
        // first, so spaces alone count as empty.
        if (surename.isEmpty()) {
            // 姓名
            BasisApp.showToast("真实姓名不能为空");
        } else if ("0岁".equals(age)) {
            // 年龄
            BasisApp.showToast("请选择年龄");
        } else if ("0cm".equals(hight)) {
            // 身高
            BasisApp.showToast("请选择身高 ");
        } else if ("0kg".equals(weight)) {
            // 体重
            BasisApp.showToast("请选择体重");
        } else if (phone.isEmpty()) {
            BasisApp.showToast("联系方式不能为空");
        } else {
            HttpParams parmas = new HttpParams();
            parmas.put("user_id", mLoginBean.getUser_id());
            parmas.put("act_id", act_id);
            parmas.put("user_surename", surename);
            // Age, height and weight are sent from the int fields rather than parsed from the
            // "25岁"-style text.
            parmas.put("user_gender", sex);
            parmas.put("user_age", user_age);
            parmas.put("user_height", user_height);
            parmas.put("user_weight", user_weight);
            parmas.put("user_phone", phone);
            httpPost(Constants.URL_REGISTRATION, parmas, HTTP_DATE_SUBMIT);
        }
    }

    private void popAge(View v) {
        // The age range works out to 10 to 66. The current value comes from the singleton, not
        // from the loaded form.
        popNumChoose(v, 10 + 56, 10, mLoginBean.getUser_age(), 20, "岁", mETAge);
    }

    private void popHight(View v) {
        // The height range works out to 60 to 210 cm.
        popNumChoose(v, 160 + 50, 160 - 100, mLoginBean.getUser_height(), 50 + 115, "cm",
                mETHight);
    }

    private void popWright(View v) {
        // The weight range works out to 30 to 100 kg.
        popNumChoose(v, 50 + 50, 50 - 20, mLoginBean.getUser_weight(), 50, "kg", mETWright);
    }

    void popNumChoose(View v, int maxValue, int minValue, int current, int item, final String format,
            final EditText mET) {
        // The unit is appended to "%d", e.g. "%dcm", as the picker's display format.
        new PopNumChoose(mContext, maxValue, minValue, current, item, "%d" + format,
                new PopNumChoose.OnNumChooseListener() {

                    @Override
                    public void OnNumChooseListener(int currentItem, int currentValue) {
                        // 年龄
                        if ("岁".equals(format)) {
                            user_age = currentValue;
                        }
                        // 身高
                        if ("cm".equals(format)) {
                            user_height = currentValue;
                        }
                        // 体重
                        if ("kg".equals(format)) {
                            user_weight = currentValue;
                        }
                        // The unit string decides which field receives the value. Writing the same
                        // value-plus-unit text as httpSuccess keeps commit's zero checks
                        // consistent.
                        mET.setText(currentValue + format);

                    }
                }).showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置性别显示
     */
    private void onClickSex(int sex) {
        if (sex == 1) {
            findViewById(R.id.banner_model_data_man).setBackgroundResource(
                    R.drawable.new_user_man_select);
            findViewById(R.id.banner_model_data_woman).setBackgroundResource(
                    R.drawable.new_user_woman_unselect);
        } else {
            findViewById(R.id.banner_model_data_man).setBackgroundResource(
                    R.drawable.new_user_man_unselect);
            findViewById(R.id.banner_model_data_woman).setBackgroundResource(
                    R.drawable.new_user_woman_select);
        }

    }
}
