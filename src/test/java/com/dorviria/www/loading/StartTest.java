/*
 * Drives the app's start through the splash screen in three situations: a first launch that shows
 * the guide before the home tabs, a later launch whose saved login the local server accepts, and
 * one whose saved user id it refuses. Each test writes the saved-preference state before calling
 * launch, because the splash reads that state to choose its next screen. The test then lets time
 * pass with settle and checks the activity the splash started next.
 */
package com.dorviria.www.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.dorviria.www.AppTestBase;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.home.HomeTabActivity;
import com.my.utils.MySharedPreferences;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** First launch, splash, auto-login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchShowsSplashThenGuideThenHomeTabs() throws Exception {
        long start = SystemClock.uptimeMillis();
        Activity splash = launch();
        // Timing is measured from before launch, so the time launch itself takes counts toward the
        // wait. For example, if launch takes 400 ms, settle gets 2500 ms and the clock stands at
        // 2900 ms after the start.
        settle(2900 - (SystemClock.uptimeMillis() - start));
        assertEquals(null, next(splash)); // the splash stays three seconds
        // Another 200 ms takes the clock to about 3100 ms, past the three-second mark, so the
        // splash has now started its next screen.
        settle(200);
        Activity guide = next(splash);
        assertTrue(guide instanceof GuideActivity);
        Activity home = passGuide(guide);
        assertTrue(home instanceof HomeTabActivity);
        assertTrue(texts(home.getWindow().getDecorView()).contains("首页"));
    }

    @Test
    public void laterLaunchWithSavedLoginLogsInThroughServer() throws Exception {
        // The nickname is put on the record that newUser returns before the launch, and the last
        // assertion expects it back in LoginBean after the auto-login.
        Map<String, Object> user = data().newUser("13900000001", null, "123456");
        user.put("user_username", "小林");
        Context app = RuntimeEnvironment.getApplication();
        MySharedPreferences sp = new MySharedPreferences(app);
        sp.isFirst(app); // the guide was seen before
        sp.putUserID((String) user.get("user_id"));
        sp.putIsLogined(true);

        Activity splash = launch();
        // 3500 ms leaves time after the three-second splash for the login round trip.
        settle(3500);
        assertTrue(next(splash) instanceof HomeTabActivity);
        assertTrue(LoginBean.isLogin());
        assertEquals("小林", LoginBean.getInstance().getUser_username());
    }

    @Test
    public void savedLoginTheServerRefusesEndsLoggedOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MySharedPreferences sp = new MySharedPreferences(app);
        sp.isFirst(app);
        // The server has no user with this id; the splash still goes on to the home tabs, but
        // LoginBean stays logged out.
        sp.putUserID("no-such-user");
        sp.putIsLogined(true);

        Activity splash = launch();
        settle(3500);
        assertTrue(next(splash) instanceof HomeTabActivity);
        assertFalse(LoginBean.isLogin());
    }
}
