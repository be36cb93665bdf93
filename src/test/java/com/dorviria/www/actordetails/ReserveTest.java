/*
 * Drives reserving an actor end to end against the test server. The flow opens an actor page, taps
 * reserve, fills the form, submits it, and then pays on the screen that follows. Small helpers
 * wrap typing, the time popup and the title-bar confirm button, so each test reads as a run of
 * user steps. The checks read the server's order and user rows through data() after the settle
 * waits inside click. One test follows a balance payment to its success screen. The other walks
 * the form's refusal toasts in order, then an unpaid payment, then the refusal to reserve oneself.
 */
package com.dorviria.www.actordetails;

import static com.dorviria.www.actordetails.ActorPages.click;
import static com.dorviria.www.actordetails.ActorPages.focused;
import static com.dorviria.www.actordetails.ActorPages.id;
import static com.dorviria.www.actordetails.ActorPages.open;
import static com.dorviria.www.actordetails.ActorPages.toast;
import static com.dorviria.www.actordetails.ActorPages.popupClick;
import static com.dorviria.www.actordetails.ActorPages.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.dorviria.server.Data;
import com.dorviria.www.AppTestBase;
import com.dorviria.www.R;
import com.dorviria.www.me.order.PayActivity;
import com.dorviria.www.me.order.PaySuccessActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reserve (book) an actor and pay. */
@RunWith(RobolectricTestRunner.class)
public class ReserveTest extends AppTestBase {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the time picker of the label and takes the time it offers. */
    private static void pickTime(Activity a, int id) {
        // The popup's confirm view is clicked without touching the picker, so the label takes
        // whatever time the picker starts on; later checks only require a stored start time above
        // zero, not a given value.
        click(a, id);
        popupClick(R.id.tv_pop_time_define);
    }

    private static void submit(Activity form) {
        click(form, R.id.base_title_right_text); // 确定
    }

    /**
     * Opens the actor page, taps its reserve entry and casts the screen started from it to
     * ReserveActivity, throwing ClassCastException if something else started; focused sets the
     * current focus that the time popups anchor on.
     */
    private static ReserveActivity reserveForm(String artist) throws Exception {
        ActorActivity actor = open(artist);
        click(actor, R.id.ll_actor_reserve);
        return focused((ReserveActivity) next(actor));
    }

    @Test
    public void reserveAnActorAndPayFromTheBalance() throws Exception {
        // The balance is set on the server row before signing in, so the pay screen can cover the
        // 200 price; 500 - 200 = 300 is checked after paying.
        Map<String, Object> me = user("13911270001");
        me.put("user_surplus_money", 500.0);
        signIn("13911270001");
        String artist = id("13911270002");
        ReserveActivity form = reserveForm(artist);
        type(form, R.id.edit_reserve_price, "200");
        type(form, R.id.edit_reserve_title, "拍摄写真");
        pickTime(form, R.id.tv_reserve_start_time);
        pickTime(form, R.id.tv_reserve_end_time);
        type(form, R.id.edit_reserve_city, "厦门");
        type(form, R.id.edit_reserve_mobile, "13912345678");
        submit(form);
        // The phone for this artist is used only in this test, so the first order with its id is
        // the one just submitted; its status is 1 before paying and 2 after.
        Map<String, Object> order = Data.find(data().orders, "artist_id", artist);
        assertEquals("拍摄写真", order.get("order_item"));
        assertEquals(1, (int) Data.num(order.get("order_status")));
        assertTrue((long) order.get("order_work_start_time") > 0);

        Activity pay = next(form);
        assertTrue(pay instanceof PayActivity);
        assertTrue(form.isFinishing());
        assertTrue(texts(pay.getWindow().getDecorView()).contains("200元"));
        click(pay, R.id.me_order_pay_btn_ok); // the balance covers it: chosen by default
        // The order and user maps are the server's own rows, so their new status and balance are
        // read without fetching them again.
        assertEquals(2, (int) Data.num(order.get("order_status")));
        assertEquals(300.0, Data.num(me.get("user_surplus_money")), 0.001);
        Activity done = next(pay);
        assertTrue(done instanceof PaySuccessActivity);
        assertTrue(texts(done.getWindow().getDecorView()).contains("成功支付200元"));
    }

    @Test
    public void theFormsRulesAndAnUnpaidAlipayPayment() throws Exception {
        signIn("13911270003");
        String artist = id("13911270004");
        ReserveActivity form = reserveForm(artist);
        // Each submit stops at the first failing rule, so the toasts come in order: missing price,
        // zero price, missing start time, bad mobile; the city is never typed, yet the order still
        // goes through.
        submit(form);
        assertEquals("请输入费用", toast());
        type(form, R.id.edit_reserve_price, "0");
        submit(form);
        assertEquals("费用必须大于0元", toast());
        type(form, R.id.edit_reserve_price, "80");
        type(form, R.id.edit_reserve_title, "活动主持");
        submit(form);
        assertEquals("请选择开始时间", toast());
        pickTime(form, R.id.tv_reserve_start_time);
        pickTime(form, R.id.tv_reserve_end_time);
        type(form, R.id.edit_reserve_mobile, "12345");
        submit(form);
        assertEquals("请输入正确的联系方式", toast());
        // No order row exists after four refused submits, so every rule above is checked before
        // anything reaches the server.
        assertNull(Data.find(data().orders, "artist_id", artist));
        type(form, R.id.edit_reserve_mobile, "13912345678");
        submit(form);

        Activity pay = next(form); // no balance: Alipay is chosen, and the payment service answers unpaid
        click(pay, R.id.me_order_pay_btn_ok);
        assertEquals("支付失败", toast());
        // An unpaid answer leaves the order at status 1 and starts no further screen.
        assertEquals(1, (int) Data.num(Data.find(data().orders, "artist_id", artist).get("order_status")));
        assertNull(shadowOf(pay).getNextStartedActivity());

        // signIn returns the signed-in user, so this opens the user's own page, where tapping
        // reserve only shows the refusal toast.
        ActorActivity mine = open(signIn("13911270003").getUser_id());
        click(mine, R.id.ll_actor_reserve);
        assertEquals("不能预约自己", toast());
    }
}
