/*
 * Covers the my-orders screens: paying, finishing, reviewing, refunding, cancelling and deleting,
 * plus the tabbed order screen. Tests seed orders by posting to backend endpoints such as
 * Order/reserve, Order/pay and Notice/my_job_confirm. They then act through the row buttons, whose
 * meaning changes with order state, and check order_status and balances in data(). The status
 * values seen are: 1 unpaid, 2 paid, 3 closed, 4 finished, 11 refund requested, 12 refunded.
 * Changes made through post after the list loads only show once the list is reloaded, which the
 * label helper does.
 */
package com.dorviria.www.me.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dorviria.www.R;
import com.dorviria.www.me.WorkTestBase;
import com.dorviria.www.me.order.date.OrderDateDetailsActivity;
import com.dorviria.www.me.order.notice.OrderNoticeDetailsActivity;
import com.dorviria.www.meet.refund.MeetRefundActivity;
import com.dorviria.www.meet.refund.MeetRefundActivityFirst;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My orders — pay, cancel, delete, refund, confirm, review. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest extends WorkTestBase {

    /**
     * Looks an order up by order_id in the backend's order list.
     */
    private static Map<String, Object> order(String id) {
        return com.dorviria.server.Data.find(data().orders, "order_id", id);
    }

    /**
     * Creates a booking from user to artist for the given total and item, and returns the new
     * order id that the other calls take.
     */
    private static String reserve(String user, String artist, String total, String item) throws Exception {
        return post("Order/reserve", "user_id", user, "artist_id", artist, "total", total, "item", item);
    }

    /** The title opens the order-type menu; a type reloads the list from page 1. */
    private static void label(Activity orders, int id) {
        // The title tap opens the type menu, and picking an entry reloads from page 1; the settle
        // lets that reload finish before rows are read.
        orders.findViewById(R.id.me_myorder_make).performClick();
        orders.findViewById(id).performClick();
        settle(500);
    }

    @Test
    public void payByBalanceThenFinishAndReview() throws Exception {
        // The balance starts at 500 so the 300 booking can be paid from it: 500 − 300 leaves 200.
        Map<String, Object> me = user("13911160001", 500);
        String artist = artist("13800000002");
        String id = reserve(id(me), artist, "300", "婚纱外拍");

        Activity orders = open(work(), R.id.me_my_work_order);
        View list = orders.findViewById(R.id.me_myorder_listview);
        assertEquals(1, rows(list));
        assertTrue(texts(row(list, 0)).containsAll(java.util.Arrays.asList("预约", "未付款", "陈默", "婚纱外拍", "¥300", "付款")));

        // In the unpaid state the pay button opens PayActivity, which shows the current balance of
        // 500.0.
        row(list, 0).findViewById(R.id.me_myorder_btn_pay).performClick();
        settle(500);
        Activity pay = next(orders);
        assertTrue(pay instanceof PayActivity);
        assertTrue(texts(pay.getWindow().getDecorView()).contains("￥500.0"));
        // Tapping OK pays from the balance and returns the success screen.
        Activity success = open(pay, pay.findViewById(R.id.me_order_pay_btn_ok));
        settle(500);
        assertTrue(success instanceof PaySuccessActivity);
        assertTrue(texts(success.getWindow().getDecorView()).contains("成功支付300元"));
        // Payment sets status 2 and takes 300 off the balance.
        assertEquals(2, order(id).get("order_status"));
        assertEquals(200.0, (Double) me.get("user_surplus_money"), 0.001);
        back(pay, orders);
        assertTrue(texts(row(list, 0)).contains("已付款,对方未确认"));

        // The artist's acceptance is posted behind the screen, so the list must be reloaded before
        // the row shows it.
        post("Notice/my_job_confirm", "order_id", id, "confirm", "1"); // the artist accepts
        label(orders, R.id.me_myorder_make_order);
        assertTrue(texts(row(list, 0)).contains("已付款,对方已确认"));
        // Once the order is paid and accepted, the cancel button acts as finish: status becomes 4
        // and the artist's balance then reads 300.
        click(row(list, 0), R.id.me_myorder_btn_cancle); // 完成
        assertEquals("完成订单！", toast());
        assertEquals(4, order(id).get("order_status"));
        assertEquals(300.0, (Double) data().users.get(artist).get("user_surplus_money"), 0.001);

        // After finishing, the pay button opens the review screen instead.
        row(list, 0).findViewById(R.id.me_myorder_btn_pay).performClick(); // 评价
        Activity evaluate = next(orders);
        assertTrue(texts(evaluate.getWindow().getDecorView()).contains("陈默"));
        ((EditText) evaluate.findViewById(R.id.me_order_evaluate_et_content)).setText("专业，准时");
        evaluate.findViewById(R.id.base_title_right_text).performClick();
        settle(500);
        assertEquals("评价成功", toast());
        // A review sets order_comment_user to 1, which hides that button on the row once back in
        // the list.
        assertEquals(1, order(id).get("order_comment_user"));
        assertEquals("专业，准时", data().ratings.get(data().ratings.size() - 1).get("content"));
        back(evaluate, orders);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.me_myorder_btn_pay).getVisibility());

        orders.findViewById(R.id.me_myorder_back).performClick();
        assertTrue(orders.isFinishing());
    }

    @Test
    public void refundsByState() throws Exception {
        // A worked balance: 1000 minus the three payments (100 + 200 + 300) leaves 400, and the
        // refund of the declined 100 brings it to 500.
        Map<String, Object> me = user("13911160002", 1000);
        String artist = artist("13800000003");
        String declined = reserve(id(me), artist, "100", "主持");
        String confirmed = reserve(id(me), artist, "200", "晚会");
        // Ask/order creates a meeting order with a time field; it is paid like the two bookings.
        String meeting = post("Ask/order", "user_id", id(me), "artist_id", artist, "total", "300", "item", "喝咖啡", "time", "2");
        for (String o : new String[] {declined, confirmed, meeting}) {
            post("Order/pay", "user_id", id(me), "order_id", o, "pay_type", "1");
        }
        // A confirm value of 2 declines the order and 1 accepts it.
        post("Notice/my_job_confirm", "order_id", declined, "confirm", "2");
        post("Notice/my_job_confirm", "order_id", confirmed, "confirm", "1");
        Activity orders = open(work(), R.id.me_my_work_order);
        View list = orders.findViewById(R.id.me_myorder_listview);

        // newest first: the meeting (not yet confirmed) asks for a reason, no refund is made without one
        assertTrue(texts(row(list, 0)).containsAll(java.util.Arrays.asList("遇见", "已付款,对方未确认", "申请退款")));
        // For the unconfirmed meeting, the cancel button opens the first refund-reason screen,
        // which refuses to submit without a reason.
        row(list, 0).findViewById(R.id.me_myorder_btn_cancle).performClick();
        Activity reason = next(orders);
        assertTrue(reason instanceof MeetRefundActivityFirst);
        reason.findViewById(R.id.base_title_right_text).performClick();
        assertEquals("请选择退款原因！", toast());
        reason.findViewById(R.id.ll_first_busy_anonther_day).performClick();
        reason.findViewById(R.id.base_title_right_text).performClick();
        back(reason, orders);
        // The busy-another-day reason requests a refund with type 0 and stores its reason text;
        // the status becomes 11.
        assertEquals(11, order(meeting).get("order_status"));
        assertEquals("时间冲突，另约好时间", order(meeting).get("reason"));
        assertEquals(0, order(meeting).get("refund_type"));

        // confirmed: the artist did not come — the full refund reason sends type 1
        row(list, 1).findViewById(R.id.me_myorder_btn_pay).performClick();
        reason = next(orders);
        assertTrue(reason instanceof MeetRefundActivity);
        reason.findViewById(R.id.ll_opposite_no_keep_appointment).performClick();
        reason.findViewById(R.id.base_title_right_text).performClick();
        back(reason, orders);
        assertEquals(11, order(confirmed).get("order_status"));
        assertEquals(1, order(confirmed).get("refund_type"));

        // declined by the artist: the money comes straight back
        assertTrue(texts(row(list, 2)).contains("已付款,对方已谢绝"));
        // A declined order needs no reason: one tap refunds at once, with status 12 and the 100
        // back in the balance.
        click(row(list, 2), R.id.me_myorder_btn_cancle);
        assertEquals("退款成功", toast());
        assertEquals(12, order(declined).get("order_status"));
        assertEquals(500.0, (Double) me.get("user_surplus_money"), 0.001);

        // a booking's row opens its details by order id
        label(orders, R.id.me_myorder_make_order);
        ((android.widget.ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) list).getRefreshableView())
                .performItemClick(row(list, 2), 3, 0);
        Activity details = next(orders);
        assertTrue(details instanceof OrderDateDetailsActivity);
        assertTrue(texts(details.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("主持", "100元", "退款完成")));
    }

    /** A notice order's details list the notice's comments and store a new one under that notice. */
    @Test
    public void noticeOrderDetailsShowAndTakeComments() throws Exception {
        // This user publishes the seed notices and is signed in, so the notice order shows in
        // their list.
        String boss = artist("13800000002"); // publisher of the seed notices
        signIn("13800000002");
        String notice = (String) com.dorviria.server.Data.find(data().notices, "notice_name", "鼓浪屿春装外拍").get("notice_id");
        String model = artist("13800000001");
        // The model applies to the notice, and the publisher submits an 800 order to her.
        post("Notice/apply", "user_id", model, "notice_id", notice);
        post("Order/submit", "user_id", boss, "notice_id", notice, "artist_id", model, "total", "800");
        // With seven comments and six per page, page 1 shows the newest six, so the oldest comment
        // only arrives on page 2.
        for (int i = 1; i <= 6; i++) { // page 1 holds six comments, newest first
            post("Notice/comment", "user_id", model, "notice_id", notice, "content", "旧评论" + i);
        }
        post("Notice/comment", "user_id", model, "notice_id", notice, "content", "需要自带服装吗？");
        Activity orders = open(work(), R.id.me_my_work_order);
        View list = orders.findViewById(R.id.me_myorder_listview);
        ((android.widget.ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) list).getRefreshableView())
                .performItemClick(row(list, 0), 1, 0);
        Activity details = next(orders);
        assertTrue(details instanceof OrderNoticeDetailsActivity);
        assertTrue(texts(details.getWindow().getDecorView()).contains("需要自带服装吗？"));
        // page 2 fails once (the notice is gone for a moment); the next pull asks for it again
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) details.findViewById(R.id.scrollview_notice_details);
        Map<String, Object> shown = com.dorviria.server.Data.find(data().notices, "notice_id", notice);
        // Removing the notice makes the page-2 request fail; after it is put back, a second pull
        // must ask for page 2 again and show the oldest comment.
        data().notices.remove(shown);
        scroll.setRefreshing();
        settle(500);
        data().notices.add(shown);
        scroll.setRefreshing();
        settle(500);
        assertTrue(texts(details.getWindow().getDecorView()).contains("旧评论1"));

        shadowOf(details).setCurrentFocus(details.getWindow().getCurrentFocus()); // the comment popup's anchor
        details.findViewById(R.id.citynotice_details_contact).performClick();
        // The contact tap opens a comment popup; it is taken from the latest popup the application
        // recorded.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.edit_comment_content)).setText("服装由我们提供");
        pop.getContentView().findViewById(R.id.iv_comment_publish).performClick();
        settle(500);
        assertEquals("评论成功", toast());
        // The new comment is stored with nc_notice_id set to this notice and also appears on the
        // details screen.
        assertEquals("服装由我们提供", com.dorviria.server.Data.find(data().noticeComments, "nc_notice_id", notice).get("nc_content"));
        assertTrue(texts(details.getWindow().getDecorView()).contains("服装由我们提供"));
    }

    /** OrderBaseActivity: nothing in the app starts it (no caller implied); its tabs ask the server by state. */
    @Test
    public void orderTabsByState() throws Exception {
        // Of the two 100-balance bookings, 40 stays unpaid and 60 is paid and accepted; the tab
        // screen is built directly with setup().
        Map<String, Object> me = user("13911160004", 100);
        String artist = artist("13800000005");
        reserve(id(me), artist, "40", "录音");
        String paid = reserve(id(me), artist, "60", "演唱");
        post("Order/pay", "user_id", id(me), "order_id", paid, "pay_type", "1");
        post("Notice/my_job_confirm", "order_id", paid, "confirm", "1");
        Activity tabs = org.robolectric.Robolectric.buildActivity(OrderBaseActivity.class).setup().get();
        settle(500);
        assertEquals(2, rows(shown(tabs, R.id.listview)));
        // Row 0 of the all tab is the paid, accepted order; its action finishes it, so status 4.
        click(row(shown(tabs, R.id.listview), 0), R.id.me_order_all_list_item_cannel_tv); // 完成演出
        assertEquals("演出成功！", toast());
        assertEquals(4, order(paid).get("order_status"));
        // The obligation tab lists only the unpaid order and the to-evaluate tab only the finished
        // one, each fetched again by state.
        tabs.findViewById(R.id.me_order_obligation).performClick();
        settle(500);
        assertTrue(texts(row(shown(tabs, R.id.listview), 0)).containsAll(java.util.Arrays.asList("未付款", "录音")));
        assertEquals(1, rows(shown(tabs, R.id.listview)));
        tabs.findViewById(R.id.me_order_toevaluate).performClick();
        settle(500);
        assertTrue(texts(row(shown(tabs, R.id.listview), 0)).containsAll(java.util.Arrays.asList("交易成功", "演唱", "评价")));
    }

    @Test
    public void cancelDeleteAndPaymentChecks() throws Exception {
        // The balance is 50, below both totals, so the balance can pay neither order.
        Map<String, Object> me = user("13911160003", 50);
        String artist = artist("13800000004");
        String first = reserve(id(me), artist, "80", "试镜");
        String second = reserve(id(me), artist, "90", "走秀");
        Activity orders = open(work(), R.id.me_my_work_order);
        View list = orders.findViewById(R.id.me_myorder_listview);

        // declined after the list was loaded: paying is refused and the row takes the server's state
        post("Notice/my_job_confirm", "order_id", second, "confirm", "2");
        // The list still shows the old state; the pay tap checks the server first, opens no pay
        // screen, and refreshes the row to declined with delete.
        click(row(list, 0), R.id.me_myorder_btn_pay);
        assertEquals("订单状态已改变，不能进行付款", toast());
        assertEquals(null, next(orders));
        assertTrue(texts(row(list, 0)).containsAll(java.util.Arrays.asList("未付款,已谢绝", "删除订单")));
        click(row(list, 0), R.id.me_myorder_btn_cancle);
        // Deletion is confirmed in a dialog, sets del_user to 1 and drops the row from the list.
        dialog(R.id.me_photoalbum_editname_dialog_btn_ok);
        assertEquals("删除订单成功！", toast());
        assertEquals(1, order(second).get("del_user"));
        assertEquals(1, rows(list));

        // the balance does not cover 80: Alipay is chosen, and the payment stand-in answers unpaid
        row(list, 0).findViewById(R.id.me_myorder_btn_pay).performClick();
        settle(500);
        Activity pay = next(orders);
        pay.findViewById(R.id.ll_order_pay_balance).performClick();
        assertEquals("账户余额不足，请选择其他付款方式", toast());
        // The balance option is refused, so payment goes through Alipay; it fails, the pay screen
        // stays open, and the order keeps status 1 with order_pay_way 1.
        pay.findViewById(R.id.me_order_pay_btn_ok).performClick();
        settle(1000);
        assertEquals("支付失败", toast());
        assertFalse(pay.isFinishing());
        assertEquals(1, order(first).get("order_status"));
        assertEquals(1, order(first).get("order_pay_way"));

        // cancel, then nothing is left under 通告订单
        click(row(list, 0), R.id.me_myorder_btn_cancle);
        // Cancelling needs the same confirm dialog and closes the order (status 3) without
        // removing the row.
        dialog(R.id.me_photoalbum_editname_dialog_btn_ok);
        assertEquals(3, order(first).get("order_status"));
        assertTrue(texts(row(list, 0)).contains("交易关闭"));
        // Switching to notice orders renames the title and shows zero rows, since every order here
        // is a booking.
        label(orders, R.id.me_myorder_make_notice);
        assertEquals("通告订单", ((android.widget.TextView) orders.findViewById(R.id.me_myorder_make)).getText().toString());
        assertEquals(0, rows(list));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.refresh_view).getVisibility());
    }
}
