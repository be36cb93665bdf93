/*
 * Walks the forgot-password screen reached from the login screen's link: request a code for an
 * account, read it from the local server's kept codes, then type it with a new password and
 * confirm. The first test does this by mobile and follows the results back through login and home,
 * ending with the session open and tab 3 shown. The second test checks the refusals for an unknown
 * phone, a missing code and an unregistered e-mail, then makes a reset by e-mail succeed.
 */
package com.dorviria.www.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorviria.www.R;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.home.HomeTabActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reset a forgotten password by mobile or e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ForgetTest extends AccountFlow {

    @Test
    public void resetByMobileSetsTheNewPasswordAndLogsIn() throws Exception {
        Map<String, Object> user = data().newUser("13900000601", null, "old601");
        HomeTabActivity home = home();
        // Tab 3 prompts logged-out users, so tab taps the prompt's button and returns the
        // LoginActivity it started.
        Activity login = tab(home, 3);
        login.findViewById(R.id.login_forget).performClick();
        Activity forget = next(login);
        assertTrue(forget instanceof ForgetBaseActivity);
        assertTrue(texts(forget.getWindow().getDecorView()).contains("找回密码"));
        type(forget, R.id.edit_username, "13900000601");
        click(forget, R.id.btn_msgcode);
        // code reads the last code kept for this phone, so it only has a value after the
        // btn_msgcode request has settled.
        type(forget, R.id.edit_msgcode, code("13900000601"));
        type(forget, R.id.edit_password, "new601");
        click(forget, R.id.btn_ok);

        assertEquals("密码已重置", toast());
        assertEquals("new601", data().passwords.get(user.get("user_id")));
        assertTrue(forget.isFinishing());
        // LoginBean is checked only after the forget screen's result reaches login; login's result
        // then goes to home, which must show tab 3.
        returnResult(forget, login);
        assertTrue(LoginBean.isLogin());
        assertEquals(user.get("user_id"), LoginBean.getUserId());
        returnResult(login, home);
        assertEquals(3, home.getTabHost().getCurrentTab());
    }

    @Test
    public void resetRefusesUnknownAccountsAndWorksByEmail() throws Exception {
        Map<String, Object> user = data().newUser(null, "forget602@example.com", "old602");
        Activity login = tab(home(), 3);
        login.findViewById(R.id.login_forget).performClick();
        Activity forget = next(login);
        type(forget, R.id.edit_username, "13900000699");
        click(forget, R.id.btn_msgcode);
        assertEquals("该手机号未注册", toast());
        // No code was sent for the unregistered number, so confirming right away gets the
        // user_code_disable message.
        click(forget, R.id.btn_ok);
        assertEquals(forget.getString(R.string.user_code_disable), toast());

        // After switching to e-mail, the unknown address passes the code step and is refused only
        // at confirm.
        click(forget, R.id.forget_by_email);
        type(forget, R.id.edit_username, "nobody602@example.com");
        click(forget, R.id.btn_msgcode);
        type(forget, R.id.edit_msgcode, code("nobody602@example.com"));
        type(forget, R.id.edit_password, "new602");
        click(forget, R.id.btn_ok);
        assertEquals("该账号未注册", toast());
        // new602 is still in the password field from before, so only the address and the code
        // change before the reset that succeeds.
        type(forget, R.id.edit_username, "forget602@example.com");
        click(forget, R.id.btn_msgcode);
        type(forget, R.id.edit_msgcode, code("forget602@example.com"));
        click(forget, R.id.btn_ok);
        assertEquals("new602", data().passwords.get(user.get("user_id")));
        assertTrue(forget.isFinishing());
        // Unlike the mobile case, the result is not handed back here, so login stays open.
        assertFalse(login.isFinishing());
    }
}
