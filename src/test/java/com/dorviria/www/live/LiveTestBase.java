package com.dorviria.www.live;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.dorviria.www.AppTestBase;
import com.dorviria.www.bean.LoginBean;
import com.my.utils.MySharedPreferences;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Live jobs: a signed-in user with a live account, the device's network, the home tabs. */
abstract class LiveTestBase extends AppTestBase {

    /**
     * A server user (new unless the phone is taken) with these 模豆, signed in on the device with the live (NetEase) account its
     * log-in saved, as LoginActivity leaves it; the guide was seen before.
     */
    static LoginBean liveUser(String phone, int beans) throws Exception {
        // Reuses the user on reruns, so each test keeps its own phone number.
        Map<String, Object> u = data().userByAccount(phone);
        if (u == null) {
            u = data().newUser(phone, null, "123456");
        }
        // 模豆 are stored as a string; the tests compare them with strings such as "200".
        u.put("user_bean", String.valueOf(beans));
        // The live account id and token are derived from the user id and saved on the device, as
        // the log-in would save them.
        u.put("user_vcloudx_id", "dv" + u.get("user_id"));
        u.put("user_vcloudx_token", "t" + u.get("user_id"));
        Context app = RuntimeEnvironment.getApplication();
        MySharedPreferences sp = new MySharedPreferences(app);
        // Marks the guide as seen, so home() goes from the splash straight to the tabs.
        sp.isFirst(app);
        sp.putLiveUserId((String) u.get("user_vcloudx_id"));
        sp.putLiveUserToken((String) u.get("user_vcloudx_token"));
        // Granted up front so the live screens start without asking; a test can deny one
        // afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Wi-Fi, so entering a room does not ask about mobile data; a test switches to TYPE_MOBILE
        // to get that question.
        network(ConnectivityManager.TYPE_WIFI);
        // Signing in comes last, once the server user and the saved live account are in place.
        return signIn(phone);
    }

    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is connected and available, with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the app and returns the home tabs (the saved log-in goes through the splash). */
    static Activity home() throws Exception {
        Activity splash = launch();
        // The splash needs the same 3500 ms as in HomeTestBase.
        settle(3500);
        return next(splash);
    }

    /** Opens tab index of the home tabs and returns its screen's view. */
    static View tab(Activity home, int index) {
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        // Clicking the tab's indicator switches tabs, as a user's tap would.
        tabs.getTabWidget().getChildTabViewAt(index).performClick();
        settle(500);
        return tabs.getCurrentView();
    }

    /** The first view of this class under v. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> cls) {
        // Depth-first, parent before children, children in index order. Returns null if no view of
        // cls is found.
        if (cls.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
