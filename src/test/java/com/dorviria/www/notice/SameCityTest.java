/*
 * Drives the same-city notice screens under Robolectric, using helpers inherited from
 * NoticeTestBase to seed accounts, cities and notices in the in-memory server Data, open the list,
 * tap rows and read popups, dialogs and toasts. Each test creates its own account, acts through
 * view clicks, and then checks both the screen text and the server tables such as noticeComments
 * and signups. settle(ms) follows every action that reaches the server, so the reply is applied
 * before the assertions run.
 */
package com.dorviria.www.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.bean.NoticeItemBean;
import com.dorviria.www.find.acity.NoticeDetails;
import com.dorviria.www.find.acity.SameCityActivity;
import com.dorviria.www.me.approve.ProfessionActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browse and filter same-city notices, view / comment / share a notice, apply to a notice. */
@RunWith(RobolectricTestRunner.class)
public class SameCityTest extends NoticeTestBase {

    @Test
    public void browseSameCityNoticesAndFilterByType() throws Exception {
        user("13930000001", false, 0);
        Activity list = sameCity(); // the seeded city 厦门 and its notices
        assertTrue(list instanceof SameCityActivity);
        assertTrue(texts(list.getWindow().getDecorView()).contains("品牌发布会主持"));
        // The seeded city holds at least two notices, so the list must show two or more rows
        // before any filter is applied.
        assertTrue(rows(list) >= 2);

        // The right title button opens the filter popup; the type row then opens the type choices.
        list.findViewById(R.id.find_city_title_right2).performClick();
        popup().findViewById(R.id.ll_filter_city_notice_type).performClick();
        popup().findViewById(R.id.btn_filter_city_notice_type_doing).performClick(); // 现场活动
        settle(800);
        assertTrue(rows(list) >= 1);
        for (int i = 0; i < rows(list); i++) {
            // Adapter position 0 is taken by a header, so visible row i is adapter item i + 1.
            NoticeItemBean n = (NoticeItemBean) list(list).getAdapter().getItem(i + 1);
            // Every row left after choosing the live-event button must carry notice type "3".
            assertEquals("3", n.getNoticeType());
        }
    }

    @Test
    public void viewANoticeCommentAndShareIt() throws Exception {
        user("13930000002", false, 0);
        // A fresh city is used so that this notice is the one shown at row 0 of the list opened
        // next.
        Map<String, Object> n = notice(data().userByAccount("13800000002"), city("评论市"), "婚纱外拍", 1, 900);
        Activity details = tapRow(sameCity(), 0);
        assertTrue(details instanceof NoticeDetails);
        assertTrue(texts(details.getWindow().getDecorView()).contains("陈默发布了此通告"));

        // A view is focused before the comment bar is used; the next test covers the case with
        // nothing focused.
        focus(details);
        details.findViewById(R.id.tv_citynotice_details_contact).performClick(); // 联系 = comment
        ((EditText) popup().findViewById(R.id.edit_comment_content)).setText("需要自带服装吗？");
        popup().findViewById(R.id.iv_comment_publish).performClick();
        settle(800);
        // Data.find returns a row whose nc_notice_id matches, so the comment must be stored
        // against this notice.
        Map<String, Object> c = Data.find(data().noticeComments, "nc_notice_id", n.get("notice_id"));
        assertEquals("需要自带服装吗？", c.get("nc_content"));
        assertTrue(texts(details.getWindow().getDecorView()).contains("需要自带服装吗？"));

        details.findViewById(R.id.base_btn_right).performClick(); // share
        popup().findViewById(R.id.tv_share_copy).performClick();
        ClipboardManager clip = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied share link must end with the notice's own id, e.g. "...Share/notice?id="
        // followed by n's notice_id.
        assertTrue(clip.getText().toString().endsWith("Share/notice?id=" + n.get("notice_id")));
    }

    /** With no view focused, the comment bar and the share button still open their popups. */
    @Test
    public void commentAndShareOpenWithNoFocusedView() throws Exception {
        user("13930000007", false, 0);
        notice(data().userByAccount("13800000002"), city("焦点市"), "画册拍摄", 1, 600);
        Activity details = tapRow(sameCity(), 0);
        details.findViewById(R.id.tv_citynotice_details_contact).performClick();
        assertNotNull(popup().findViewById(R.id.edit_comment_content));
        details.findViewById(R.id.base_btn_right).performClick();
        assertNotNull(popup().findViewById(R.id.tv_share_copy));
    }

    @Test
    public void anArtistAppliesToANotice() throws Exception {
        // Passing true makes an account that may apply; the next test passes false and gets the
        // certification prompt instead.
        Map<String, Object> me = user("13930000003", true, 0);
        String cityId = city("报名市");
        Map<String, Object> n = notice(data().userByAccount("13800000002"), cityId, "车展模特", 3, 1500);
        Activity details = tapRow(sameCity(), 0);
        details.findViewById(R.id.tv_citynotice_details_apply).performClick();
        settle(800);
        assertEquals("报名成功", toast());
        Map<String, Object> s = Data.find(data().signups, "usnosi_notice_id", n.get("notice_id"));
        assertEquals(me.get("user_id"), s.get("usnosi_user_id"));
        // A fresh signup is stored with usnosi_status "1".
        assertEquals("1", s.get("usnosi_status"));

        details.findViewById(R.id.tv_citynotice_details_apply).performClick(); // a second time
        settle(800);
        assertEquals("您已报名该通告", toast());
        // The repeat tap only shows a toast, so exactly one signup row exists for the notice.
        assertEquals(1, Data.where(data().signups, "usnosi_notice_id", n.get("notice_id")).size());
    }

    @Test
    public void applyingNeedsAnArtistAndAnOpenNoticeOfSomeoneElse() throws Exception {
        Map<String, Object> me = user("13930000004", false, 0);
        String cityId = city("认证市");
        Map<String, Object> open = notice(data().userByAccount("13800000002"), cityId, "开放通告", 1, 500);
        Map<String, Object> closed = notice(data().userByAccount("13800000002"), cityId, "已结束通告", 1, 500);
        // Status "2" marks this notice as closed.
        closed.put("notice_status", "2");
        Map<String, Object> expired = notice(data().userByAccount("13800000002"), cityId, "已过期通告", 1, 500);
        // Data.now() counts seconds (one day is added as 86400 elsewhere), so the sign-up deadline
        // passed 60 seconds ago.
        expired.put("notice_sign_end", String.valueOf(Data.now() - 60));
        Activity list = sameCity();

        // Rows are newest first, so row 2 is the open notice that the uncertified user tries to
        // join.
        Activity details = tapRow(list, 2); // newest first: 已过期, 已结束, 开放
        details.findViewById(R.id.tv_citynotice_details_apply).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("您未认证成为艺人，是否立即认证?"));
        confirm();
        assertTrue(next(details) instanceof ProfessionActivity);
        // Taking the certification route must not create a signup.
        assertTrue(Data.where(data().signups, "usnosi_notice_id", open.get("notice_id")).isEmpty());

        // Rows 0 and 1 are the expired and the closed notice, and neither offers an apply button.
        for (int i = 0; i < 2; i++) {
            View apply = tapRow(list, i).findViewById(R.id.tv_citynotice_details_apply);
            assertEquals(View.GONE, apply.getVisibility());
        }
    }

    @Test
    public void emptyCommentIsRefusedAndRepliesNameTheirTarget() throws Exception {
        Map<String, Object> me = user("13930000005", false, 0);
        String cityId = city("回复市");
        Map<String, Object> n = notice(data().userByAccount("13800000002"), cityId, "商演", 3, 3000);
        Map<String, Object> other = data().userByAccount("13800000003");
        // The seeded comment goes to the front of the table, and its nc_member_id is left empty,
        // unlike the reply checked below, which carries its target's id.
        data().noticeComments.add(0, Data.row("nc_id", data().newId(), "nc_notice_id", n.get("notice_id"), "nc_user_id",
                other.get("user_id"), "nc_member_id", "", "nc_content", "几点集合？", "nc_addtime", Data.now()));
        Activity details = tapRow(sameCity(), 0);

        focus(details);
        details.findViewById(R.id.tv_citynotice_details_contact).performClick();
        ((EditText) popup().findViewById(R.id.edit_comment_content)).setText("   ");
        popup().findViewById(R.id.iv_comment_publish).performClick();
        assertEquals("请输入评价内容", toast());
        assertNotNull(popup());

        com.dorviria.www.view.ExpandListView comments = (com.dorviria.www.view.ExpandListView) details.findViewById(R.id.tv_citynotice_details_listview);
        // Clicking the first comment opens the popup as a reply to that comment's author.
        comments.performItemClick(null, 0, 0); // reply to 苏晴
        ((EditText) popup().findViewById(R.id.edit_comment_content)).setText("九点");
        popup().findViewById(R.id.iv_comment_publish).performClick();
        settle(800);
        // The reply is expected at index 0, ahead of the seeded comment, so new comments are
        // stored at the front.
        Map<String, Object> reply = Data.where(data().noticeComments, "nc_notice_id", n.get("notice_id")).get(0);
        assertEquals("九点", reply.get("nc_content"));
        assertEquals(other.get("user_id"), reply.get("nc_member_id"));
        assertEquals(me.get("user_id"), reply.get("nc_user_id"));
    }

    @Test
    public void priceFilterHoldsOnlyForMembersAndPagesLoadOnPullUp() throws Exception {
        // Membership is set to last one day (86400 seconds) past now, and signIn is called after
        // the change so the app reads the updated account.
        Map<String, Object> me = data().newUser("13930000006", null, "123456");
        me.put("user_is_vip", 1);
        me.put("user_vip_expire_time", Data.now() + 86400);
        signIn("13930000006");
        String cityId = city("筛选市");
        // 11 cheap notices plus one at 2000 make 12, so the first page of 10 leaves 2 for the next
        // page.
        for (int i = 0; i < 11; i++) {
            notice(data().userByAccount("13800000002"), cityId, "通告" + i, 1, 400);
        }
        notice(data().userByAccount("13800000002"), cityId, "高价通告", 1, 2000);
        SameCityActivity list = (SameCityActivity) sameCity();
        assertEquals(10, rows(list));
        PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.listview);
        // Mode BOTH allows pull-up while more pages may exist; mMode is private, so it is read by
        // reflection.
        assertEquals(PullToRefreshBase.Mode.BOTH, (Object) org.robolectric.util.ReflectionHelpers.getField(ptr, "mMode"));
        list.onPullUpToRefresh(ptr);
        settle(800);
        // After the short second page of 2 rows, the mode drops to PULL_FROM_START, which stops
        // further pull-up loads.
        assertEquals(12, rows(list));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, (Object) org.robolectric.util.ReflectionHelpers.getField(ptr, "mMode"));

        list.findViewById(R.id.find_city_title_right2).performClick();
        popup().findViewById(R.id.ll_filter_city_notice_price).performClick();
        android.widget.GridView prices = (android.widget.GridView) popup().findViewById(R.id.gridview);
        // Grid position 3 is the 1000-3000元 band, which only the notice priced 2000 falls in.
        prices.performItemClick(null, 3, 0); // 1000-3000元
        settle(800);
        assertEquals(1, rows(list));
        assertEquals("高价通告", texts(row(list, 0)).get(0));

        list.findViewById(R.id.find_city_title_right2).performClick(); // a member keeps the choice
        assertEquals("1000-3000元", ((TextView) popup().findViewById(R.id.tv_filter_city_notice_price)).getText().toString());
        popup().findViewById(R.id.pop_view_out).performClick();
        // Membership is removed and the user signs in again, so the next popup must reset the
        // price choice to 不限.
        me.put("user_is_vip", 0);
        signIn("13930000006");
        list.findViewById(R.id.find_city_title_right2).performClick(); // no longer a member: reset to 不限
        assertEquals("不限", ((TextView) popup().findViewById(R.id.tv_filter_city_notice_price)).getText().toString());
    }
}
