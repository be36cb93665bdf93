/*
 * Robolectric tests that drive the settings screens reached from the 我的 page and check both what
 * the screens show and what ends up in the user's record map and in data(). Each test builds a
 * user map with user() and walks screen to screen with open(). The account screen stays open while
 * its sub-screens are used, so its toggle icons can be read again after a tap. Order matters in
 * the first test: the phone, email and WeChat bindings come before the password change, because
 * that change logs the user out and leads to the login screen.
 */
package com.dorviria.www.me.systemsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.dorviria.www.R;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.me.MeTestBase;
import com.my.utils.MySharedPreferences;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings: account binding, password, privacy, feedback, about us. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MeTestBase {

    /**
     * These ids are shared by two screens. The phone-binding screen uses OLD, NEW, CODE, SEND and
     * OK. The change-password screen uses OLD, NEW, CONFIRM and OK, so there NEW holds the new
     * password rather than a phone number.
     */
    private static final int NEW = R.id.me_systemsettings_accountbind_phone_edit_newphone;
    private static final int OLD = R.id.me_systemsettings_accountbind_phone_edit_oldpassword;
    private static final int CODE = R.id.me_systemsettings_accountbind_phone_edit_msgcode;
    private static final int SEND = R.id.me_systemsettings_accountbind_phone_btn_msgcode;
    private static final int CONFIRM = R.id.me_systemsettings_accountbind_phone_edit_newphone_corfirm;
    private static final int OK = R.id.me_systemsettings_accountbind_phone_btn_ok;

    /** 我的 → settings (title button) → 账号绑定, logged in with password 123456. */
    private static Activity accounts(Map<String, Object> u) throws Exception {
        // The stored password has to match the "123456" the tests type as OLD; wrongInputIsRefused
        // types 000000 against it and expects a refusal.
        new MySharedPreferences(RuntimeEnvironment.getApplication()).putPassword("123456");
        // The inner open() reaches the settings screen through the title's right button; the outer
        // open() goes on from there to account binding.
        return open(open(me(u), R.id.base_btn_right), R.id.me_systemsettings_accountbind);
    }

    private static int icon(Activity a, int id) {
        // Reads the resource id that the ImageView's drawable was created from, through its
        // Robolectric shadow, so a toggle's state can be compared with R.drawable.me_btn_on or
        // me_btn_off.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bindPhoneEmailWechatThenChangePassword() throws Exception {
        Map<String, Object> u = user("13962620001");
        // The accounts activity is reused for every binding below and for the WeChat icon checks.
        Activity accounts = accounts(u);
        Activity phone = open(accounts, R.id.me_systemsettings_accountbind_phone);
        type(phone, OLD, "123456");
        type(phone, NEW, "13962620011");
        click(phone, SEND);
        // The value code() gives for the same new number is accepted as the message code, since
        // the binding then succeeds.
        type(phone, CODE, code("13962620011"));
        click(phone, OK);
        // u is the live server record of this user, so the new phone shows up in it directly.
        assertEquals("13962620011", u.get("user_phone"));
        assertTrue(phone.isFinishing());

        Activity email = open(accounts, R.id.me_systemsettings_accountbind_email);
        assertEquals("绑定新邮箱", text(email, R.id.base_title_text));
        type(email, R.id.me_approve_phone_et, "c62@example.com");
        click(email, R.id.me_approve_phone_btn_msgcode);
        type(email, R.id.me_approve_phone_et_msgcode, code("c62@example.com"));
        click(email, R.id.base_title_right_text);
        assertEquals("c62@example.com", u.get("user_email"));
        assertEquals("绑定成功", toast());

        int wechat = R.id.me_systemsettings_accountbind_winxin_iv;
        // WeChat starts unbound; one tap binds a value prefixed "weixin_" and flips the icon to
        // on.
        assertEquals(R.drawable.me_btn_off, icon(accounts, wechat));
        click(accounts, R.id.me_systemsettings_accountbind_winxin);
        assertTrue(((String) u.get("user_weixin")).startsWith("weixin_"));
        assertEquals(R.drawable.me_btn_on, icon(accounts, wechat));
        assertEquals(u.get("user_weixin"), LoginBean.getInstance().getUser_weixin()); // profile fetched again

        // The password change comes last because it ends the login.
        Activity password = open(accounts, R.id.me_systemsettings_accountbind_changepassword);
        // The message-code row is hidden on this screen, so no code is needed to change the
        // password.
        assertFalse(shown(password, R.id.me_systemsettings_accountbind_phone_ll_msgcode));
        type(password, OLD, "123456");
        type(password, NEW, "654321");
        type(password, CONFIRM, "654321");
        click(password, OK);
        // Passwords are kept in data().passwords, keyed by user_id.
        assertEquals("654321", data().passwords.get(u.get("user_id")));
        assertFalse(LoginBean.isLogin()); // log in again with the new password
        assertTrue(next(password) instanceof LoginActivity);
    }

    @Test
    public void wrongInputIsRefused() throws Exception {
        Map<String, Object> u = user("13962620002");
        // A second user owns 13962620003, so binding that number to u must be refused.
        user("13962620003");
        Activity accounts = accounts(u);
        Activity password = open(accounts, R.id.me_systemsettings_accountbind_changepassword);
        type(password, OLD, "000000");
        // Clicks that are expected to be refused use performClick directly, as at 104 and 122.
        password.findViewById(OK).performClick();
        assertEquals("原密码不正确！", toast());
        // The refused attempt leaves the stored password as it was.
        assertEquals("123456", data().passwords.get(u.get("user_id")));

        Activity phone = open(accounts, R.id.me_systemsettings_accountbind_phone);
        type(phone, NEW, "13962620003");
        click(phone, SEND);
        assertEquals("该手机号已被绑定", toast()); // another user's phone
        type(phone, NEW, "13962620012");
        // OLD is left empty on this screen, so any code will do; the refusal comes before the code
        // is checked.
        type(phone, CODE, "123456");
        phone.findViewById(OK).performClick();
        assertEquals("请输入密码", toast()); // the login password first
        // After both refusals the phone is still the one u was created with.
        assertEquals("13962620002", u.get("user_phone"));
    }

    @Test
    public void privacyFeedbackAboutAndUpdates() throws Exception {
        Map<String, Object> u = user("13962620004");
        // The settings activity is kept so each sub-screen below can be opened from it.
        Activity settings = open(me(u), R.id.base_btn_right);
        Activity privacy = open(settings, R.id.me_systemsettings_privacysettings);
        int shows = R.id.me_systemsettings_privacysettings_nickname_iv;
        assertEquals(R.drawable.me_btn_on, icon(privacy, shows));
        click(privacy, R.id.me_systemsettings_privacysettings_nickname);
        // Switching the nickname display off stores 2 in the record, and LoginBean then reports
        // false, matching the off icon.
        assertEquals(2, u.get("user_show_surename"));
        assertFalse(LoginBean.getInstance().getUser_show_surename());
        assertEquals(R.drawable.me_btn_off, icon(privacy, shows));

        Activity feedback = open(settings, R.id.me_systemsettings_feedback);
        feedback.findViewById(R.id.me_systemsettings_feedback_btn_ok).performClick();
        assertEquals("请输入反馈内容", toast());
        type(feedback, R.id.me_systemsettings_feedback_et_content, "希望多些通告");
        click(feedback, R.id.me_systemsettings_feedback_btn_ok);
        // The newest feedback is the last entry of data().feedbacks.
        Map<String, Object> last = data().feedbacks.get(data().feedbacks.size() - 1);
        assertEquals("希望多些通告", last.get("content"));
        assertTrue(feedback.isFinishing());

        Activity about = open(settings, R.id.me_systemsettings_aboutme);
        // Waits so the about data has been filled in before the phone text is read.
        settle(500);
        assertEquals(data().about.get("phone"), text(about, R.id.about_us_phone));
        about.findViewById(R.id.about_us_phone).performClick();
        // Tapping the phone number starts an ACTION_DIAL intent, not an activity of the app.
        assertEquals(Intent.ACTION_DIAL, shadowOf(about).getNextStartedActivity().getAction());

        click(settings, R.id.me_systemsettings_versionupgrade);
        // Only part of the toast is checked, with contains.
        assertTrue(toast().contains("已是最新版本"));
    }
}
