/*
 * Email form for resetting a password, reusing the register-by-email layout with the protocol link
 * hidden and the button relabeled. getCode checks the address and requests a code; the reply is
 * kept in mMsgCodeBean and starts a resend countdown driven by posting this Runnable to mHandler.
 * register validates the form, needs that reply for its session id, and posts the reset with type
 * 2. A successful reset stores the credentials and closes with RESULT_OK.
 */
package com.dorviria.www.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.BasisFragment;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.ApproveEmailCodeItemBean;
import com.dorviria.www.bean.LoginBean;
import com.my.utils.CheckUtils;
import com.my.utils.MySharedPreferences;

public class ForgetByEmail extends BasisFragment implements View.OnClickListener, Runnable {

    /**
     * Request ids that route replies in httpSuccess.
     */
    private static final int HTTP_CODE = 100;
    private static final int HTTP_FORGET = 200;

    private EditText mEditUserName;
    private EditText mEditCode;
    private EditText mEditPwd;

    /**
     * Null until a code request succeeds; register refuses to send without it because its session
     * id goes into the reset request.
     */
    ApproveEmailCodeItemBean mMsgCodeBean;
    String username;
    String code;
    String pwd;

    /**
     * Seconds left before the code button is enabled again; reset to 60 when the countdown ends.
     */
    private int msgCodeCount = 60;
    private Handler mHandler = new Handler();

    public static ForgetByEmail newInstance(Context context) {
        ForgetByEmail fragment = new ForgetByEmail();
        return fragment;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.user_register_by_email);

        // 获取控件
        mEditUserName = (EditText) findViewById(R.id.edit_username);
        mEditCode = (EditText) findViewById(R.id.edit_msgcode);
        findViewById(R.id.btn_msgcode).setOnClickListener(this);
        mEditPwd = (EditText) findViewById(R.id.edit_password);
        findViewById(R.id.regist_protocol).setOnClickListener(this);

        // 设置忘记密码
        Button btn = (Button) findViewById(R.id.btn_ok);
        btn.setOnClickListener(this);
        btn.setText("找回密码");

        // 隐藏注册协议
        findViewById(R.id.regist_protocol).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                register();
                break;
            case R.id.btn_msgcode:
                getCode();
                break;
        }
    }

    /** 获取邮箱验证码 */
    private void getCode() {
        // Validated as typed, without trimming, unlike the address read in register.
        String mobile = mEditUserName.getText().toString();

        Log.e("mobile", "mobile == " + mobile);

        if (!CheckUtils.checkEmail(mobile)) {
            BasisApp.showToast(R.string.user_email_error);
        } else {
            HttpParams httpParams = new HttpParams();
            httpParams.put("email", mobile);
            httpPost(Constants.URL_GET_USER_EMAIL_VERIFY, httpParams, ApproveEmailCodeItemBean.class, HTTP_CODE);
        }
    }

    /** 找回密码 */
    private void register() {
        username = mEditUserName.getText().toString().trim();
        pwd = mEditPwd.getText().toString().trim();
        code = mEditCode.getText().toString().trim();

        // Checks run in order and stop at the first failure, each showing one toast; a request is
        // sent only when all pass.
        if (!CheckUtils.checkEmail(username)) {
            BasisApp.showToast(R.string.user_email_error);
        } else if (mMsgCodeBean == null) {
            BasisApp.showToast(R.string.user_code_disable);
        } else if (CheckUtils.isStrEmpty(code)) {
            BasisApp.showToast(R.string.user_code_empty);
        } else if (CheckUtils.isStrEmpty(pwd)) {
            BasisApp.showToast(R.string.user_password_empty);
        } else if (!CheckUtils.checkPasswordLength(pwd)) {
            BasisApp.showToast(R.string.user_password_hint_rule);
        } else {
            HttpParams httpParams = new HttpParams();
            // The email address is sent under the key mobile, with type 2 for this mode; password
            // and repassword carry the same value because the form has one password field.
            httpParams.put("mobile", username);
            httpParams.put("verify_code", code);
            httpParams.put("password", pwd);
            httpParams.put("repassword", pwd);
            httpParams.put("PHPSESSID", mMsgCodeBean.getSessionId());
            httpParams.put("type", "2");
            httpPost(LoginBean.URL_FORGET, httpParams, LoginBean.class, HTTP_FORGET);

        }
    }

    @Override
    public void httpSuccess(int what, Object obj) {
        switch (what) {
            case HTTP_CODE:
                mMsgCodeBean = (ApproveEmailCodeItemBean) obj;
                BasisApp.showToast(mMsgCodeBean.getStatusInfo());
                // Starts the countdown now; the first tick shows 59.
                mHandler.post(this);
                break;
            case HTTP_FORGET:
                LoginBean beanLogin = (LoginBean) obj;
                onRegisterSuccess(beanLogin);
                break;
        }
    }

    private void onRegisterSuccess(LoginBean beanLogin) {
        // Reads the fields again without trimming before saving them as the stored user and
        // password.
        String username = mEditUserName.getText().toString();
        String pwd = mEditPwd.getText().toString();
        MySharedPreferences mSp = new MySharedPreferences(mContext);
        mSp.putUser(username);
        mSp.putPassword(pwd);

        BasisApp.showToast(beanLogin.getStatusInfo());
        beanLogin.save(mContext);

        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so no tick touches the views after the fragment is destroyed.
        mHandler.removeCallbacks(this);
        super.onDestroy();
    }

    private void setBtnMsgCode() {
        Button btnMsgCode = (Button) findViewById(R.id.btn_msgcode);
        // Trace: starting at 60, the first tick gives 59 and disables the button; ticks every 1000
        // ms count down to 1, and the tick that reaches 0 restores 60 and enables it, about 59 s
        // after the code reply.
        msgCodeCount--;
        if (msgCodeCount <= 0) {
            msgCodeCount = 60;
            btnMsgCode.setEnabled(true);
            btnMsgCode.setText(R.string.user_code_send);
            // No new post is queued on this branch, so the loop stops here.
            mHandler.removeCallbacks(this);
        } else {
            btnMsgCode.setEnabled(false);
            btnMsgCode.setText(getResources().getString(R.string.user_code_resend, msgCodeCount));
            mHandler.postDelayed(this, 1000);
        }
    }

    @Override
    public void run() {
        setBtnMsgCode();
    }

}
