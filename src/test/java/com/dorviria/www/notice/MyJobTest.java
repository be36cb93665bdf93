/*
 * Robolectric tests that drive the artist's side of the app through its real screens against the
 * server data held by data(). Each test first writes users, notices, sign-ups, orders or
 * favourites straight into that data. It then walks from the home tabs to the 我的工作 screen with
 * myWork(), taps rows and buttons, and checks both what the screen shows and how the server rows
 * changed. Rows are inserted with add(0, …), so the last row seeded is listed first, and the
 * seeding order decides which row index each test taps.
 */
package com.dorviria.www.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.find.acity.NoticeDetailsActivity;
import com.dorviria.www.home.HomeTabActivity;
import com.dorviria.www.me.collection.NoticeCollectionActivity;
import com.dorviria.www.me.myjob.MyWorkActivity;
import com.dorviria.www.me.order.EvaluateActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** My signed-up / hired / incoming jobs (accept, decline, review), collected notices. */
@RunWith(RobolectricTestRunner.class)
public class MyJobTest extends NoticeTestBase {

    /** 我的 → 我的工作 → 工作. */
    private static Activity myWork() throws Exception {
        // Tab index 3 is the one started under the tag "me"; next(home) then gives the screen that
        // tapping 我的工作 started from it.
        HomeTabActivity home = home();
        tab(home, 3, "me").findViewById(R.id.me_myjob).performClick();
        Activity work = next(home);
        work.findViewById(R.id.me_my_work_work).performClick();
        Activity jobs = next(work);
        // The assertion makes a wrong navigation fail here rather than later on a missing view.
        assertTrue(jobs instanceof MyWorkActivity);
        return jobs;
    }

    /** The list of the tab MyJobActivity shows. */
    private static View shown(Activity jobs) {
        // Reads the private field currentFragment by reflection, because the tab lists sit inside
        // whichever fragment is showing; its view is the root that rows() and row() search for
        // R.id.listview.
        return ((android.support.v4.app.Fragment) ReflectionHelpers.getField(jobs, "currentFragment")).getView();
    }

    /** An order of boss with the artist: type 3 (notice) or 2 (booking), in the given state. */
    private static Map<String, Object> order(Map<String, Object> artist, int type, int status, int confirm) {
        // The boss is an account the server data already holds. Its number is reused as
        // order_member_phone, so every seeded order has the same client.
        Map<String, Object> boss = data().userByAccount("13800000002");
        // Work starts at now + 86400 and ends at now + 90000, so start and end are 3600 apart and
        // both lie in the future.
        Map<String, Object> o = Data.row("order_id", data().newId(), "order_no", "NO" + data().newId(), "order_type", type,
                "order_user_id", boss.get("user_id"), "artist_id", artist.get("user_id"), "order_member_id", artist.get("user_id"),
                "order_total", "800", "order_status", status, "order_confirm", confirm, "order_create_time", Data.now(),
                "order_comment_user", 0, "order_comment_member", 0, "order_item", "婚礼跟拍", "order_address", "厦门",
                "order_mark", "", "order_member_phone", "13800000002", "order_syvi_id", "",
                "order_work_start_time", Data.now() + 86400, "order_work_end_time", Data.now() + 90000);
        // Inserting at index 0 keeps the newest order on top. In
        // hiredJobsAreAcceptedDeclinedAndReviewed, three calls in the order finished, unpaid, paid
        // become rows 0 = paid, 1 = unpaid, 2 = finished.
        data().orders.add(0, o);
        return o;
    }

    @Test
    public void mySignedUpNoticeOpensReadOnlyAndCanBeCollected() throws Exception {
        Map<String, Object> me = user("13950000001", true, 0);
        Map<String, Object> n = notice(data().userByAccount("13800000002"), city("工作市"), "画册拍摄", 1, 700);
        // The single sign-up is what fills the signed-up tab that myWork() opens on.
        signup(n, me);
        Activity jobs = myWork();
        assertEquals(1, rows(jobs));
        // A fresh sign-up with status "1" must show its notice name together with 待确认.
        assertTrue(texts(row(jobs, 0)).containsAll(java.util.Arrays.asList("画册拍摄", "待确认")));

        Activity details = tapRow(jobs, 0);
        assertTrue(details instanceof NoticeDetailsActivity);
        // The notice is opened from my own job list, so the screen must hide both the apply button
        // and the publisher section.
        assertEquals(View.GONE, details.findViewById(R.id.btn_citynotice_details_apply).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_notice_detail_my).getVisibility());
        details.findViewById(R.id.iv_notice_details_collect).performClick(); // collect
        settle(800);
        assertEquals("收藏成功", toast());
        // The favourite row is found by notice id; its owner must be the signed-in artist.
        Map<String, Object> f = Data.find(data().favourites, "usnofa_notice_id", n.get("notice_id"));
        assertEquals(me.get("user_id"), f.get("usnofa_user_id"));
    }

    @Test
    public void hiredJobsAreAcceptedDeclinedAndReviewed() throws Exception {
        Map<String, Object> me = user("13950000002", true, 0);
        Map<String, Object> finished = order(me, 3, 4, 1);
        Map<String, Object> unpaid = order(me, 3, 1, 2);
        Map<String, Object> paid = order(me, 3, 2, 2);
        Activity jobs = myWork();
        jobs.findViewById(R.id.me_job_emplay).performClick(); // 雇佣
        settle(800);
        // All three orders are of type 3 and have the artist as artist_id, so all of them are
        // listed under 雇佣.
        assertEquals(3, rows(shown(jobs)));

        // Row 0 is the order seeded last (status 2, confirm 2); accepting it must turn
        // order_confirm into 1.
        row(shown(jobs), 0).findViewById(R.id.job_btn_ok).performClick(); // 确认演出
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("是否确定演出"));
        confirm();
        assertEquals(1, (int) Data.num(paid.get("order_confirm")));
        assertEquals("已确认演出", toast());

        // Row 1 is the order with status 1; declining it sets order_confirm to 3.
        row(shown(jobs), 1).findViewById(R.id.job_btn_no).performClick(); // 谢绝
        confirm();
        assertEquals(3, (int) Data.num(unpaid.get("order_confirm")));

        // Row 2 is the order with status 4 and confirm 1, whose OK button is labelled 评价订单 instead
        // of 确认演出.
        View review = row(shown(jobs), 2).findViewById(R.id.job_btn_ok);
        assertEquals("评价订单", ((android.widget.TextView) review).getText().toString());
        review.performClick();
        Activity evaluate = next(jobs);
        assertTrue(evaluate instanceof EvaluateActivity);
        evaluate.findViewById(R.id.base_title_right_text).performClick();
        // Submitting with empty content is refused with a toast and stores nothing; the second
        // tap, after text is typed, is the one that saves.
        assertEquals("请输入评价内容", toast());
        ((EditText) evaluate.findViewById(R.id.me_order_evaluate_et_content)).setText("合作愉快");
        evaluate.findViewById(R.id.base_title_right_text).performClick();
        settle(800);
        // A saved review sets order_comment_member to 1 and adds a rating row keyed by the order
        // id.
        assertEquals(1, (int) Data.num(finished.get("order_comment_member")));
        assertEquals("合作愉快", Data.find(data().ratings, "order_id", finished.get("order_id")).get("content"));
    }

    @Test
    public void incomingBookingsShowTheirDetailsAndAreAccepted() throws Exception {
        Map<String, Object> me = user("13950000003", true, 0);
        // A type-2 order with status 2 and confirm 2 is an open booking, listed under 订单.
        Map<String, Object> booking = order(me, 2, 2, 2);
        Activity jobs = myWork();
        jobs.findViewById(R.id.me_job_order).performClick(); // 订单
        settle(800);
        assertEquals(1, rows(shown(jobs)));
        row(shown(jobs), 0).findViewById(R.id.job_btn_open).performClick();
        // job_btn_open expands the row in place rather than opening a new screen.
        assertEquals(View.VISIBLE, row(shown(jobs), 0).findViewById(R.id.job_detail_zone).getVisibility());
        assertTrue(texts(row(shown(jobs), 0)).contains("婚礼跟拍"));
        // Accepting from the expanded details sets order_confirm to 1, just as 确认演出 does for hired
        // jobs.
        row(shown(jobs), 0).findViewById(R.id.job_detail_btn_ok).performClick();
        confirm();
        assertEquals(1, (int) Data.num(booking.get("order_confirm")));

        jobs.findViewById(R.id.me_job_signed).performClick(); // no sign-ups: the tap-to-reload view
        settle(800);
        assertEquals(0, rows(shown(jobs)));
        // An empty tab has 0 rows and shows refresh_view in their place.
        assertEquals(View.VISIBLE, shown(jobs).findViewById(R.id.refresh_view).getVisibility());
    }

    @Test
    public void collectedNoticesOpenAndLeaveTheListWhenUncollected() throws Exception {
        Map<String, Object> me = user("13950000004", true, 0);
        String cityId = city("收藏市");
        Map<String, Object> kept = notice(data().userByAccount("13800000002"), cityId, "保留的通告", 1, 500);
        Map<String, Object> dropped = notice(data().userByAccount("13800000002"), cityId, "取消的通告", 1, 500);
        // Both favourites go in at index 0, kept first and dropped second, so dropped becomes row
        // 0.
        for (Map<String, Object> n : java.util.Arrays.asList(kept, dropped)) {
            data().favourites.add(0, Data.row("usnofa_id", data().newId(), "usnofa_user_id", me.get("user_id"),
                    "usnofa_notice_id", n.get("notice_id"), "time", Data.now()));
        }
        Activity jobs = myWork();
        jobs.findViewById(R.id.base_title_right_text).performClick(); // 收藏
        Activity collected = next(jobs);
        assertTrue(collected instanceof NoticeCollectionActivity);
        assertEquals(2, rows(collected));

        Activity details = tapRow(collected, 0); // 取消的通告
        // The artist neither owns this notice nor signed up for it, so the apply button is shown.
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_citynotice_details_apply).getVisibility());
        details.findViewById(R.id.iv_notice_details_collect).performClick();
        settle(800);
        assertEquals("取消收藏成功", toast());
        details.finish();
        // finish() and back() hand the details result to the collection screen, which must then
        // drop the uncollected notice (2 → 1 rows).
        back(collected, details);
        assertEquals(1, rows(collected));
        assertNull(Data.find(data().favourites, "usnofa_notice_id", dropped.get("notice_id")));

        // The remaining row is kept; deleting it through the swipe menu and its confirm dialog
        // leaves no favourites for this user.
        row(collected, 0).findViewById(R.id.ll_swipe_menu).performClick(); // swipe menu: delete
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确认删除该收藏通告？"));
        confirm();
        assertEquals("删除成功！", toast());
        assertEquals(0, rows(collected));
        assertTrue(Data.where(data().favourites, "usnofa_user_id", me.get("user_id")).isEmpty());
    }
}
