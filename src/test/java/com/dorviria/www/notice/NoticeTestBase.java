package com.dorviria.www.notice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorviria.server.Data;
import com.dorviria.www.AppTestBase;
import com.dorviria.www.R;
import com.dorviria.www.bean.HomeCityListData;
import com.dorviria.www.home.HomeTabActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Steps the notice tests share: the home tabs, list rows, popups, dialogs and results between screens. */
abstract class NoticeTestBase extends AppTestBase {

    /** A server user with a profile, saved on the device as logged in. */
    static Map<String, Object> user(String phone, boolean artist, double money) throws Exception {
        Map<String, Object> u = data().newUser(phone, null, "123456");
        // Every user made here is certified. user_artist_status is 1 for an artist and 2
        // otherwise.
        u.put("user_cert_status", 1);
        u.put("user_artist_status", artist ? 1 : 2);
        u.put("user_surplus_money", money);
        // signIn comes after the fields are set, so the profile saved on the device can carry
        // them.
        signIn(phone);
        return u;
    }

    /** A city of its own on the server, chosen on the device (as CityChooseActivity saves it). */
    static String city(String name) {
        // The "c" prefix and a new id give each test its own city, so the city list shows only
        // that test's notices.
        String id = "c" + data().newId();
        data().cities.add(Data.row("syci_id", id, "syci_name", name, "syci_pinyin", "test", "hot", 0));
        HomeCityListData c = new HomeCityListData();
        c.setSyci_id(id);
        c.setSyci_name(name);
        // Saving the city here makes it the one the device treats as chosen.
        c.save();
        return id;
    }

    static Map<String, Object> notice(Map<String, Object> owner, String cityId, String name, int type, int price) {
        // All times are seconds from t, stored as strings. Sign-up ends at t+7 days, work runs
        // from t+10 to t+11 days.
        long t = Data.now();
        Map<String, Object> n = Data.row("notice_id", data().newId(), "notice_user_id", owner.get("user_id"), "notice_name", name,
                "notice_type", String.valueOf(type), "notice_syci_id", cityId, "notice_work_start", String.valueOf(t + 10 * 86400),
                "notice_work_end", String.valueOf(t + 11 * 86400), "notice_sign_end", String.valueOf(t + 7 * 86400),
                "notice_create_time", String.valueOf(t), "notice_address", "厦门", "notice_price", String.valueOf(price),
                "notice_male", "1", "notice_female", "1", "notice_work", "2", "notice_content", name, "notice_status", "1",
                "notice_is_top", 0, "notice_click_num", 0, "notice_discussion", 0, "is_discussion", 0);
        // A new notice goes to the front and becomes row 0 of its city's list.
        data().notices.add(0, n);
        return n;
    }

    static Map<String, Object> signup(Map<String, Object> n, Map<String, Object> artist) {
        Map<String, Object> s = Data.row("usnosi_id", data().newId(), "usnosi_notice_id", n.get("notice_id"),
                "usnosi_user_id", artist.get("user_id"), "usnosi_status", "1", "time", Data.now());
        data().signups.add(0, s);
        return s;
    }

    /** The home tabs as the app shows them after the splash. */
    static HomeTabActivity home() {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        settle(500);
        return home;
    }

    /** Taps home tab index and returns the activity the tab shows. */
    static Activity tab(HomeTabActivity home, int index, String tag) {
        home.getTabHost().getTabWidget().getChildTabViewAt(index).performClick();
        settle(500);
        // The tab's activity is read from the shadow's private "started" map by tag. The tag must
        // be the tab's own ("find", "me").
        Map<String, ActivityController<?>> started = ReflectionHelpers.getField(Shadow.extract(home.getLocalActivityManager()), "started");
        return started.get(tag).get();
    }

    /** 发现 → 同城. */
    static Activity sameCity() throws Exception {
        HomeTabActivity home = home();
        tab(home, 1, "find").findViewById(R.id.find_base_city_circular).performClick();
        return next(home);
    }

    static ListView list(Activity a) {
        return list(a.getWindow().getDecorView());
    }

    static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.listview)).getRefreshableView();
    }

    /** The rows of a pull-to-refresh list, without its header. */
    static int rows(Activity a) {
        return rows(a.getWindow().getDecorView());
    }

    static int rows(View root) {
        // The adapter count includes headers. A count of 3 with 1 header gives 2 rows.
        return list(root).getAdapter().getCount() - list(root).getHeaderViewsCount();
    }

    static View row(Activity a, int row) {
        return row(a.getWindow().getDecorView(), row);
    }

    /** The view of a row, scrolled into sight. */
    static View row(View root, int row) {
        ListView lv = list(root);
        int position = row + lv.getHeaderViewsCount();
        // A row outside the visible range is scrolled to first; otherwise getChildAt would give
        // null.
        if (position < lv.getFirstVisiblePosition() || position > lv.getLastVisiblePosition()) {
            lv.setSelection(position);
            settle(100);
        }
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    static Activity tapRow(Activity a, int row) throws Exception {
        ListView lv = list(a);
        // No view and item id 0 are passed, which suits only listeners that use the position
        // alone.
        lv.performItemClick(null, row + lv.getHeaderViewsCount(), 0);
        return next(a);
    }

    /**
     * Robolectric answers Activity.getCurrentFocus() only with what a test sets; on a device it is the window's
     * focused view, which the popups of these screens take as their anchor.
     */
    static void focus(Activity a) {
        shadowOf(a).setCurrentFocus(a.getWindow().getCurrentFocus());
    }

    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Gives null when no popup exists or it was dismissed. Callers chain findViewById on the
        // result, so that case throws.
        return p == null || !p.isShowing() ? null : p.getContentView();
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d;
    }

    /** Confirms the dialog on show (DeleteDialog or CustomDialog). */
    static void confirm() {
        Dialog d = dialog();
        View ok = d.findViewById(R.id.me_photoalbum_editname_dialog_btn_ok);
        (ok != null ? ok : d.findViewById(R.id.positiveButton)).performClick();
        settle(800);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void back(Activity caller, Activity finished) {
        // The finished screen's own intent serves as the request that started it.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle(800);
    }
}
