/*
 * Covers sign-up from the login screen and the first-profile screen that follows it. Registration
 * goes through RegistBaseActivity: request a code, read it from the local server, set a password
 * and confirm. Success stores the account on the server, sets LoginBean's user id and starts
 * NewUserActivity; handing the results back through login and home then opens tab 3. The profile
 * tests start the app with the newuser preference's isFirst flag set, so the splash goes to
 * NewUserActivity. They then fill avatar, nickname, gender, age and city, and check each required
 * field's message in order.
 */
package com.dorviria.www.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dorviria.www.R;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.home.HomeTabActivity;
import com.dorviria.www.other.LocalWebViewActivity;
import com.my.utils.MySharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Register by mobile or e-mail, fill the first profile. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountFlow {

    @Test
    public void registerByMobileFromTheLoginPromptLeadsToTheFirstProfile() throws Exception {
        HomeTabActivity home = home();
        Activity login = tab(home, 3);
        login.findViewById(R.id.login_regist).performClick();
        Activity regist = next(login);
        assertTrue(regist instanceof RegistBaseActivity);
        // The protocol link opens a LocalWebViewActivity that loads a bundled asset page, while
        // the regist screen stays open underneath for the rest of the form.
        regist.findViewById(R.id.regist_protocol).performClick();
        Activity protocol = next(regist);
        assertTrue(protocol instanceof LocalWebViewActivity);
        assertEquals("file:///android_asset/regist_protocol.html", shadowOf((WebView) protocol.findViewById(R.id.webview))
                .getLastLoadedUrl());

        type(regist, R.id.edit_username, "13900000201");
        click(regist, R.id.btn_msgcode);
        assertEquals("验证码已发送", toast());
        // The send button stays disabled after a code has been sent.
        assertFalse(regist.findViewById(R.id.btn_msgcode).isEnabled());
        type(regist, R.id.edit_msgcode, code("13900000201"));
        type(regist, R.id.edit_password, "pass201");
        click(regist, R.id.btn_ok);

        // The account is looked up by the phone it was registered with; the stored password and
        // the matching LoginBean id show that the server kept the form and the app took the new
        // id.
        Map<String, Object> user = data().userByAccount("13900000201");
        assertEquals("pass201", data().passwords.get(user.get("user_id")));
        assertEquals(user.get("user_id"), LoginBean.getUserId());
        assertTrue(next(regist) instanceof NewUserActivity);
        // isLogin is checked only after the regist result reaches login, although the user id was
        // already set before that hand-off.
        returnResult(regist, login);
        assertTrue(LoginBean.isLogin());
        returnResult(login, home);
        assertEquals(3, home.getTabHost().getCurrentTab());
    }

    @Test
    public void registerByEmailAndTheChecksOfBothForms() throws Exception {
        data().newUser("13900000202", null, "pass202");
        Activity login = tab(home(), 3);
        login.findViewById(R.id.login_regist).performClick();
        Activity regist = next(login);
        // A seven-digit number fails the mobile format check. The full number is then refused at
        // confirm because no code was sent, and refused at send because it is already registered.
        type(regist, R.id.edit_username, "1390000");
        click(regist, R.id.btn_msgcode);
        assertEquals(regist.getString(R.string.user_mobile_error), toast());
        type(regist, R.id.edit_username, "13900000202");
        click(regist, R.id.btn_ok);
        assertEquals(regist.getString(R.string.user_code_disable), toast());
        click(regist, R.id.btn_msgcode);
        assertEquals("该手机号已注册", toast());

        click(regist, R.id.regist_by_email);
        type(regist, R.id.edit_username, "new203@example.com");
        click(regist, R.id.btn_msgcode);
        // A made-up code is refused and leaves no account behind; only the code the server kept
        // for the address, fetched after a fresh send, registers it.
        type(regist, R.id.edit_msgcode, "000000");
        type(regist, R.id.edit_password, "pass203");
        click(regist, R.id.btn_ok);
        assertEquals("验证码错误", toast());
        assertEquals(null, data().userByAccount("new203@example.com"));
        click(regist, R.id.btn_msgcode);
        type(regist, R.id.edit_msgcode, code("new203@example.com"));
        click(regist, R.id.btn_ok);
        assertEquals("注册成功", toast());
        assertEquals(LoginBean.getUserId(), data().userByAccount("new203@example.com").get("user_id"));
        assertTrue(next(regist) instanceof NewUserActivity);
    }

    @Test
    public void firstProfileWithAvatarAgeAndCityThenHome() throws Exception {
        // signIn gives a logged-in user, so the profile screen saves to that user's record.
        LoginBean me = signIn("13900000204");
        Activity profile = launchProfile();
        assertTrue(profile instanceof NewUserActivity);

        pickAvatar(profile);
        Map<String, Object> user = data().users.get(me.getUser_id());
        assertEquals("头像上传成功", toast());
        // The avatar is uploaded when it is picked, not on save: user_image already names an image
        // stored on the server.
        assertTrue(data().images.containsKey(String.valueOf(user.get("user_image"))));

        type(profile, R.id.new_user_name, "小林");
        profile.findViewById(R.id.new_user_woman).performClick();
        // The age picker is confirmed without scrolling, and the save below must record 20.
        profile.findViewById(R.id.new_user_age).performClick();
        PopupWindow age = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        age.getContentView().findViewById(R.id.pop_btn_ok).performClick();
        profile.findViewById(R.id.new_user_address).performClick();
        Activity cities = next(profile);
        GridView hot = (GridView) cities.findViewById(R.id.hot_city_gridView);
        // Position 1 picks the second hot city; the city screen's result must be handed back
        // before the profile can use it.
        hot.performItemClick(hot.getChildAt(1), 1, 1);
        returnResult(cities, profile);
        click(profile, R.id.new_user_ok_btn);

        assertEquals("小林", user.get("user_username"));
        assertEquals(2, user.get("user_gender"));
        assertEquals(20, user.get("user_age"));
        assertEquals("上海", user.get("user_syci_name"));
        // Saving clears the newuser isFirst flag that launchProfile sets in order to reach this
        // screen.
        assertFalse(profile.getSharedPreferences("newuser", 0).getBoolean("isFirst", true));
        assertTrue(next(profile) instanceof HomeTabActivity);
    }

    @Test
    public void firstProfileNeedsAnAvatarAPlainNicknameAnAgeAndACity() throws Exception {
        LoginBean me = signIn("13900000205");
        Activity profile = launchProfile();
        // The checks answer in a fixed order (avatar, nickname characters, age, city), so each
        // step fixes only the field the last message named.
        click(profile, R.id.new_user_ok_btn);
        assertEquals("请选择头像", toast());
        pickAvatar(profile);
        type(profile, R.id.new_user_name, "小林!");
        click(profile, R.id.new_user_ok_btn);
        assertEquals("昵称只能由数字、字母、文字组成", toast());
        type(profile, R.id.new_user_name, "小林");
        click(profile, R.id.new_user_ok_btn);
        assertEquals("请选择年龄", toast());
        // Typing into the age field directly satisfies the age check without using the picker.
        type(profile, R.id.new_user_age, "20岁");
        click(profile, R.id.new_user_ok_btn);
        assertEquals("请选择城市", toast());
        // None of the refused saves reached the server: the record still has its default name
        // built from the user id.
        assertEquals("用户" + me.getUser_id(), data().users.get(me.getUser_id()).get("user_username"));
        assertFalse(profile.isFinishing());
    }

    /** A start of the app by a user who has not filled the first profile yet ("newuser".isFirst). */
    private static Activity launchProfile() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new MySharedPreferences(app).isFirst(app);
        // The guide flag is marked as seen, while the newuser flag set to true makes the splash
        // open the first-profile screen instead of the home tabs.
        app.getSharedPreferences("newuser", 0).edit().putBoolean("isFirst", true).commit();
        Activity splash = launch();
        settle(3500);
        return next(splash);
    }

    /** Avatar → 从相册选择; the gallery's part: the picked picture, cropped into the file the chooser asked for. */
    private static void pickAvatar(Activity profile) throws Exception {
        profile.findViewById(R.id.new_user_photo_add).performClick();
        Activity chooser = next(profile);
        chooser.findViewById(R.id.btn_pick_photo).performClick();
        // The gallery request is not run. The test reads the started intent, writes a 40×40 JPEG
        // where its EXTRA_OUTPUT points, and answers with RESULT_OK as the gallery would.
        Intent gallery = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri output = gallery.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        FileOutputStream out = new FileOutputStream(new File(output.getPath()));
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The chooser gets the gallery result first; its own result then goes back to the profile,
        // after which the upload message is expected.
        shadowOf(chooser).receiveResult(gallery, Activity.RESULT_OK, new Intent());
        returnResult(chooser, profile);
    }
}
