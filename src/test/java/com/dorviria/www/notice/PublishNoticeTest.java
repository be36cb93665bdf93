/*
 * Robolectric tests of the publisher's side of notices, from the 同城 list through the publish form,
 * notice details, applicants, order submission and payment. Each test seeds a user who is signed
 * in on the device, plus a new city so that the same-city list shows only that test's notices. It
 * then drives the screens with taps, typed text and popup wheels, and asserts on toasts, dialogs,
 * the next started screen and the server rows in data(). Results go back between screens through
 * back(caller, finished), which lets a caller reload what changed on the screen it started.
 */
package com.dorviria.www.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.find.acity.NoticeDetailsActivity;
import com.dorviria.www.me.member.MemberPriceActivity;
import com.dorviria.www.me.mynotice.MyNoticePublishActivity;
import com.dorviria.www.me.mynotice.apply.ApplyListActivity;
import com.dorviria.www.me.order.OrderSubimtActivity;
import com.dorviria.www.me.order.PaySuccessActivity;

import java.util.Calendar;
import java.util.Map;

import kankan.wheel.widget.WheelView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.pay.PayService;

/** Publish / edit a notice, manage my notice (applicants, close), order an applicant and pay. */
@RunWith(RobolectricTestRunner.class)
public class PublishNoticeTest extends NoticeTestBase {

    /**
     * Sets the text directly on the EditText found by id, with no key events, so any text watchers
     * still run.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks the last day of the year's last month the picker offers, at hour o'clock. */
    private static void pickTime(Activity a, int id, int hour) {
        // Without focus(a) the time popup has no anchor to show against, and popup() would return
        // null.
        focus(a);
        a.findViewById(id).performClick();
        // Calendar.MONTH is zero-based, so 11 - month moves the month wheel from the current month
        // to December; in March (2) that is item 9. Day item 30 is the 31st counted from the 1st.
        // In December the wheel starts at today, so on the 5th item 26 reaches 31.
        Calendar now = Calendar.getInstance();
        ((WheelView) popup().findViewById(R.id.month)).setCurrentItem(11 - now.get(Calendar.MONTH));
        ((WheelView) popup().findViewById(R.id.day)).setCurrentItem(now.get(Calendar.MONTH) == 11 ? 31 - now.get(Calendar.DAY_OF_MONTH) : 30);
        ((WheelView) popup().findViewById(R.id.hour)).setCurrentItem(hour);
        popup().findViewById(R.id.tv_pop_time_define).performClick();
    }

    @Test
    public void publishANoticeFromTheSameCityList() throws Exception {
        // The user is not an artist and has a balance of 0.
        Map<String, Object> me = user("13940000001", false, 0);
        String cityId = city("发布市");
        Activity list = sameCity();
        list.findViewById(R.id.find_city_title_right).performClick(); // 发布
        Activity pub = next(list);
        assertTrue(pub instanceof MyNoticePublishActivity);
        type(pub, R.id.edit_mynotice_title, "夏装画册拍摄");
        // All three times fall on the same day, at 9, 18 and 12 o'clock, so work start (9) <
        // sign-up end (12) < work end (18); the asserts at the end check exactly this.
        pickTime(pub, R.id.tv_mynotice_start_time, 9);
        pickTime(pub, R.id.tv_mynotice_end_time, 18);
        pickTime(pub, R.id.ll_mynotice_end_apply_time, 12);
        pub.findViewById(R.id.ll_mynotice_type).performClick();
        settle(500);
        ((WheelView) popup().findViewById(R.id.pop_wheelview)).setCurrentItem(1); // 视频拍摄
        popup().findViewById(R.id.pop_btn_ok).performClick();
        pub.findViewById(R.id.ll_mynotice_job).performClick();
        settle(500);
        ((GridView) popup().findViewById(R.id.gridview)).performItemClick(null, 0, 0); // 模特
        popup().findViewById(R.id.tv_pop_job_define).performClick();
        type(pub, R.id.edit_mynotice_address, "厦门环岛路");
        type(pub, R.id.edit_mynotice_price, "600");
        type(pub, R.id.edit_mynotice_female, "2");
        type(pub, R.id.edit_mynotice_content, "夏装画册，需女模两名。");
        pub.findViewById(R.id.base_title_right_text).performClick();
        settle(800);

        // The notice is found by its unique title, so the notices that other tests seeded do not
        // matter.
        Map<String, Object> n = Data.find(data().notices, "notice_name", "夏装画册拍摄");
        assertEquals(me.get("user_id"), n.get("notice_user_id"));
        assertEquals(cityId, n.get("notice_syci_id"));
        assertEquals("2", n.get("notice_type"));
        assertEquals("2", n.get("notice_work"));
        assertEquals("600", n.get("notice_price"));
        assertTrue(Data.num(n.get("notice_work_start")) < Data.num(n.get("notice_sign_end")));
        assertTrue(Data.num(n.get("notice_sign_end")) < Data.num(n.get("notice_work_end")));
        assertTrue(pub.isFinishing());
        // Only after the result is handed back does the list show the new notice in row 0.
        back(list, pub);
        assertEquals("夏装画册拍摄", texts(row(list, 0)).get(0));
    }

    @Test
    public void publishChecksItsFieldsAndTheMembershipForATopNotice() throws Exception {
        Map<String, Object> me = user("13940000002", false, 0);
        city("校验市");
        Activity list = sameCity();
        list.findViewById(R.id.find_city_title_right).performClick();
        Activity pub = next(list);
        // Every refused tap below must leave this count unchanged.
        int before = data().notices.size();
        pub.findViewById(R.id.base_title_right_text).performClick();
        // Validation stops at the first empty field, here the title.
        assertEquals("请输入通告主题", toast());
        type(pub, R.id.edit_mynotice_title, "模特");
        pickTime(pub, R.id.tv_mynotice_start_time, 9);
        pickTime(pub, R.id.tv_mynotice_end_time, 18);
        pickTime(pub, R.id.ll_mynotice_end_apply_time, 12);
        type(pub, R.id.edit_mynotice_address, "厦门");
        type(pub, R.id.edit_mynotice_price, "300");
        type(pub, R.id.edit_mynotice_male, "0");
        type(pub, R.id.edit_mynotice_female, "0");
        pub.findViewById(R.id.base_title_right_text).performClick();
        // With 0 men and 0 women the form refuses with 人数不能小于1 before anything is sent.
        assertEquals("人数不能小于1", toast());
        type(pub, R.id.edit_mynotice_female, "1");
        type(pub, R.id.edit_mynotice_content, "说明");

        // The top switch checks membership before it toggles, so for a non-member it only shows
        // the membership dialog.
        pub.findViewById(R.id.ll_mynotice_top).performClick(); // not a member: no top
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("该功能只限会员使用，想要使用此功能立即成为会员"));
        dialog().dismiss();
        assertFalse(pub.findViewById(R.id.iv_mynotice_top).isSelected());
        assertEquals(before, data().notices.size());

        me.put("user_is_vip", 1); // a member on this device whose membership the server no longer has
        me.put("user_vip_expire_time", Data.now() + 3600);
        // signIn saves the profile while user_is_vip is 1, so the device sees a member. Setting it
        // back to 0 afterwards makes only the server answer as a non-member.
        signIn("13940000002");
        me.put("user_is_vip", 0);
        pub.findViewById(R.id.ll_mynotice_top).performClick();
        assertTrue(pub.findViewById(R.id.iv_mynotice_top).isSelected());
        pub.findViewById(R.id.base_title_right_text).performClick();
        settle(800);
        // The server refused the top notice, so nothing was added and the dialog offers membership
        // instead.
        assertEquals(before, data().notices.size());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("置顶通告仅限会员使用，是否开通会员？"));
        confirm();
        // Confirming that dialog leads to the membership price screen.
        assertTrue(next(pub) instanceof MemberPriceActivity);
    }

    @Test
    public void managingMyNoticeShowsApplicantsRefusesOneAndClosesIt() throws Exception {
        Map<String, Object> me = user("13940000003", false, 0);
        Map<String, Object> n = notice(me, city("管理市"), "品牌走秀", 3, 1000);
        Map<String, Object> first = signup(n, data().userByAccount("13800000001"));
        Map<String, Object> second = signup(n, data().userByAccount("13800000003"));
        // city() gives this notice a city of its own, so it is row 0. Because the owner opens it,
        // the details show 编辑, the applicant count and 结束通告 instead of the apply button.
        Activity mine = tapRow(sameCity(), 0); // my own notice opens in publisher mode
        assertTrue(mine instanceof NoticeDetailsActivity);
        assertTrue(texts(mine.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("编辑", "报名列表(2)", "结束通告")));
        assertEquals(View.GONE, mine.findViewById(R.id.btn_citynotice_details_apply).getVisibility());

        mine.findViewById(R.id.tv_mynotice_details_apply).performClick();
        Activity applicants = next(mine);
        assertTrue(applicants instanceof ApplyListActivity);
        assertEquals(2, rows(applicants));
        // signup() also inserts at index 0, so row 0 is the second sign-up.
        row(applicants, 0).findViewById(R.id.btn_apply_item_refuse).performClick(); // 苏晴, newest first
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确认拒绝苏晴的报名？"));
        confirm();
        // Refusing sets that sign-up's status to "3" and hides its 下单 button.
        assertEquals("3", second.get("usnosi_status"));
        assertEquals(View.GONE, row(applicants, 0).findViewById(R.id.btn_apply_item_order).getVisibility());

        mine.findViewById(R.id.btn_mynotice_details_finish).performClick();
        confirm();
        // Closing the notice sets notice_status to "2", marks the sign-up still pending as refused
        // ("3") too, and finishes the screen.
        assertEquals("2", n.get("notice_status"));
        assertEquals("3", first.get("usnosi_status"));
        assertTrue(mine.isFinishing());
    }

    @Test
    public void aNoticeWithoutApplicantsCanBeEdited() throws Exception {
        Map<String, Object> me = user("13940000004", false, 0);
        Map<String, Object> n = notice(me, city("编辑市"), "街拍", 1, 300);
        NoticeDetailsActivity mine = (NoticeDetailsActivity) tapRow(sameCity(), 0);
        mine.findViewById(R.id.tv_mynotice_details_apply).performClick();
        assertEquals("暂无人报名！", toast());
        // With no applicants only a toast appears, and no screen is started.
        assertNull(next(mine));

        mine.findViewById(R.id.base_title_right_text).performClick(); // 编辑
        Activity edit = next(mine);
        assertEquals("街拍", ((EditText) edit.findViewById(R.id.edit_mynotice_title)).getText().toString());
        type(edit, R.id.edit_mynotice_price, "450");
        edit.findViewById(R.id.base_title_right_text).performClick(); // 确定
        settle(800);
        assertEquals("修改成功", toast());
        // The edit writes through to the same server row, and the result handed back makes the
        // details show 450/人.
        assertEquals("450", n.get("notice_price"));
        back(mine, edit);
        assertTrue(texts(mine.getWindow().getDecorView()).contains("450/人"));
    }

    @Test
    public void orderAnApplicantAndPayFromTheBalance() throws Exception {
        // The balance of 1000 covers the 800 price, so the pay screen has the balance chosen
        // already.
        Map<String, Object> me = user("13940000005", false, 1000);
        Map<String, Object> n = notice(me, city("下单市"), "年会主持", 3, 800);
        Map<String, Object> artist = data().userByAccount("13800000003");
        Map<String, Object> s = signup(n, artist);
        Activity mine = tapRow(sameCity(), 0);
        mine.findViewById(R.id.tv_mynotice_details_apply).performClick();
        Activity applicants = next(mine);
        row(applicants, 0).findViewById(R.id.btn_apply_item_order).performClick(); // 下单
        Activity submit = next(applicants);
        assertTrue(submit instanceof OrderSubimtActivity);
        assertTrue(texts(submit.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("苏晴", "年会主持", "￥800")));
        submit.findViewById(R.id.btn_order_submit).performClick();
        settle(800);
        Map<String, Object> o = data().orders.get(0);
        assertEquals(n.get("notice_id"), o.get("order_notice_id"));
        assertEquals(artist.get("user_id"), o.get("artist_id"));
        // Submitting the order creates it at index 0, tied to the notice and the artist, and moves
        // the sign-up to status "2".
        assertEquals("2", s.get("usnosi_status"));

        Activity pay = next(submit);
        pay.findViewById(R.id.me_order_pay_btn_ok).performClick(); // the balance covers it: chosen by default
        settle(1500);
        assertEquals(2, (int) Data.num(o.get("order_status")));
        // Paying from the balance takes 1000 - 800 = 200 and sets order_status to 2.
        assertEquals(200.0, Data.num(me.get("user_surplus_money")), 0.001);
        assertTrue(next(pay) instanceof PaySuccessActivity);
        back(applicants, submit);
        // Once the result returns to the applicants list, the row's order button reads 已下单.
        assertEquals("已下单", ((android.widget.TextView) row(applicants, 0).findViewById(R.id.btn_apply_item_order)).getText().toString());
    }

    @Test
    public void payingNeedsEnoughBalanceAPaymentAndAnOrderNotDeclined() throws Exception {
        // A balance of 100 is below the 800 price.
        Map<String, Object> me = user("13940000006", false, 100);
        Map<String, Object> n = notice(me, city("支付市"), "平面拍摄", 1, 800);
        signup(n, data().userByAccount("13800000001"));
        Activity mine = tapRow(sameCity(), 0);
        mine.findViewById(R.id.tv_mynotice_details_apply).performClick();
        Activity applicants = next(mine);
        row(applicants, 0).findViewById(R.id.btn_apply_item_order).performClick();
        Activity submit = next(applicants);
        submit.findViewById(R.id.btn_order_submit).performClick();
        settle(800);
        Map<String, Object> o = data().orders.get(0);
        Activity pay = next(submit);

        pay.findViewById(R.id.ll_order_pay_balance).performClick();
        // Choosing the balance is refused with a toast, so the default payment method stays
        // selected.
        assertEquals("账户余额不足，请选择其他付款方式", toast());
        pay.findViewById(R.id.me_order_pay_btn_ok).performClick(); // Alipay, which answers unpaid
        settle(1500);
        assertEquals("支付失败", toast());
        // The refused payment leaves order_status at 1 and the balance at 100.
        assertEquals(1, (int) Data.num(o.get("order_status")));
        assertEquals(100.0, Data.num(me.get("user_surplus_money")), 0.001);

        // With order_confirm at 3 on the server the pay tap is refused; putting it back to 2 lets
        // the next tap go through.
        o.put("order_confirm", 3); // the artist declined meanwhile
        pay.findViewById(R.id.me_order_pay_btn_ok).performClick();
        settle(800);
        assertEquals("订单状态已改变，不能进行付款", toast());
        o.put("order_confirm", 2);

        // The next payment answers PAID, so this tap reaches PaySuccessActivity, and order_status
        // becomes 2 on the server.
        PayService.setNextAnswerForTest(PayService.Answer.PAID);
        pay.findViewById(R.id.me_order_pay_btn_ok).performClick();
        settle(1500);
        assertTrue(next(pay) instanceof PaySuccessActivity);
        assertEquals(2, (int) Data.num(o.get("order_status"))); // Alipay told the server
    }

    /** Fills in a notice with "." as its price and taps 发布: asked for a price above 0, nothing is published. */
    @Test
    public void aPriceOfOnlyAPointIsRefused() throws Exception {
        user("13940000007", false, 0);
        city("价格市");
        Activity list = sameCity();
        list.findViewById(R.id.find_city_title_right).performClick();
        Activity pub = next(list);
        int before = data().notices.size();
        type(pub, R.id.edit_mynotice_title, "模特");
        pickTime(pub, R.id.tv_mynotice_start_time, 9);
        pickTime(pub, R.id.tv_mynotice_end_time, 18);
        pickTime(pub, R.id.ll_mynotice_end_apply_time, 12);
        type(pub, R.id.edit_mynotice_address, "厦门");
        // Every other field is valid, so the price check alone decides the outcome.
        type(pub, R.id.edit_mynotice_price, ".");
        type(pub, R.id.edit_mynotice_female, "1");
        pub.findViewById(R.id.base_title_right_text).performClick();
        settle(800);
        assertEquals("费用必须大于0", toast());
        assertEquals(before, data().notices.size());
        // The form stays open, so its contents can still be corrected.
        assertFalse(pub.isFinishing());
    }
}
