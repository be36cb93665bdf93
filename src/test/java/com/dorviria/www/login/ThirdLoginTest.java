/*
 * Tests the WeChat and Weibo login buttons with ids from ThirdLoginService.authorize, each stored
 * on a user record with a platform prefix. An unknown id leads to AccountbindPhoneActivity, where
 * a phone is verified by code and linked to the id, followed by NewUserActivity. An id already
 * stored on a user logs that user in and closes login with no further screen. Since the same
 * platform account serves every test, unbind clears the id from every user record before each
 * flow.
 */
package com.dorviria.www.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorviria.www.R;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.home.HomeTabActivity;
import com.dorviria.www.me.systemsetting.AccountbindPhoneActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.login.ThirdLoginService;

/** Log in with WeChat / Weibo and bind a phone. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest extends AccountFlow {

    /**
     * Short names for the bind screen's views.
     */
    private static final int BIND_PHONE = R.id.me_systemsettings_accountbind_phone_edit_newphone;
    private static final int BIND_CODE = R.id.me_systemsettings_accountbind_phone_edit_msgcode;
    private static final int BIND_SEND = R.id.me_systemsettings_accountbind_phone_btn_msgcode;
    private static final int BIND_OK = R.id.me_systemsettings_accountbind_phone_btn_ok;

    @Test
    public void weixinLoginOfANewAccountBindsAPhoneThenAsksTheFirstProfile() throws Exception {
        // The stored id is weixin_ plus the unionid from authorize, the same form the assertion
        // later finds in user_weixin.
        String openid = "weixin_" + ThirdLoginService.authorize(ThirdLoginService.WEIXIN).unionid;
        unbind("user_weixin", openid);
        HomeTabActivity home = home();
        Activity login = tab(home, 3);
        click(login, R.id.login_text_weixin);
        Activity bind = next(login);
        assertTrue(bind instanceof AccountbindPhoneActivity);
        assertTrue(texts(bind.getWindow().getDecorView()).contains("绑定手机号"));
        type(bind, BIND_PHONE, "13900000501");
        click(bind, BIND_SEND);
        type(bind, BIND_CODE, code("13900000501"));
        click(bind, BIND_OK);
        assertEquals("绑定成功", toast());
        Map<String, Object> user = data().userByAccount("13900000501");
        assertEquals(openid, user.get("user_weixin"));

        // After the bind result returns to login, login starts the first-profile screen and
        // finishes; its own result then opens tab 3 on home.
        returnResult(bind, login);
        assertTrue(next(login) instanceof NewUserActivity);
        assertEquals(user.get("user_id"), LoginBean.getUserId());
        assertTrue(login.isFinishing());
        returnResult(login, home);
        assertEquals(3, home.getTabHost().getCurrentTab());
    }

    @Test
    public void weiboLoginOfABoundAccountGoesStraightInAndBindingRefusesATakenPhone() throws Exception {
        String openid = "sina_" + ThirdLoginService.authorize(ThirdLoginService.WEIBO).openid;
        unbind("user_weibo", openid);
        data().newUser("13900000502", null, "pass502");
        Activity login = tab(home(), 3);
        click(login, R.id.login_text_weibo);
        Activity bind = next(login);
        type(bind, BIND_PHONE, "13900000502");
        click(bind, BIND_SEND);
        // The registered phone is refused at send, so no code is typed, confirming gets the
        // user_code_empty message, and the bind screen stays open.
        assertEquals("该手机号已被绑定", toast());
        click(bind, BIND_OK);
        assertEquals(bind.getString(R.string.user_code_empty), toast());
        assertFalse(bind.isFinishing());

        // A second user gets the Weibo id straight on its record, after the id is freed from every
        // other user, so the next Weibo login finds a bound account.
        Map<String, Object> bound = data().newUser("13900000503", null, "pass503");
        unbind("user_weibo", openid);
        bound.put("user_weibo", openid);
        login = tab(home(), 3);
        click(login, R.id.login_text_weibo);
        assertEquals(bound.get("user_id"), LoginBean.getUserId());
        // No bind or profile screen follows; login just closes.
        assertEquals(null, next(login));
        assertTrue(login.isFinishing());
    }

    /** The stand-in platform signs in one account per platform: free it from earlier tests' users. */
    private static void unbind(String key, String openid) {
        // Setting the key to an empty string leaves the field on the record but no longer equal to
        // the non-empty openid.
        for (Map<String, Object> u : data().users.values()) {
            if (openid.equals(u.get(key))) {
                u.put(key, "");
            }
        }
    }
}
