/*
 * Drives the membership flow from the 我的 screen through the plan price list to payment, then
 * checks both the server records (order status, balance, VIP flag, expiry) and what the profile
 * and member screens show. Each test starts the app from the splash with me(...), and the user map
 * is the same record the assertions later read back, so values put into it before that call are
 * what the screens first load.
 */
package com.dorviria.www.me.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.me.MeActivity;
import com.dorviria.www.me.MeTestBase;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.pay.PayService;

/** Becoming or staying a member and paying for it. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends MeTestBase {

    /** The newest order of user u. */
    private static Map<String, Object> order(Map<String, Object> u) {
        // Takes index 0 of this user's orders, so the assertions depend on the newest order being
        // listed first, as the WeChat check at the end of the second test shows.
        return Data.where(data().orders, "order_user_id", u.get("user_id")).get(0);
    }

    /**
     * The name's text colour tells an active member (red) from an expired one (the plain dark
     * colour) in the assertions below.
     */
    private static int nameColor(Activity me) {
        return ((TextView) me.findViewById(R.id.me_base_name_tv)).getCurrentTextColor();
    }

    @Test
    public void becomeAMemberPayingFromTheBalance() throws Exception {
        Map<String, Object> u = user("13957570001");
        // A balance of 50 covers the first plan's 30, leaving the 20 asserted after payment.
        u.put("user_surplus_money", 50.0);
        MeActivity me = me(u);
        Activity member = open(me, R.id.me_member);
        assertEquals("开通会员", text(member, R.id.member_btn_back));
        Activity price = open(open(member, R.id.me_member_notice), R.id.me_member_identity_btn_ok);
        settle(500);
        // The adapter holds one row per VIP plan plus one more row.
        assertEquals(data().vipPlans.size() + 1, ((ListView) price.findViewById(R.id.me_member_pay_listview)).getAdapter().getCount());
        assertEquals("￥50.00", text(price, R.id.member_pay_balance));

        click(price, R.id.me_member_pay_btn_ok); // the first plan: 1 month for 30
        // Status 2 marks the order paid; 50 − 30 leaves 20, and a one-month plan puts the expiry
        // more than 29 days past now.
        assertEquals(2, order(u).get("order_status"));
        assertEquals(20.0, u.get("user_surplus_money"));
        assertEquals(1, u.get("user_is_vip"));
        assertTrue(Data.num(u.get("user_vip_expire_time")) > Data.now() + 29 * 86400L);
        Activity done = next(price);
        assertEquals("成功支付1个月会员费", text(done, R.id.member_paysuccess_name));
        assertTrue(text(done, R.id.member_paysuccess_time).startsWith("使用期限"));

        back(member, me); // the profile redraws with the membership
        assertTrue(shown(me, R.id.iv_me_vip));
        assertEquals(me.getResources().getColor(R.color.red), nameColor(me));
    }

    @Test
    public void alipayAndWechatPaymentsCountOnlyWhenPaid() throws Exception {
        Map<String, Object> u = user("13957570002");
        // 10 is below the 30 of the default plan, so opening the price screen toasts and moves
        // away from paying by balance.
        u.put("user_surplus_money", 10.0);
        Activity price = open(open(me(u), R.id.me_member), R.id.member_btn_back);
        settle(500);
        assertEquals("账户余额不足，请选择其他付款方式", toast()); // Alipay is chosen instead

        // With no answer set in PayService the payment comes back unpaid, so the order stays at
        // status 1, no VIP flag is set and no success screen starts.
        click(price, R.id.me_member_pay_btn_ok);
        assertEquals("支付失败", toast());
        assertEquals(1, order(u).get("order_status"));
        assertEquals(0, u.get("user_is_vip"));
        assertNull(next(price));

        // Sets the answer for the next payment to paid; pressing again reuses the pending order
        // rather than placing a new one.
        PayService.setNextAnswerForTest(PayService.Answer.PAID);
        click(price, R.id.me_member_pay_btn_ok); // the same order again
        assertEquals(2, order(u).get("order_status")); // Alipay told the server
        assertEquals(1, u.get("user_is_vip"));
        assertTrue(next(price) instanceof MemberPaySuccessActivity);

        // The app is started again from the splash for a fresh price screen; row 1 is the second
        // plan, whose id "2" is stored on the new order.
        price = open(open(me(u), R.id.me_member), R.id.member_btn_back);
        settle(500);
        clickRow((ListView) price.findViewById(R.id.me_member_pay_listview), 1);
        price.findViewById(R.id.me_member_pay_weixin_tv).performClick();
        click(price, R.id.me_member_pay_btn_ok);
        assertEquals("2", order(u).get("order_syvi_id"));
        assertEquals(1, order(u).get("order_status")); // WeChat answered unpaid
        assertNull(next(price));
    }

    @Test
    public void anExpiredMembershipAsksForRenewal() throws Exception {
        Map<String, Object> u = user("13957570003");
        u.put("user_is_vip", 1);
        // Expiry one day in the past while the VIP flag is still 1, so the screens must judge
        // membership by the date and not by the flag alone.
        u.put("user_vip_expire_time", Data.now() - 86400);
        MeActivity me = me(u);
        assertTrue(shown(me, R.id.iv_me_vip)); // the grey badge of a past membership
        assertEquals(me.getResources().getColor(R.color.color_323232), nameColor(me));
        Activity member = open(me, R.id.me_member);
        assertEquals("续费", text(member, R.id.member_btn_back));
        assertTrue(text(member, R.id.me_member_time_tv).startsWith("到期时间："));

        // The custom cover picture is a members' feature, so an expired member gets the renewal
        // dialog, whose OK leads on to the price screen.
        Activity change = open(open(me, R.id.iv_topic_bg), R.id.btn_tocpic_change_pic);
        change.findViewById(R.id.btn_toppic_custom).performClick(); // a members' feature
        assertEquals("您的会员已过期，想要使用此功能立即续费会员", dialogText());
        dialogOk();
        assertTrue(next(change) instanceof MemberPriceActivity);
    }
}
