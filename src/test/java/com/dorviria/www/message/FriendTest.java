/*
 * Tests for the 好友 page of the 消息 tab. Friends are users who follow each other, set up with
 * friends() or follow(), and they are listed under letter rows after two header rows, the second
 * holding the search box. Search filters as text is typed and opens the actor page. Choosing
 * friends returns them in a result intent: one friend opens a 1:1 chat, and two open a new group
 * chat holding the user and both friends. A further test covers loading again after an empty list,
 * and keeping friends from the phone's table when the server later sends none.
 */
package com.dorviria.www.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.bean.FriendItemBean;
import com.dorviria.www.message.db.FriendDBOperator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.demo.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The 好友 page of the 消息 tab (friends = mutual follows, A–Z), searching them, picking friends for a chat. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest extends MessageTestBase {

    /** The server's answers "no friends" the app has received (BasisFragment logs each answer). */
    private static int noFriendAnswers() {
        // Counts every log entry under the tag "获取数据：" whose message holds "\"list\":[]". Callers
        // compare the count before and after an action to tell that one empty answer arrived.
        int n = 0;
        for (ShadowLog.LogItem answer : ShadowLog.getLogsForTag("获取数据：")) {
            n += answer.msg.contains("\"list\":[]") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void browseSearchAndPickFriends() throws Exception {
        Map<String, Object> me = user("13970000301", "老王");
        Map<String, Object> her = user("13970000302", "小红");
        friends(me, her);
        Map<String, Object> jie = user("13970000303", "阿杰");
        friends(me, jie);
        follow(me, user("13970000304", "路人")); // not following back: not a friend
        signIn("13970000301");
        JMessageBaseActivity messages = messages(startHome());
        ListView list = friendList(messages);
        // Header rows are not friends, so they are subtracted. Only the two mutual follows count.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // Rows 0 and 1 are headers. Friends come sorted by the letter shown, A before X.
        assertEquals("[A, 阿杰]", texts(row(list, 2)).toString());
        assertEquals("[X, 小红]", texts(row(list, 3)).toString());
        // The friends are also saved in the phone's table under the user's id.
        assertEquals(2, FriendDBOperator.getInstance(RuntimeEnvironment.getApplication()).getAllFriends(id(me)).size());

        // Row 1 is the header that holds the search box.
        row(list, 1).findViewById(R.id.search_view).performClick();
        Activity search = next(messages);
        assertTrue(search instanceof FriendSearchListActivity);
        ((EditText) search.findViewById(R.id.search_edit)).setText("红");
        ListView found = (ListView) search.findViewById(R.id.listview_friend_search);
        assertEquals(1, found.getAdapter().getCount());
        tap(found, 0);
        Activity page = next(search);
        assertTrue(page instanceof ActorActivity);
        // The actor page gets the friend's user id as "actorId".
        assertEquals(id(her), page.getIntent().getStringExtra("actorId"));

        messages.findViewById(R.id.base_title_right_text).performClick(); // 发起聊天
        Activity choose = next(messages);
        assertTrue(choose instanceof FriendChooseActivity);
        choose.findViewById(R.id.base_title_right_text).performClick(); // 确认 with nobody picked
        assertEquals("请选择要添加聊天的好友", toast());
        ListView pick = ((com.handmark.pulltorefresh.library.PullToRefreshListView) choose.findViewById(R.id.listview_message_friend))
                .getRefreshableView();
        // The chooser rows line up with the friend list: row 2 is 阿杰 and row 3 is 小红, as the
        // picked name shows.
        tap(pick, 3);
        // A picked row is marked by selecting its checkbox view.
        assertTrue(row(pick, 3).findViewById(R.id.iv_message_friend_checkbox).isSelected());
        choose.findViewById(R.id.base_title_right_text).performClick();
        assertTrue(choose.isFinishing());
        @SuppressWarnings("unchecked")
        List<FriendItemBean> picked = (ArrayList<FriendItemBean>) shadowOf(choose).getResultIntent().getSerializableExtra("list");
        assertEquals(1, picked.size());
        assertEquals("小红", picked.get(0).getUserName());
        deliver(messages, choose.getIntent(), choose); // one friend: the 1:1 chat
        // The chat notice must be accepted before the first chat opens. The group chat below does
        // not call this, since the notice is needed only until it is accepted once.
        acceptNotice();
        Activity chat = next(messages);
        assertTrue(chat instanceof ChatActivity);
        assertEquals("momo_" + id(her), chat.getIntent().getStringExtra("targetID"));

        messages.findViewById(R.id.base_title_right_text).performClick(); // two friends: a new group chat holding both
        choose = next(messages);
        pick = ((com.handmark.pulltorefresh.library.PullToRefreshListView) choose.findViewById(R.id.listview_message_friend))
                .getRefreshableView();
        // Rows 2 and 3 pick both friends.
        tap(pick, 2);
        tap(pick, 3);
        choose.findViewById(R.id.base_title_right_text).performClick();
        deliver(messages, choose.getIntent(), choose);
        settle(1000);
        chat = next(messages);
        assertTrue(chat instanceof ChatActivity);
        assertTrue(chat.getIntent().getBooleanExtra("isGroup", false));
        final List<String> members = new ArrayList<String>();
        // The members come back through a callback, so settle(100) below lets it run before the
        // list is checked.
        JMessageClient.getGroupMembers(chat.getIntent().getLongExtra("groupID", 0), new GetGroupMembersCallback() {
            @Override
            public void gotResult(int status, String desc, List<UserInfo> list) {
                for (UserInfo u : list) {
                    members.add(u.getUserName());
                }
            }
        });
        settle(100);
        // Three members: the user who started the chat and the two picked friends.
        assertEquals(3, members.size());
        assertTrue(members.containsAll(java.util.Arrays.asList("momo_" + id(me), "momo_" + id(her), "momo_" + id(jie))));
    }

    /** No friends: tap to load again; friends stay listed (from the phone's table) when the server then sends none; search misses. */
    @Test
    public void noFriendsRetryCachedListAndSearchMiss() throws Exception {
        Map<String, Object> me = user("13970000311", "老王");
        Map<String, Object> her = user("13970000312", "小红");
        signIn("13970000311");
        JMessageBaseActivity messages = messages(startHome());
        ListView list = friendList(messages);
        // With no friends the list holds only headers and the refresh view is visible.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount());
        View retry = messages.findViewById(R.id.refresh_view);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // The friendship is made on the server only; tapping the refresh view loads it.
        friends(me, her);
        retry.performClick();
        settle(1000);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // The refresh view becomes INVISIBLE, not GONE, once friends are shown.
        assertEquals(View.INVISIBLE, retry.getVisibility());

        // Removing her follow means the two are no longer mutual, so the server has no friends to
        // send.
        data().follows.removeIf(f -> her.get("user_id").equals(f.get("usfo_user_id"))); // she unfollows
        int asked = noFriendAnswers();
        drag(messages.findViewById(R.id.listview_message_friend), 400); // pull down: the server sends no friends
        // Exactly one more empty answer arrived, yet 小红 is still listed from the phone's table.
        assertEquals(asked + 1, noFriendAnswers());
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("[X, 小红]", texts(row(list, 2)).toString());

        row(list, 1).findViewById(R.id.search_view).performClick();
        Activity search = next(messages);
        EditText box = (EditText) search.findViewById(R.id.search_edit);
        // "王" matches only the user himself, who is not his own friend, so there are no results.
        box.setText("王");
        assertEquals(0, ((ListView) search.findViewById(R.id.listview_friend_search)).getAdapter().getCount());
        box.setText("小");
        assertEquals(1, ((ListView) search.findViewById(R.id.listview_friend_search)).getAdapter().getCount());
        // An empty query shows no results rather than every friend.
        box.setText("");
        assertEquals(0, ((ListView) search.findViewById(R.id.listview_friend_search)).getAdapter().getCount());
    }

    /** Taps the search header row of the friend list (not its search box): nothing opens, the list stays. */
    @Test
    public void tappingTheSearchHeaderRowOpensNothing() throws Exception {
        Map<String, Object> me = user("13970000321", "老王");
        friends(me, user("13970000322", "小红"));
        signIn("13970000321");
        JMessageBaseActivity messages = messages(startHome());
        ListView list = friendList(messages);
        // Position 1 is the search header row itself, outside its search box.
        tap(list, 1);
        assertNull(next(messages));
        assertEquals("[X, 小红]", texts(row(list, 2)).toString());
    }
}
