/*
 * Robolectric tests that drive the app's one-to-one chat entry points: a friend's profile page and
 * an event page's message button. The first test signs in as one user and sends a message. It then
 * logs out of the IM client and signs in as the recipient, and checks that the message is waiting
 * there unread. The second test walks the guards in order: the IM connection is lost, the notice
 * dialog is closed without accepting, and a user tries to chat with themselves. It then accepts
 * the notice, after which the event chat opens directly, and checks sending blank and logged-out
 * messages. Each test creates its own users with distinct phone numbers.
 */
package com.dorviria.www.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.home.HomeTabActivity;
import com.dorviria.www.home.activity.ActivityTemplate;

import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.demo.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Chat 1:1 with a user (a friend's page → 联系TA) or with the customer service (an event page's 消息). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends MessageTestBase {

    @Test
    public void chatFromAFriendsPageAndTheyReadItWhenTheyLogIn() throws Exception {
        Map<String, Object> me = user("13970000001", "阿杰");
        Map<String, Object> her = user("13970000002", "小红");
        friends(me, her);
        signIn("13970000001");
        JMessageBaseActivity messages = messages(startHome());
        tap(friendList(messages), 2);
        Activity page = next(messages);
        assertTrue(page instanceof ActorActivity);

        page.findViewById(R.id.ll_actor_contact).performClick();
        // The pause lets the click's work finish before the notice is accepted; the chat page only
        // opens after acceptance.
        settle(500);
        acceptNotice();
        Activity chat = next(page);
        assertTrue(chat instanceof ChatActivity);
        // IM targets are the app user id prefixed with "momo_", so a user whose id is 42 is
        // chatted with as momo_42.
        assertEquals("momo_" + id(her), chat.getIntent().getStringExtra("targetID"));
        send(chat, "你好，明天有空拍照吗？");
        assertTrue(texts(chat.getWindow().getDecorView()).contains("你好，明天有空拍照吗？"));

        // 小红 logs in on her phone: the app makes her IM account and the message waits there, unread
        JMessageClient.logout();
        signIn("13970000002");
        JMessageUtils.checkIfLoginToJM(false);
        // The wait gives the IM login started above time to finish before the account and
        // conversation are read.
        settle(1000);
        assertEquals("momo_" + id(her), JMessageClient.getMyInfo().getUserName());
        Conversation withMe = JMessageClient.getSingleConversation("momo_" + id(me));
        // Exactly one unread message: the single text sent above, which the recipient has never
        // opened.
        assertEquals(1, withMe.getUnReadMsgCnt());
        assertEquals("你好，明天有空拍照吗？", ((TextContent) withMe.getLatestMessage().getContent()).getText());
    }

    /** The IM login must be ready; not with oneself; the notice is needed until it is accepted; sending needs the IM login. */
    @Test
    public void chatRulesAndTheEventServiceChat() throws Exception {
        Map<String, Object> me = user("13970000011", "阿杰");
        friends(me, user("13970000012", "小红"));
        signIn("13970000011");
        HomeTabActivity tabs = startHome();
        ListView friends = friendList(messages(tabs));
        tap(friends, 2);
        Activity page = next(currentTab(tabs));

        JMessageClient.logout(); // the IM connection was lost: the click logs in again and asks to wait
        page.findViewById(R.id.ll_actor_contact).performClick();
        assertEquals("加载中，请稍后……", toast());
        // The latest dialog has no accept button, proving the click only showed the wait toast and
        // no notice.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.find_meet_talk_ok)); // no notice yet
        settle(1000);
        // After the wait the IM login is back, so this second click reaches the notice dialog.
        page.findViewById(R.id.ll_actor_contact).performClick();
        settle(500);
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        notice.findViewById(R.id.find_meet_talk_ok).performClick(); // not ticked: nothing happens
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        notice.findViewById(R.id.find_meet_talk_close).performClick();
        settle(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Closing the notice starts no new page.
        assertNull(next(page));

        tabs.getTabHost().getTabWidget().getChildTabViewAt(3).performClick();
        settle(1000);
        Activity mine = currentTab(tabs);
        // The own photo on tab 3 opens the signed-in user's profile, whose contact button is then
        // refused.
        mine.findViewById(R.id.me_base_user_photo).performClick();
        settle(500);
        Activity own = next(mine);
        own.findViewById(R.id.ll_actor_contact).performClick();
        assertEquals("不能与自己聊天", toast());

        // Returning to the friend's page, the notice is accepted this time, which opens the chat.
        page.findViewById(R.id.ll_actor_contact).performClick();
        settle(500);
        acceptNotice();
        assertTrue(next(page) instanceof ChatActivity);
        // accepted once: the event page's 消息 button (首页 → banner → 活动) opens the service chat at once
        tabs.getTabHost().getTabWidget().getChildTabViewAt(0).performClick();
        settle(1000);
        // Clicking the banner's current page opens the event page.
        ViewPager banner = (ViewPager) tabs.getTabHost().getCurrentView().findViewById(R.id.viewpager);
        banner.getChildAt(banner.getCurrentItem()).performClick();
        Activity event = next(tabs);
        assertTrue(event instanceof ActivityTemplate);
        event.findViewById(R.id.iv_activity_template_news).performClick();
        settle(1000);
        Activity service = next(event);
        // The service chat always targets the fixed account momo_999, not the signed-in friend.
        assertEquals("momo_999", service.getIntent().getStringExtra("targetID"));

        send(service, "   "); // blank: nothing is sent
        // An empty conversation confirms the blank text never reached the IM client.
        assertEquals(0, JMessageClient.getSingleConversation("momo_999").getAllMessage().size());
        JMessageClient.logout();
        send(service, "在吗？");
        // Sending while logged out still shows the message locally, marked as failed, and raises a
        // retry toast.
        assertTrue(texts(service.getWindow().getDecorView()).contains("发送失败"));
        assertEquals("聊天尚未登录，请稍后重试", toast());
    }
}
