package com.dorviria.www;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvebex.library.json.JSON;
import com.dorviria.server.Data;
import com.dorviria.server.Json;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.model.ImServer;

import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.TestBasisApp;
import com.dorviria.www.bean.LoginBean;
import com.netease.nimlib.sdk.NIMClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Shared by the tests: waiting for the app's HTTP calls, starting the next screen, resetting statics. */
public abstract class AppTestBase {

    protected static Data data() {
        return TestBasisApp.server.data;
    }

    /**
     * A user of the stand-in server, logged in on this device as the app leaves it after a log-in: the profile the
     * server sends, parsed and saved by the app's own LoginBean.
     */
    protected static LoginBean signIn(String phone) throws Exception {
        // An existing phone is reused, so two calls with one phone sign in the same user_id.
        Map<String, Object> user = data().userByAccount(phone);
        if (user == null) {
            user = data().newUser(phone, null, "123456");
        }
        // The server row goes through JSON so LoginBean fills its fields as it does from a login
        // answer.
        LoginBean bean = JSON.parseObject(Json.write(user), LoginBean.class);
        bean.save(RuntimeEnvironment.getApplication());
        return bean;
    }

    /** Lets background work (HTTP calls to the stand-in server) finish while the main looper runs for ms of app time. */
    public static void settle(long ms) {
        // Each pass advances the main looper 50 ms but sleeps only 10 ms of real time. For
        // example, settle(4000) makes 80 passes: 4 s of app time and about 0.8 s of wall time for
        // the HTTP threads.
        for (long t = 0; t < ms; t += 50) {
            try {
                // The real sleep gives background threads time to post answers, which the next
                // idleFor then runs.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so it stays visible, and the loop goes on.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Starts the app as its user does: the manifest's MAIN/LAUNCHER activity, location permission granted. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the first screen finds them already granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // This is null when the manifest has no MAIN/LAUNCHER activity, and the next line then
        // throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The guide waits for its user: page to its end, press its button, and return the next screen. */
    public static Activity passGuide(Activity guide) throws ClassNotFoundException {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // Index count - 1 is the last page, where the go button is meant to be pressed.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        settle(500);
        guide.findViewById(R.id.guide_btn_go).performClick();
        return next(guide);
    }

    /** Starts the screen that {@code from} asked for (or null) the way the system would. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity takes the intent off the queue, so each started screen is
        // returned once. Later starts stay queued for the next call.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An intent without a component names no class that could be built, so it is dropped.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity(); // a system screen, e.g. a permission request
        }
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and makes the window visible, as a system
        // start would.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(500);
        return activity;
    }

    /** The visible texts of a screen, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Invisible and gone views are skipped along with all their children, so only what a user
        // sees is listed.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews, EditTexts included, add nothing.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Every test starts from the server's seed data. */
    @Before
    public void resetServer() {
        TestBasisApp.server.reset();
    }

    /** Statics survive between the tests of one sandbox: x.Ext keeps the first Application, the app keeps its user. */
    @After
    public void resetStatics() throws Exception {
        // The field is private, so it is cleared by reflection. Otherwise the next test's x calls
        // would use the previous Application.
        Field app = org.xutils.x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, null);
        ReflectionHelpers.setStaticField(LoginBean.class, "sLoginBean", null);
        new java.io.File(LoginBean.FILE_CACHE).delete(); // its path was fixed by the sandbox's first test: it outlives a test
        BasisApp.mUserBean = null;
        com.belvebex.library.basis.gadget.FileSaveHandler.removeObject(LoginBean.FILE_CACHE); // the saved user lives in a file the next test's BasisApp would load
        com.netease.nim.live.LiveCache.clear(); // the live account and the gift picked in a live room
        com.netease.nim.live.entertainment.adapter.GiftAdapter.setPosition(-1);
        // The SDK clients keep their state in statics, and these resets let the next test's
        // Application start them again.
        ImServer.resetForTest();
        NIMClient.resetForTest();
        JPushInterface.resetForTest();
        // Database helpers hold a single instance. Clearing it makes the next test open a new one.
        ReflectionHelpers.setStaticField(com.dorviria.www.home.city.db.CityDBOperator.class, "instance", null);
        ReflectionHelpers.setStaticField(com.dorviria.www.message.db.FriendDBOperator.class, "INSTANCE", null);
        com.my.utils.mapgaode.LocationUtil.mLocation = null;
        com.my.utils.mapgaode.LocationUtil.mAddress = null;
        com.dorviria.www.me.approve.ProfessionByOne.CationOne = false;
        ReflectionHelpers.setStaticField(com.dorviria.www.message.JMessageUtils.class, "sTicked", false);
    }
}
