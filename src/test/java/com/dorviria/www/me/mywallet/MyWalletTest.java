/*
 * Exercises the wallet reached from 我的工作: the bill list and balance, adding bank and Alipay
 * accounts, choosing and deleting accounts in the picker, withdrawing, and the recharge screen's
 * single step. Server state is set up with post(...) calls made as another device would, then the
 * UI is driven with clicks, and each test checks both the toasts and the server records
 * (bankAccounts, withdrawals, the user's surplus money). The wallet activity stays open across
 * steps; more(...) switches it to its 更多 tab, child screens are opened from it, and their results
 * are handed back with back(...).
 */
package com.dorviria.www.me.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.me.WorkTestBase;
import com.dorviria.www.me.mywallet.banklist.BankListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Wallet — bills, recharge, withdraw, bank cards. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletTest extends WorkTestBase {

    /**
     * Local copies of the MeTestBase helpers, which WorkTestBase does not provide.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The wallet's 更多 tab. */
    private static Activity more(Activity wallet) {
        // Switching to 更多 shows the card, withdraw and recharge entries inside the same activity,
        // which is returned so that calls can be chained.
        wallet.findViewById(R.id.me_mywallet_more).performClick();
        settle(300);
        return wallet;
    }

    private static Map<String, Object> account(String type, String name, String holder, String number, Map<String, Object> owner)
            throws Exception {
        // Adds the account through the server as another device would; these tests use type "1"
        // for Alipay accounts and "2" for bank cards.
        post("Wallet/bank_add", "user_id", id(owner), "type", type, "name", name, "account", holder, "number", number);
        // Returns index 0 as the account just added, which relies on the newest account coming
        // first in that list; the picker test depends on the same order.
        return data().bankAccounts.get(0);
    }

    @Test
    public void billsAddCardAndWithdraw() throws Exception {
        Map<String, Object> me = user("13911160011", 300);
        // A 100 order paid from the 300 balance (pay_type 1) leaves 200 and a single bill row of
        // −100.00.
        String order = post("Order/reserve", "user_id", id(me), "artist_id", artist("13800000001"), "total", "100", "item", "街拍");
        post("Order/pay", "user_id", id(me), "order_id", order, "pay_type", "1");

        Activity wallet = open(work(), R.id.me_my_work_wallect);
        assertEquals("200.00", text(wallet, R.id.me_mywallet_money));
        View bills = wallet.findViewById(R.id.listview);
        assertEquals(1, rows(bills));
        assertTrue(texts(row(bills, 0)).containsAll(Arrays.asList("支付", "-100.00")));

        Activity card = open(more(wallet), R.id.ll_wallet_more_card);
        type(card, R.id.me_mywallet_bankcard_bank_et, "招商银行");
        type(card, R.id.me_mywallet_bankcard_idcard_et, "6225888888888888");
        // The field shows the 16 digits in groups of four, yet the server record checked below
        // stores them without spaces.
        assertEquals("6225 8888 8888 8888", text(card, R.id.me_mywallet_bankcard_idcard_et));
        type(card, R.id.me_mywallet_bankcard_name_et, "张三");
        card.findViewById(R.id.me_mywallet_bankcard_btn_ok).performClick();
        settle(500);
        assertEquals("添加成功", toast());
        assertTrue(card.isFinishing());
        // Type "2" marks the account as a bank card; the name field holds the bank and the account
        // field holds the card holder.
        Map<String, Object> added = data().bankAccounts.get(0);
        assertEquals(Arrays.asList(id(me), "2", "招商银行", "张三", "6225888888888888"), Arrays.asList(added.get("usba_user_id"),
                added.get("usba_type"), added.get("usba_name"), added.get("usba_account"), added.get("usba_number")));

        Activity withdraw = open(wallet, R.id.ll_wallet_more_cash);
        assertEquals("招商银行(6225888888888888)", text(withdraw, R.id.me_mywallet_withwarw_depositcard_tv));
        withdraw.findViewById(R.id.me_mywallet_withwarw_depositcard_ll).performClick();
        assertEquals(null, next(withdraw)); // the first card is already chosen
        // 150 is within the 200 balance and above the 50 minimum that the last test checks.
        type(withdraw, R.id.me_mywallet_withwarw_et_content, "150");
        Activity result = open(withdraw, R.id.me_mywallet_withwarw_btn_ok);
        assertEquals("提现申请已提交", toast());
        assertTrue(withdraw.isFinishing());
        assertTrue(result instanceof WalletResultActivity);
        assertTrue(texts(result.getWindow().getDecorView()).containsAll(Arrays.asList("储蓄卡（元）", "张三(6225888888888888)", "￥150")));
        // 200 − 150 leaves 50 in the user's record; the wallet screen is checked for the same
        // figure after the bill tab is refreshed below.
        assertEquals(50.0, (Double) me.get("user_surplus_money"), 0.001);
        assertEquals(150.0, data().withdrawals.get(0).get("money"));

        // Going back to the bill tab and refreshing by hand reloads both the list and the balance,
        // with the withdrawal now as the top row.
        more(wallet).findViewById(R.id.me_mywallet_bill).performClick();
        ((PullToRefreshListView) bills).setRefreshing();
        settle(500);
        assertEquals("50.00", text(wallet, R.id.me_mywallet_money));
        assertTrue(texts(row(bills, 0)).containsAll(Arrays.asList("提现", "-150.00")));
    }

    @Test
    public void accountFieldsAndThePicker() throws Exception {
        Map<String, Object> me = user("13911160012", 500);
        Activity wallet = more(open(work(), R.id.me_my_work_wallect));
        Activity card = open(wallet, R.id.ll_wallet_more_card);
        int ok = R.id.me_mywallet_bankcard_btn_ok;
        // The checks run in a fixed order (bank name, then card number, then holder), so each
        // press stops at the first field that is still wrong.
        card.findViewById(ok).performClick();
        assertEquals("请输入开户行", toast());
        type(card, R.id.me_mywallet_bankcard_bank_et, "工商银行");
        // 11 digits fails the card number check, while the 12 typed next passes it.
        type(card, R.id.me_mywallet_bankcard_idcard_et, "12345678901");
        card.findViewById(ok).performClick();
        assertEquals("请输入正确银行卡号", toast());
        type(card, R.id.me_mywallet_bankcard_idcard_et, "123456789012");
        card.findViewById(ok).performClick();
        assertEquals("请输入持卡人姓名", toast());
        // Switches the form to the Alipay fields and their own checks; the mixed text typed first
        // is refused, while the email form is accepted.
        card.findViewById(R.id.me_wallet_add_alipay).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_alipay).getVisibility());
        type(card, R.id.me_mywallet_alipay_account_et, "支付宝账号12345");
        card.findViewById(ok).performClick();
        assertEquals("请输入正确的支付宝账号", toast());
        type(card, R.id.me_mywallet_alipay_account_et, "zs@163.com");
        card.findViewById(ok).performClick();
        assertEquals("请输入真实姓名", toast());
        // None of the failed presses saved an account for this user: the list is either empty or
        // its first entry belongs to someone else.
        assertTrue(data().bankAccounts.isEmpty() || !id(me).equals(data().bankAccounts.get(0).get("usba_user_id")));

        Map<String, Object> older = account("1", "支付宝", "张三", "zs@163.com", me);
        // Two Alipay accounts are added; the newer one, at index 0, is the one the withdraw screen
        // preselects.
        Map<String, Object> newer = account("1", "支付宝", "张三", "13911160012", me);
        Activity withdraw = open(wallet, R.id.ll_wallet_more_cash);
        assertEquals("张三(13911160012)", text(withdraw, R.id.me_mywallet_withwarw_alipay_tv));
        Activity picker = open(withdraw, R.id.me_mywallet_withwarw_ailpay_ll);
        assertTrue(picker instanceof BankListActivity);
        View list = picker.findViewById(R.id.listview);
        assertEquals(2, rows(list));
        // Delete in the swipe menu asks for confirmation in a dialog; its OK removes the newer
        // account and the list drops to one row.
        row(list, 0).findViewById(R.id.ll_swipe_menu).performClick();
        dialog(R.id.me_photoalbum_editname_dialog_btn_ok);
        assertEquals("删除成功", toast());
        assertTrue(!data().bankAccounts.contains(newer));
        assertEquals(1, rows(list));
        ((android.widget.ListView) ((PullToRefreshListView) list).getRefreshableView()).performItemClick(row(list, 0), 1, 0);
        assertTrue(picker.isFinishing());
        // Hands the picker's result back, so the withdraw screen now shows the remaining, older
        // account.
        back(picker, withdraw);
        assertEquals("张三(zs@163.com)", text(withdraw, R.id.me_mywallet_withwarw_alipay_tv));
        assertEquals(older.get("usba_id"), data().bankAccounts.get(0).get("usba_id"));
    }

    @Test
    public void withdrawRulesRechargeAndEmptyBills() throws Exception {
        user("13911160013", 80);
        Activity wallet = open(work(), R.id.me_my_work_wallect);
        assertEquals(0, rows(wallet.findViewById(R.id.listview)));
        // With no bills the list has no rows and the empty-state view is visible.
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.refresh_view).getVisibility());

        Activity recharge = open(more(wallet), R.id.ll_wallet_more_recharge);
        recharge.findViewById(R.id.me_mywallet_recharge_btn_ok).performClick();
        assertEquals("下一步", toast()); // the first commit's top-up screen goes no further
        // The left title button closes the screen.
        recharge.findViewById(R.id.base_title_left_text).performClick();
        assertTrue(recharge.isFinishing());

        Activity withdraw = open(wallet, R.id.ll_wallet_more_cash);
        // Without any account, both the Alipay row and the submit button stop at a toast and
        // nothing is sent.
        withdraw.findViewById(R.id.me_mywallet_withwarw_ailpay_ll).performClick();
        assertEquals("请先添加支付宝账户", toast());
        withdraw.findViewById(R.id.me_mywallet_withwarw_btn_ok).performClick();
        assertEquals("请选择支付宝或储蓄卡进行提现", toast());
        // Finished by hand so that the next open starts a new withdraw screen, which loads the
        // account added below.
        withdraw.finish();

        // A bank card is added directly on the server; clicking its row selects it.
        account("2", "建设银行", "李四", "6217000000000000", data().userByAccount("13911160013"));
        withdraw = open(wallet, R.id.ll_wallet_more_cash);
        withdraw.findViewById(R.id.me_mywallet_withwarw_depositcard_ll).performClick();
        int ok = R.id.me_mywallet_withwarw_btn_ok;
        withdraw.findViewById(ok).performClick();
        assertEquals("请输入提现余额", toast());
        // 90 exceeds the 80 balance, while 40 fits the balance but is under the 50 minimum, so
        // each amount hits a different check.
        type(withdraw, R.id.me_mywallet_withwarw_et_content, "90");
        withdraw.findViewById(ok).performClick();
        assertEquals("余额不足提现， 请重新输入", toast());
        type(withdraw, R.id.me_mywallet_withwarw_et_content, "40");
        withdraw.findViewById(ok).performClick();
        assertEquals("提现金额必须不少于50元", toast());
        // No withdrawal was recorded for this user.
        assertTrue(data().withdrawals.isEmpty() || !data().withdrawals.get(0).get("user_id").equals(id(data().userByAccount("13911160013"))));
    }
}
