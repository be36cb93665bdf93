package com.dorviria.www.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.dorviria.www.AppTestBase;
import com.dorviria.www.R;
import com.dorviria.www.me.my.work.MeMyWorkActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.my.utils.MySharedPreferences;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The way to "我的工作" (home tabs → 我的 → 我的工作) and small helpers for its screens. */
public abstract class WorkTestBase extends AppTestBase {

    /** A new server user with this balance, signed in on the device. */
    protected static Map<String, Object> user(String phone, double money) throws Exception {
        Map<String, Object> u = data().newUser(phone, null, "123456");
        // The balance is written on the server user before the device signs in.
        u.put("user_surplus_money", money);
        signIn(phone);
        return u;
    }

    protected static String id(Map<String, Object> user) {
        return (String) user.get("user_id");
    }

    protected static String artist(String phone) {
        // This looks up an existing server user, such as a seeded artist, by phone and gives their
        // id.
        return id(data().userByAccount(phone));
    }

    /** From the app's start, signed in: 我的 tab → 我的工作. */
    protected static Activity work() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new MySharedPreferences(app).isFirst(app); // the guide was seen before
        Activity splash = launch();
        settle(3500);
        TabActivity home = (TabActivity) next(splash);
        home.getTabHost().getTabWidget().getChildTabViewAt(3).performClick();
        settle(500);
        // The 我的 tab runs in its own activity, reached through one of its views.
        Activity me = (Activity) home.getTabHost().getCurrentView().findViewById(R.id.me_myjob).getContext();
        me.findViewById(R.id.me_myjob).performClick();
        Activity work = next(me);
        // Failing here gives a clear message instead of a wrong cast or missing views later.
        if (!(work instanceof MeMyWorkActivity)) {
            throw new AssertionError("not 我的工作: " + work);
        }
        return work;
    }

    /** Clicks a view and starts the screen it asked for. */
    protected static Activity open(Activity from, View view) throws Exception {
        view.performClick();
        settle(300);
        return next(from);
    }

    /** Clicks the view id of a screen and starts the screen it asked for. */
    protected static Activity open(Activity from, int id) throws Exception {
        return open(from, from.findViewById(id));
    }

    /** Sends the result a finished screen left back to the screen that started it. */
    protected static void back(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle(500);
    }

    /** The shown view with this id (tabs keep hidden fragments with the same ids). */
    protected static View shown(Activity a, int id) {
        // The search starts from the window's root view, depth first. The first visible match
        // wins.
        return shown(a.getWindow().getDecorView(), id);
    }

    private static View shown(View v, int id) {
        // A hidden view hides its whole subtree, so the search stops there.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Row i of a pull-to-refresh list (its header row not counted). */
    protected static View row(View list, int i) {
        ListView lv = ((PullToRefreshListView) list).getRefreshableView();
        // Header rows take list positions, so data row i sits at position i + header count.
        // Selecting it makes sure it is laid out.
        lv.setSelection(i + lv.getHeaderViewsCount());
        settle(100);
        // The child index is the list position minus the first visible position.
        return lv.getChildAt(i + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    protected static int rows(View list) {
        ListView lv = ((PullToRefreshListView) list).getRefreshableView();
        // Header and footer rows are not data. For example, a count of 3 with one header and one
        // footer gives 1 row.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    protected static void click(View row, int id) {
        row.findViewById(id).performClick();
        settle(500);
    }

    /** Presses the button id of the dialog on top. */
    protected static void dialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        settle(500);
    }

    protected static String toast() {
        settle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A call to the stand-in server as another device would make it (e.g. the artist's side). */
    protected static String post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // kv alternates key and value, and an odd length throws. Values are form-encoded and
            // keys are sent as they are, so ("item","街 拍") becomes item=%E8%A1%97+%E6%8B%8D.
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // The base address comes from the dorviria.api system property.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("dorviria.api") + path).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        // The \A delimiter reads the whole body as one token. An empty body throws
        // NoSuchElementException.
        String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        // Any answer without status 200 fails the calling test.
        if (!answer.contains("\"statusCode\":200")) {
            throw new AssertionError(path + ": " + answer);
        }
        // This gives the order_id digits. When there is no order_id, the answer comes back
        // unchanged.
        return answer.replaceAll(".*\"order_id\":\"(\\d+)\".*", "$1");
    }
}
