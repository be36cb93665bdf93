package com.dorviria.www.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.home.HomeTabActivity;
import com.dorviria.www.home.HomeTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the chat and friends tests share: users and friendships, the 消息 tab, list rows, the chat box, another phone. */
abstract class MessageTestBase extends HomeTestBase {

    /** A server user of this test with a display name. */
    static Map<String, Object> user(String phone, String name) {
        // The password is the same for every user this base makes.
        Map<String, Object> u = data().newUser(phone, null, "123456");
        u.put("user_name", name);
        return u;
    }

    static String id(Map<String, Object> u) {
        return (String) u.get("user_id");
    }

    /** a follows b on the server. */
    static void follow(Map<String, Object> a, Map<String, Object> b) {
        // Each call adds one follow row, so calling follow twice for the same pair stores two
        // rows.
        data().follows.add(Data.row("usfo_id", data().newId(), "usfo_user_id", a.get("user_id"),
                "usfo_artist_id", b.get("user_id"), "time", Data.now()));
    }

    /** Friends: they follow each other. */
    static void friends(Map<String, Object> a, Map<String, Object> b) {
        follow(a, b);
        follow(b, a);
    }

    /** The 消息 tab of the home tabs. */
    static JMessageBaseActivity messages(HomeTabActivity tabs) {
        // Tab index 2 is 消息. The cast below fails if the tab order changes.
        tabs.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        settle(1000);
        return (JMessageBaseActivity) currentTab(tabs);
    }

    /** The 好友 page of the 消息 tab, loaded. */
    static ListView friendList(JMessageBaseActivity messages) {
        messages.findViewById(R.id.tv_message_top_friend).performClick();
        settle(1500);
        return ((PullToRefreshListView) messages.findViewById(R.id.listview_message_friend)).getRefreshableView();
    }

    /** The conversation list of the 消息 tab. */
    static ListView conversations(JMessageBaseActivity messages) {
        // The fragment is looked up by its tag, so the tag here must match the one the activity
        // uses.
        View root = messages.getSupportFragmentManager().findFragmentByTag("mConversationFragment").getView();
        return find(root, ListView.class);
    }

    /** The row of a list at an adapter position (header rows count), laid out. */
    static View row(AbsListView list, int position) {
        // The list is forced to 480 by 4000 so its rows get laid out. Only laid-out rows are
        // children, and any other position gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Children are counted from the first visible position. With first visible 2, position 5
        // is child 3.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps a row as its user does. */
    static void tap(AbsListView list, int position) {
        // The real row view and item id are passed, so listeners get what a finger tap would give
        // them.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        settle(1000);
    }

    /** The chat notice shown before a first chat: tick "read", then confirm. */
    static void acceptNotice() {
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        notice.findViewById(R.id.find_meet_talk_select).performClick();
        notice.findViewById(R.id.find_meet_talk_ok).performClick();
        settle(1000);
    }

    /** Types a text into the chat box and presses 发送. */
    static void send(Activity chat, String text) {
        View root = chat.getWindow().getDecorView();
        find(root, EditText.class).setText(text);
        find(root, Button.class).performClick();
        settle(500);
    }

    /** The latest toast (BasisApp posts its toasts to the main looper). */
    protected static String toast() {
        // Toasts are posted, not shown at once. Until the main looper runs, the previous toast is
        // still the latest.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Searches depth-first in child order and returns the first match, or null if none.
     */
    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * What another phone does on the shared IM service: that user logs in to IM (made with a nickname on first use),
     * does its part, and logs out again.
     */
    static void onOtherPhone(Map<String, Object> user, Runnable part) {
        // The IM account name is derived from the server id. User id 7 gives "momo_7".
        String name = "momo_" + id(user);
        // The device's own IM session is ended first. It is not restored afterwards: the device is
        // left logged out.
        JMessageClient.logout();
        JMessageClient.register(name, "other-phone", null);
        JMessageClient.login(name, "other-phone", null);
        UserInfo me = JMessageClient.getMyInfo();
        me.setNickname((String) user.get("user_name"));
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, me, null);
        part.run();
        JMessageClient.logout();
        settle(200);
    }
}
