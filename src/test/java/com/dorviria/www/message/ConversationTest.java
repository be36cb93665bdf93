/*
 * Tests for the conversation list on the 消息 tab, using the JMessage client. Messages from the
 * other side are sent inside onOtherPhone with say(), and then the user under test signs in and
 * starts the home tabs. badge() reads the unread label on the third tab. Rows are read with
 * texts(row(...)) to check the name, latest text and unread count, and a tap opens ChatActivity
 * for a single or a group conversation.
 */
package com.dorviria.www.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.home.HomeTabActivity;

import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.demo.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 消息 tab lists the conversations (newest first, with unread counts); a tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest extends MessageTestBase {

    /** Sends texts to a user (single) or a group id (group) from the phone logged in now. */
    private static void say(ConversationType type, String target, String... texts) {
        // Each text is sent as its own message in the order given, so the last one becomes the
        // conversation's latest message.
        Conversation c = Conversation.createConversation(type, target);
        for (String text : texts) {
            JMessageClient.sendMessage(c.createSendTextMessage(text));
        }
    }

    private static String badge(HomeTabActivity tabs) {
        // Child index 2 is the 消息 tab.
        TextView label = (TextView) tabs.getTabHost().getTabWidget().getChildTabViewAt(2).findViewById(R.id.tab_new_msg_label);
        // A hidden label reads as "", so "no badge" can be compared like any other value.
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : "";
    }

    @Test
    public void unreadConversationOpensItsChat() throws Exception {
        final Map<String, Object> me = user("13970000201", "阿杰");
        // Chat user names are "momo_" plus the app user id. Two texts are sent, so 2 unread.
        onOtherPhone(user("13970000202", "小红"), () -> say(ConversationType.single, "momo_" + id(me), "在吗", "明天拍摄改到十点"));
        signIn("13970000201");
        HomeTabActivity tabs = startHome();
        // The badge counts unread messages, not conversations: one conversation with two messages
        // shows "2".
        assertEquals("2", badge(tabs));

        JMessageBaseActivity messages = messages(tabs);
        ListView list = conversations(messages);
        assertEquals(1, list.getAdapter().getCount());
        // Row 0 is the only conversation; its texts include the sender's name, the latest text and
        // the unread count.
        List<String> row = texts(row(list, 0));
        assertTrue(row.contains("小红"));
        assertTrue(row.contains("明天拍摄改到十点"));
        assertTrue(row.contains("2"));

        tap(list, 0);
        Activity chat = next(messages);
        assertTrue(chat instanceof ChatActivity);
        List<String> shown = texts(chat.getWindow().getDecorView());
        assertTrue(shown.contains("小红"));
        // The chat shows the messages in the order they were sent.
        assertTrue(shown.indexOf("在吗") < shown.indexOf("明天拍摄改到十点"));
        send(chat, "好的，十点见");

        // Leaving the conversation page and coming back makes the list show again.
        messages.findViewById(R.id.tv_message_top_friend).performClick(); // back on the list, shown again
        messages.findViewById(R.id.tv_message_top_conversation).performClick();
        settle(500);
        row = texts(row(list, 0));
        assertTrue(row.contains("好的，十点见"));
        // After the chat was opened and answered, the row shows the reply as latest and no longer
        // shows the unread count 2.
        assertFalse(row.contains("2"));
    }

    /** No conversations: a hint; a message that arrives moves its conversation up; a group conversation opens the group chat. */
    @Test
    public void emptyArrivingAndGroupConversations() throws Exception {
        final Map<String, Object> me = user("13970000211", "阿杰");
        final Map<String, Object> her = user("13970000212", "小红");
        signIn("13970000211");
        HomeTabActivity tabs = startHome();
        JMessageBaseActivity messages = messages(tabs);
        // At the start the list is empty and a "暂无会话" hint is shown instead.
        ListView list = conversations(messages);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(texts(messages.getWindow().getDecorView()).contains("暂无会话"));

        JMessageClient.getGroupInfo(9001, null); // in the group of a notice, then 小红 writes
        onOtherPhone(her, () -> {
            JMessageClient.getGroupInfo(9001, null);
            say(ConversationType.group, "9001", "通告群里说一声");
            settle(100); // a later message
            say(ConversationType.single, "momo_" + id(me), "我到了");
        });
        JMessageUtils.login(); // back online: what came in is delivered
        settle(1000);
        // One unread group message plus one unread single message: 1 + 1 = 2.
        assertEquals("2", badge(tabs));
        assertEquals(2, list.getAdapter().getCount());
        // Newest first: the later single message "我到了" is row 0, so the group conversation is row
        // 1.
        assertTrue(texts(row(list, 0)).contains("我到了"));
        assertFalse(texts(messages.getWindow().getDecorView()).contains("暂无会话"));

        // Row 1 is the group conversation.
        tap(list, 1);
        Activity chat = next(messages);
        assertTrue(chat.getIntent().getBooleanExtra("isGroup", false));
        // The group chat is opened with groupID 9001 as a long and isGroup set.
        assertEquals(9001L, chat.getIntent().getLongExtra("groupID", 0));
        assertTrue(texts(chat.getWindow().getDecorView()).contains("讨论组"));
        assertTrue(texts(chat.getWindow().getDecorView()).contains("通告群里说一声"));
    }
}
