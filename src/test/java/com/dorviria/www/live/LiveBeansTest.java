/*
 * Checks the 我的直播 money flows against the in-process server rows: buying 模豆 from the balance or by
 * Alipay, the privilege page, and turning live coins into balance. myLive writes a user's balance,
 * coins and experience to the server row before the app starts, then opens 我的 → 我的直播 and returns
 * it. buy taps a package row on 我的模豆 and returns the payment dialog that opens. Each test asserts
 * both the toasts and the user map u, which the server updates as the app's requests arrive.
 */
package com.dorviria.www.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.me.live.MeMyLiveTask;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Buy 模豆, see the live privilege, withdraw live income (我的 → 我的直播). */
@RunWith(RobolectricTestRunner.class)
public class LiveBeansTest extends LiveTestBase {

    /** A live user with this balance, these coins and this experience; returns 我的直播. */
    private static Activity myLive(String phone, double money, int coins, int experience) throws Exception {
        // liveUser sets the 模豆 to 0, so every screen starts with no beans.
        LoginBean me = liveUser(phone, 0);
        Map<String, Object> u = data().users.get(me.getUser_id());
        u.put("user_surplus_money", money);
        u.put("user_coin", coins);
        u.put("video_money", experience);
        // The app starts only after the row is written, so its first reads already see these
        // values.
        Activity home = home();
        // Tab 3 is 我的.
        tab(home, 3).findViewById(R.id.me_my_live).performClick();
        return next(home);
    }

    /** 我的模豆 (opened from 我的直播): taps the package row and returns the payment dialog. */
    private static Dialog buy(Activity beans, int row) throws Exception {
        ListView list = (ListView) beans.findViewById(R.id.inland_price_listView);
        // The row index serves as both the position and the id.
        list.performItemClick(list.getChildAt(row), row, row);
        settle(500);
        // The payment dialog is an AlertDialog, so the AlertDialog shadow returns it.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void buyBeansSeePrivilegeWithdrawIncome() throws Exception {
        Activity myLive = myLive("13912130021", 300, 950, 600);
        Map<String, Object> u = data().userByAccount("13912130021");
        // 0 and 950 are the starting beans and coins.
        assertTrue(texts(decor(myLive)).containsAll(java.util.Arrays.asList("0", "950")));

        myLive.findViewById(R.id.me_my_live_md).performClick();
        // A balance of 300 pays the 298 package, leaving 300 − 298 = 2.0, and the beans become 0 +
        // 29800 + 1700 = 31500, stored as a string. An order_status of 2 marks the order as paid.
        Dialog pay = buy(next(myLive), 3); // 29800 模豆 送1700 for 298 元, paid from the balance
        pay.findViewById(R.id.top_up_r_ok).performClick();
        settle(500);
        assertEquals("余额支付成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("31500", u.get("user_bean"));
        assertEquals(2.0, Data.num(u.get("user_surplus_money")), 0.001);
        assertEquals(2, data().orders.get(0).get("order_status"));
        // Runs onRestart by hand, as coming back from 我的模豆 would, so the screen reloads and shows
        // 31500.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(myLive);
        assertEquals("31500", ((TextView) myLive.findViewById(R.id.me_tv_md)).getText().toString());

        myLive.findViewById(R.id.me_my_live_privilege).performClick();
        // The privilege page shows the 600 experience set in myLive.
        assertTrue(texts(decor(next(myLive))).containsAll(java.util.Arrays.asList("SVP", "600", "/5000", "MVP")));

        myLive.findViewById(R.id.me_my_live_income).performClick();
        Activity income = next(myLive);
        // The asserts imply 300 coins per withdrawable unit. 950 coins allow 3 units (950 / 300
        // rounded down), and withdrawing 2 takes 600, which leaves 350 and allows 1. The balance
        // goes from 2.0 to 4.0.
        assertEquals("3", ((TextView) income.findViewById(R.id.me_my_live_task_money_tvtwo)).getText().toString());
        ((TextView) income.findViewById(R.id.me_my_live_task_money_tvthree)).setText("2");
        income.findViewById(R.id.me_my_live_task_money_menu).performClick();
        settle(500);
        assertEquals("提现成功,请到我的钱包查看！", ShadowToast.getTextOfLatestToast());
        // The server writes the coins back as a long, hence 350L; an int 350 would not equal it.
        assertEquals(350L, u.get("user_coin"));
        assertEquals(4.0, Data.num(u.get("user_surplus_money")), 0.001);
        assertEquals("350", ((TextView) income.findViewById(R.id.me_my_live_task_money_tv)).getText().toString());
        assertEquals("1", ((TextView) income.findViewById(R.id.me_my_live_task_money_tvtwo)).getText().toString());

        myLive.findViewById(R.id.me_my_live_task).performClick();
        Activity task = next(myLive);
        assertTrue(task instanceof MeMyLiveTask);
        assertEquals("350", ((TextView) task.findViewById(R.id.me_my_live_task_money_tv)).getText().toString());
    }

    @Test
    public void withdrawNeedsAnAmountWithinTheIncome() throws Exception {
        // 500 coins allow only one unit, so the amount 2 is refused.
        Activity myLive = myLive("13912130022", 0, 500, 0);
        Map<String, Object> u = data().userByAccount("13912130022");
        myLive.findViewById(R.id.me_my_live_income).performClick();
        Activity income = next(myLive);
        TextView amount = (TextView) income.findViewById(R.id.me_my_live_task_money_tvthree);
        income.findViewById(R.id.me_my_live_task_money_menu).performClick();
        // An empty amount is refused before any other check.
        assertEquals("请输入提现余额！", ShadowToast.getTextOfLatestToast());
        amount.setText("2");
        income.findViewById(R.id.me_my_live_task_money_menu).performClick();
        assertEquals("提现余额不足！", ShadowToast.getTextOfLatestToast());
        // Zero passes the size check and is then refused by its own check.
        amount.setText("0");
        income.findViewById(R.id.me_my_live_task_money_menu).performClick();
        settle(500);
        assertEquals("提现余额为0！", ShadowToast.getTextOfLatestToast()); // nothing is asked of the server
        // Still the int put by myLive: no request rewrote the row, unlike the 350L in the first
        // test.
        assertEquals(500, u.get("user_coin"));
        assertEquals("500", ((TextView) income.findViewById(R.id.me_my_live_task_money_tv)).getText().toString());
    }

    @Test
    public void tooLittleBalanceFallsBackToAlipayWhichIsUnpaidHere() throws Exception {
        Activity myLive = myLive("13912130023", 1, 0, 0);
        Map<String, Object> u = data().userByAccount("13912130023");
        myLive.findViewById(R.id.me_my_live_md).performClick();
        Activity beans = next(myLive);
        Dialog pay = buy(beans, 0); // 6 元: the order's total is more than the balance, Alipay is picked
        // One toast has already appeared, shown as the dialog opened.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("账户余额不足，请选择其他付款方式", ShadowToast.getTextOfLatestToast());
        // Choosing the balance again and pressing OK is refused the same way, which raises the
        // toast count to 2; the next OK then goes to Alipay.
        pay.findViewById(R.id.top_up_account_select1).performClick(); // back to the balance
        pay.findViewById(R.id.top_up_r_ok).performClick(); // refused again, Alipay picked again
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("账户余额不足，请选择其他付款方式", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.top_up_r_ok).performClick();
        settle(500);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast()); // the payment stand-in answers unpaid
        // Status 1 leaves the order unpaid, unlike 2 in the first test, and no 模豆 are added.
        assertEquals(1, data().orders.get(0).get("order_status"));
        assertEquals("0", u.get("user_bean"));
        assertEquals("0", ((TextView) beans.findViewById(R.id.me_my_live_modelbean_money_tv)).getText().toString());
    }
}
