/*
 * Covers password login from the Me tab's prompt, the login form's checks, and logout from the Me
 * screen. Logged-out taps on tab 2 or 3 go through tab, which returns the LoginActivity; for a
 * logged-in user, tab 3 opens directly and tab returns null. Results are passed back with
 * returnResult so the home tabs react as they would after a real finish. The logout test follows
 * the restarted HomeTabActivity to confirm the prompt is back.
 */
package com.dorviria.www.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.home.HomeTabActivity;
import com.dorviria.www.me.MeActivity;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log in with a password, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountFlow {

    @Test
    public void loginFromTheMeTabPromptOpensTheMeTab() throws Exception {
        Map<String, Object> user = data().newUser("13900000401", null, "pass401");
        user.put("user_username", "阿四");
        // The nickname is changed on the user record and passed to Data.rename before login; the
        // test later expects it in LoginBean and on the Me tab.
        Data.rename(user);
        HomeTabActivity home = home();
        Activity login = tab(home, 3);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.login_edit_user, "13900000401");
        type(login, R.id.login_edit_password, "pass401");
        click(login, R.id.btn_ok);

        assertTrue(LoginBean.isLogin());
        assertEquals("阿四", LoginBean.getInstance().getUser_username());
        assertTrue(login.isFinishing());
        // The checks of the current tab, MeActivity and the nickname come after login's result is
        // handed back to home.
        returnResult(login, home);
        assertEquals(3, home.getTabHost().getCurrentTab());
        assertTrue(current(home) instanceof MeActivity);
        assertTrue(texts(home.getWindow().getDecorView()).contains("阿四"));
    }

    @Test
    public void loginChecksItsFieldsAndTheServerRefusesAWrongPassword() throws Exception {
        data().newUser("13900000402", null, "pass402");
        Activity login = tab(home(), 2);
        // With both fields empty the account check answers first. A two-character password then
        // gets the password-rule message, and only the well-formed wrong password gets the
        // server's refusal.
        click(login, R.id.btn_ok);
        assertEquals("账号不能为空", toast());
        type(login, R.id.login_edit_user, "13900000402");
        type(login, R.id.login_edit_password, "12");
        click(login, R.id.btn_ok);
        assertEquals(login.getString(R.string.user_password_hint_rule), toast());
        type(login, R.id.login_edit_password, "wrong402");
        click(login, R.id.btn_ok);
        assertEquals("账号或密码错误", toast());
        assertFalse(LoginBean.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void logoutFromTheMeTabEndsTheSessionAndRestartsHome() throws Exception {
        // signIn sets up a logged-in session first, so tab 3 opens the Me screen without a prompt
        // and tab returns null.
        signIn("13900000403");
        HomeTabActivity home = home();
        assertNull(tab(home, 3));
        settle(1000); // the Me tab's profile answer
        assertNotNull(JMessageClient.getMyInfo());
        MeActivity me = (MeActivity) current(home);
        me.findViewById(R.id.me_btn_back).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确认退出当前账号？"));
        // The dialog's OK button confirms the logout; after it, the session, the JMessage user and
        // push must all be stopped, and home is started again.
        confirm.findViewById(R.id.me_photoalbum_editname_dialog_btn_ok).performClick();

        assertFalse(LoginBean.isLogin());
        assertNull(JMessageClient.getMyInfo());
        assertTrue(JPushInterface.isPushStopped(me));
        assertTrue(me.isFinishing());
        Activity again = next(home);
        assertTrue(again instanceof HomeTabActivity);
        // On the restarted home, tab 1 needs no login, while tab 3 prompts again.
        assertNull(tab((HomeTabActivity) again, 1));
        assertTrue(tab((HomeTabActivity) again, 3) instanceof LoginActivity);
    }
}
