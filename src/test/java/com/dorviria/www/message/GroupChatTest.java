/*
 * Tests that a notice's group chat (讨论组) opens only for an applicant whose sign-up is hired.
 * notice() writes a notice and a sign-up straight into data(), and the notice id, parsed as a
 * long, is used as the chat group id. signedNotice() walks 我的 → 我的工作 → 工作 to the notice details.
 * The first test has the publisher join on another phone, the hired artist join and post, and then
 * checks the publisher's unread count. The second test shows a waiting applicant refused, then
 * hired by changing the sign-up state and let in.
 */
package com.dorviria.www.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.find.acity.NoticeDetailsActivity;
import com.dorviria.www.home.HomeTabActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.demo.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A hired applicant opens the notice from 我的 → 我的工作 → 工作 (报名) and joins its group chat (讨论组). */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest extends MessageTestBase {

    /** A notice of the publisher with a sign-up of the artist in this state ("1" waiting, "2" hired). */
    private static Map<String, Object> notice(Map<String, Object> publisher, Map<String, Object> artist, String state) {
        // The offsets put the sign-up end (t + 604800) before the work start (t + 864000) and the
        // work start before the work end (t + 950400).
        long t = Data.now();
        Map<String, Object> n = Data.row("notice_id", data().newId(), "notice_user_id", publisher.get("user_id"),
                "notice_name", "鼓浪屿外拍", "notice_type", "1", "notice_syci_id", "g" + data().newId(), "notice_work_start", String.valueOf(t + 864000),
                "notice_work_end", String.valueOf(t + 950400), "notice_sign_end", String.valueOf(t + 604800),
                "notice_create_time", String.valueOf(t), "notice_address", "厦门", "notice_price", "800", "notice_male", "0",
                "notice_female", "2", "notice_work", "2", "notice_content", "外拍", "notice_status", "1", "notice_is_top", 0,
                "notice_click_num", 0, "notice_discussion", 0, "is_discussion", 0);
        // Added at index 0 so it comes first in the job list that signedNotice taps.
        data().notices.add(0, n);
        // The sign-up ties the artist to the notice, with its state as given ("1" or "2").
        data().signups.add(0, Data.row("usnosi_id", data().newId(), "usnosi_notice_id", n.get("notice_id"),
                "usnosi_user_id", artist.get("user_id"), "usnosi_status", state, "time", t));
        return n;
    }

    /** From the home tabs: 我的 → 我的工作 → 工作, then the first notice signed up to. */
    private static Activity signedNotice(HomeTabActivity tabs) throws Exception {
        // Tab index 3 is 我的.
        tabs.getTabHost().getTabWidget().getChildTabViewAt(3).performClick();
        settle(1000);
        Activity me = currentTab(tabs);
        me.findViewById(R.id.me_myjob).performClick();
        Activity work = next(me);
        work.findViewById(R.id.me_my_work_work).performClick();
        Activity jobs = next(work);
        settle(1000);
        // Position 1 of the refreshable view reaches the notice inserted first above.
        tap(((PullToRefreshListView) jobs.findViewById(R.id.listview)).getRefreshableView(), 1);
        Activity details = next(jobs);
        settle(1000);
        assertTrue(details instanceof NoticeDetailsActivity);
        return details;
    }

    @Test
    public void hiredArtistJoinsTheNoticeGroupAndThePublisherReadsIt() throws Exception {
        Map<String, Object> boss = user("13970000101", "老王");
        Map<String, Object> artist = user("13970000102", "小红");
        Map<String, Object> n = notice(boss, artist, "2");
        // The notice id is stored as a String; parsed, it is the group id the chat is expected to
        // carry.
        final long group = Long.parseLong((String) n.get("notice_id"));
        onOtherPhone(boss, () -> JMessageClient.getGroupInfo(group, null)); // the publisher is in the group already
        signIn("13970000102");

        Activity details = signedNotice(startHome());
        // Only the publisher is in the group before the artist joins, hence (1).
        assertEquals("讨论组(1)", ((TextView) details.findViewById(R.id.tv_citynotice_group)).getText().toString());
        details.findViewById(R.id.ll_citynotice_group).performClick();
        settle(1000);
        Activity chat = next(details);
        assertTrue(chat instanceof ChatActivity);
        assertTrue(chat.getIntent().getBooleanExtra("isGroup", false));
        assertEquals(group, chat.getIntent().getLongExtra("groupID", 0));
        assertTrue(texts(chat.getWindow().getDecorView()).contains("讨论组"));
        send(chat, "大家好，我是小红");

        // Switches the JMessage login to the publisher to read the group from his side.
        JMessageClient.logout(); // 老王 logs in on his phone
        JMessageClient.login("momo_" + id(boss), "other-phone", null);
        Conversation talk = JMessageClient.getGroupConversation(group);
        // The artist's single message is the one unread message and the latest one.
        assertEquals(1, talk.getUnReadMsgCnt());
        assertEquals("大家好，我是小红", ((TextContent) talk.getLatestMessage().getContent()).getText());
    }

    /** A waiting applicant may not join (looking at the notice does not join its group); once hired, the group opens. */
    @Test
    public void waitingApplicantMayNotJoinUntilHired() throws Exception {
        Map<String, Object> n = notice(user("13970000111", "老王"), user("13970000112", "小红"), "1");
        signIn("13970000112");
        HomeTabActivity tabs = startHome();
        Activity details = signedNotice(tabs);
        // Nobody has joined the group, hence (0).
        assertEquals("讨论组(0)", ((TextView) details.findViewById(R.id.tv_citynotice_group)).getText().toString());
        details.findViewById(R.id.ll_citynotice_group).performClick();
        settle(1000);
        assertEquals("报名通过才能加入该讨论组", toast());
        assertNull(next(details));
        // Being refused creates no conversation.
        assertEquals(0, JMessageClient.getConversationList().size());

        Data.find(data().signups, "usnosi_notice_id", n.get("notice_id")).put("usnosi_status", "2"); // the publisher hires her
        // The details are opened again from the same tabs so the new state is loaded.
        details = signedNotice(tabs);
        details.findViewById(R.id.ll_citynotice_group).performClick();
        settle(1000);
        assertTrue(next(details) instanceof ChatActivity);
        // Joining creates exactly one conversation, the group's.
        assertEquals(1, JMessageClient.getConversationList().size());
    }
}
