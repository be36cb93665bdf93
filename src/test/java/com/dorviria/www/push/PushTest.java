/*
 * Checks that starting the app, or a password login, signs the user in to the IM client, the push
 * service and the live account. It also checks that the home tabs' badge and dot reflect waiting
 * IM messages and unanswered orders. Fixtures are written straight into server data: message() has
 * another IM account send a text, and waitingOrder() adds an order still awaiting the artist. Push
 * broadcasts then show that a received notification refreshes the tab state, and that an opened
 * one brings HomeTabActivity back with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.dorviria.www.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.home.HomeTabActivity;
import com.dorviria.www.login.AccountFlow;
import com.my.utils.MySharedPreferences;
import com.netease.nim.live.LiveCache;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Receive push notifications, keep IM logged in, unread badges on the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AccountFlow {

    /**
     * A no-op callback for IM register and login results that these tests do not inspect.
     */
    private static final BasicCallback NONE = new BasicCallback() {
        @Override
        public void gotResult(int status, String desc) {
        }
    };

    @Test
    public void startLogsInToImAndPushAndTheTabsShowWhatWaits() throws Exception {
        Map<String, Object> me = data().newUser("13900000901", null, "pass901");
        String id = (String) me.get("user_id");
        // IM user names are "momo_" plus the user id, and the text is sent before the app starts,
        // so it is unread at launch.
        message("momo_friend901", "momo_" + id, "在吗？"); // sent while this user was away
        Map<String, Object> order = waitingOrder(id);
        Context app = RuntimeEnvironment.getApplication();
        // Marking the user as logged in through shared preferences makes home() start as a
        // relaunch of a signed-in session.
        MySharedPreferences sp = new MySharedPreferences(app);
        sp.putUserID(id);
        sp.putIsLogined(true);

        HomeTabActivity home = home();
        settle(1000);
        assertEquals("momo_" + id, JMessageClient.getMyInfo().getUserName());
        // The server flags user_is_jpush as 1 once push registration has happened.
        assertEquals(1, me.get("user_is_jpush"));
        assertTrue(JPushInterface.getRegistrationID(app).length() > 0);
        // Tab 2's badge counts the one unread message; tab 3's dot shows the waiting order.
        assertEquals("1", badge(home, 2).getText().toString());
        assertEquals(View.VISIBLE, dot(home, 3).getVisibility());

        // The order was created with order_confirm 2; setting it to 1 means it no longer waits, so
        // the refresh triggered by the push clears the dot.
        order.put("order_confirm", 1); // the artist answered on another device; a push tells this one
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        settle(1000);
        assertEquals(View.GONE, dot(home, 3).getVisibility());

        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED));
        settle(200);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other started activities are skipped until the one aimed at HomeTabActivity is found.
        while (open != null && !HomeTabActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void passwordLoginLogsInToImAndTheLiveAccountAndBadgesFollowTheLogin() throws Exception {
        Map<String, Object> me = data().newUser("13900000902", null, "pass902");
        String id = (String) me.get("user_id");
        // The IM account already exists and user_is_jpush is already 1, so this test starts from
        // an account registered earlier.
        JMessageClient.register("momo_" + id, LoginBean.JM_PASSWORD, NONE); // IM account from an earlier install
        me.put("user_is_jpush", 1);
        waitingOrder(id);
        message("momo_friend902", "momo_" + id, "你好");
        HomeTabActivity home = home();
        // Before login, neither the badge nor the dot shows, although the message and the order
        // already wait.
        assertEquals(View.GONE, badge(home, 2).getVisibility());
        assertEquals(View.GONE, dot(home, 3).getVisibility());

        Activity login = tab(home, 2);
        type(login, R.id.login_edit_user, "13900000902");
        type(login, R.id.login_edit_password, "pass902");
        click(login, R.id.btn_ok);
        assertEquals("momo_" + id, JMessageClient.getMyInfo().getUserName());
        assertEquals(me.get("user_vcloudx_id"), LiveCache.getAccount());
        assertEquals(View.VISIBLE, dot(home, 3).getVisibility());
        assertEquals("1", badge(home, 2).getText().toString());
    }

    /** A paid booking of this artist still waiting for the artist's answer (what the server counts as 我的工作 news). */
    private static Map<String, Object> waitingOrder(String artistId) {
        Map<String, Object> boss = data().newUser(null, null, null);
        // order_confirm starts at 2, the waiting value that the first test turns off by setting 1.
        Map<String, Object> order = Data.row("order_id", data().newId(), "order_type", 2, "order_user_id",
                boss.get("user_id"), "artist_id", artistId, "order_status", 2, "order_confirm", 2);
        data().orders.add(0, order);
        return order;
    }

    /** Another IM user sends a text to a user of the IM stand-in. */
    private static void message(String from, String to, String text) {
        JMessageClient.register(from, "pw", NONE);
        // The sender logs in, sends, and logs out again so the client is free for the app's own
        // login; settle lets delivery finish.
        JMessageClient.login(from, "pw", NONE);
        JMessageClient.sendMessage(Conversation.createConversation(ConversationType.single, to).createSendTextMessage(text));
        JMessageClient.logout();
        settle(100);
    }

    private static Intent push(String action) {
        // The category and package direct the broadcast to the app's own push receiver.
        return new Intent(action).addCategory("com.dorviria.www").setPackage("com.dorviria.www");
    }

    private static TextView badge(HomeTabActivity home, int tab) {
        // The badge is the tab's label view, and dot() returns the tab's indicator view.
        return (TextView) home.getTabHost().getTabWidget().getChildTabViewAt(tab).findViewById(R.id.tab_new_msg_label);
    }

    private static View dot(HomeTabActivity home, int tab) {
        return home.getTabHost().getTabWidget().getChildTabViewAt(tab).findViewById(R.id.tab_new_indicator);
    }
}
