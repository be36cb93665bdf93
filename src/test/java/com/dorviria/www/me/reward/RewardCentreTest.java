/*
 * Covers the reward centre reached from 我的工作, with its received, given, ranking and withdrawal
 * tabs, plus the reviews screen with its received and sent tabs. Rewards, orders and reviews are
 * set up through server calls made as other users would. The tabs are then switched inside the one
 * activity and checked through their rows, dialogs and toasts, and through the server's reward,
 * withdrawal and user records. The tabs keep hidden lists with the same id, so list(...) finds the
 * one on show through shown(...).
 */
package com.dorviria.www.me.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.me.WorkTestBase;
import com.dorviria.www.me.myevaluate.CommentListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Reward centre (received and thanked, given, ranking, withdraw) and my reviews. */
@RunWith(RobolectricTestRunner.class)
public class RewardCentreTest extends WorkTestBase {

    /**
     * Creates a user with the given name and 500 to spend, sends a reward of money to the user id
     * in to, paid from the balance (pay_type 1), and returns the giver's id for later calls.
     */
    private static String giver(String phone, String name, String to, String money) throws Exception {
        Map<String, Object> g = data().newUser(phone, null, "123456");
        g.put("user_username", name);
        g.put("user_name", name);
        g.put("user_surplus_money", 500.0);
        post("Reward/pay", "user_id", id(g), "alph_id", to, "money", money, "pay_type", "1");
        return id(g);
    }

    /** An order of payer with artist, paid, done and rated by the payer through the server. */
    private static void rated(String payer, String artist, String stars, String content) throws Exception {
        // A 10 order; the payer's balance is then set to exactly 10, so the payment goes through
        // whatever the balance was before.
        String o = post("Order/reserve", "user_id", payer, "artist_id", artist, "total", "10", "item", "拍摄");
        data().users.get(payer).put("user_surplus_money", 10.0);
        post("Order/pay", "user_id", payer, "order_id", o, "pay_type", "1");
        // The artist's confirm and the show step come before the comment, and the same star count
        // fills every star field.
        post("Notice/my_job_confirm", "order_id", o, "confirm", "1");
        post("Order/show", "order_id", o);
        post("Order/comment_artist", "user_id", payer, "order_id", o, "total_star", stars, "appearance_star", stars,
                "performance_star", stars, "attitude_star", stars, "content", content);
    }

    private static View list(Activity a) {
        // Searches only visible views, since each tab keeps its own hidden list with the same id.
        return shown(a, R.id.listview);
    }

    @Test
    public void thankGivenRankingWithdrawAndReviews() throws Exception {
        Map<String, Object> me = user("13911160021", 50);
        // Received rewards are 30 and then 60, 90 in all; the 20 given out below is paid from the
        // user's own balance of 50.
        String one = giver("13911160022", "老王", id(me), "30");
        giver("13911160023", "小李", id(me), "60");
        post("Reward/pay", "user_id", id(me), "alph_id", artist("13800000005"), "money", "20", "pay_type", "1");
        // The first giver rates this user and this user rates another artist, giving one review
        // for each tab of the reviews screen.
        rated(one, id(me), "5", "很专业");
        rated(id(me), artist("13800000001"), "4", "拍得好");

        Activity work = work();
        Activity reward = open(work, R.id.me_my_work_sx);
        assertTrue(reward instanceof RewardBaseActivity);
        // Two received rewards, newest first, so the 60 reward heads the list with its thank
        // button.
        assertEquals(2, rows(list(reward)));
        assertTrue(texts(row(list(reward), 0)).containsAll(Arrays.asList("小李", "60.00￥", "答谢")));
        click(row(list(reward), 0), R.id.bereward_tv_thinks);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_me_reward_thankdialog_edit)).setText("谢谢支持");
        dialog(R.id.tv_me_reward_thanksdialog_ok);
        assertEquals("答谢成功", toast());
        // The second-to-last reward is the 60 one, because the 20 given out was added after it.
        Map<String, Object> thanked = data().rewards.get(data().rewards.size() - 2);
        assertEquals(Arrays.asList("1", "谢谢支持"), Arrays.asList(thanked.get("reward_is_reply"), thanked.get("reply")));
        assertTrue(texts(row(list(reward), 0)).contains("已答谢"));

        reward.findViewById(R.id.me_reward_tab_reward).performClick();
        settle(500);
        // The given tab lists the single 20 reward paid to the other artist.
        assertEquals(1, rows(list(reward)));
        assertTrue(texts(row(list(reward), 0)).containsAll(Arrays.asList("赵一一", "20.00￥")));

        reward.findViewById(R.id.me_reward_tab_ranking).performClick();
        settle(500);
        // The ranking orders givers by amount, 60 above 30, with only a name and an amount in each
        // row.
        assertEquals(Arrays.asList("小李", "60.00￥"), texts(row(list(reward), 0)));
        assertEquals(Arrays.asList("老王", "30.00￥"), texts(row(list(reward), 1)));

        reward.findViewById(R.id.me_reward_tab_withdrawal).performClick();
        settle(500);
        TextView money = (TextView) reward.findViewById(R.id.withdrawal_tv_money);
        // 90 is the 30 + 60 received.
        assertEquals("90.00", money.getText().toString());
        // Ticking the agreement box changes the shown amount from 90 to 90 × 0.7 = 63.
        reward.findViewById(R.id.withdrawal_cb_choose).performClick();
        assertEquals("63.00", money.getText().toString()); // what is paid out after the 30 % fee
        Activity withdraw = open(reward, R.id.withdrawal_tv_withdrawal);
        ((EditText) withdraw.findViewById(R.id.me_reward_withwarw_et_content)).setText("50");
        withdraw.findViewById(R.id.me_reward_withwarw_btn_ok).performClick();
        settle(500);
        assertEquals("提现申请已提交", toast());
        // Withdrawing 50 leaves 90 − 50 = 40 of reward money, and once the result is handed back
        // the tab shows 40 × 0.7 = 28.
        assertEquals(40.0, (Double) me.get("user_reward_money"), 0.001);
        assertEquals(50.0, data().rewardWithdrawals.get(data().rewardWithdrawals.size() - 1).get("money"));
        back(withdraw, reward);
        assertEquals("28.00", money.getText().toString());

        Activity reviews = open(work, R.id.me_my_work_evaluate);
        // Received reviews come first, with the rating shown to one decimal.
        assertTrue(texts(row(list(reviews), 0)).containsAll(Arrays.asList("老王", "很专业", "5.0分")));
        // The sent tab shows this user's review of the other artist.
        reviews.findViewById(R.id.me_myevaluate_sendevaluate).performClick();
        settle(500);
        assertTrue(texts(row(list(reviews), 0)).containsAll(Arrays.asList("林小雨", "拍得好", "4.0分")));
    }

    @Test
    public void thanksAndWithdrawChecks() throws Exception {
        Map<String, Object> me = user("13911160024", 0);
        // A single 8 reward and a zero balance, small amounts for testing the withdraw limits
        // below.
        giver("13911160025", "阿May", id(me), "8");
        Activity reward = open(work(), R.id.me_my_work_sx);
        click(row(list(reward), 0), R.id.bereward_tv_thinks);
        // Empty thanks text is refused and the dialog stays open; its cancel button then closes it
        // without sending anything, so the reward remains unreplied.
        dialog(R.id.tv_me_reward_thanksdialog_ok);
        assertEquals("请输入答谢内容", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dialog(R.id.tv_me_reward_thanksdialog_off);
        assertEquals("0", data().rewards.get(data().rewards.size() - 1).get("reward_is_reply"));
        // The thanks is sent straight to the server, so the received list on screen is stale until
        // it is refreshed.
        post("Reward/thanks", "reward_id", (String) data().rewards.get(data().rewards.size() - 1).get("reward_id"), "content", "谢");
        reward.findViewById(R.id.me_reward_tab_reward).performClick();
        settle(500);
        // shown(...) is null unless the empty-state view and all its parents are visible, so the
        // mapping turns that result into a visibility to compare.
        assertEquals(View.VISIBLE, (shown(reward, R.id.refresh_view) == null ? View.GONE : View.VISIBLE)); // gave nothing yet
        reward.findViewById(R.id.me_reward_tab_bereward).performClick();
        settle(300);
        ((PullToRefreshListView) list(reward)).setRefreshing();
        settle(500);
        click(row(list(reward), 0), R.id.bereward_tv_thinks);
        assertEquals("您已经答谢！", toast());

        reward.findViewById(R.id.me_reward_tab_withdrawal).performClick();
        settle(500);
        // With the agreement unticked, the withdraw button stops at a toast.
        reward.findViewById(R.id.withdrawal_tv_withdrawal).performClick();
        assertEquals("您未同意协议", toast());
        reward.findViewById(R.id.withdrawal_cb_choose).performClick();
        Activity withdraw = open(reward, R.id.withdrawal_tv_withdrawal);
        int ok = R.id.me_reward_withwarw_btn_ok;
        EditText amount = (EditText) withdraw.findViewById(R.id.me_reward_withwarw_et_content);
        withdraw.findViewById(ok).performClick();
        assertEquals("请输入提现余额", toast());
        // 9 exceeds the 8 received and 0 is refused on its own; the reward money stays at 8
        // throughout.
        amount.setText("9");
        withdraw.findViewById(ok).performClick();
        assertEquals("余额不足提现，请重新输入", toast());
        amount.setText("0");
        withdraw.findViewById(ok).performClick();
        assertEquals("提现金额不能为0", toast());
        assertEquals(8.0, (Double) me.get("user_reward_money"), 0.001);
    }

    @Test
    public void reviewsComeFifteenAPage() throws Exception {
        Map<String, Object> me = user("13911160026", 0);
        for (int i = 1; i <= 16; i++) {
            // Sixteen reviews of this user from one artist, each timed one second after the
            // previous one, so 评价16 is the newest.
            data().ratings.add(Data.row("order_id", "0", "user_id", artist("13800000002"), "member_id", id(me), "total_star", 3.0,
                    "content", "评价" + i, "time", Data.now() + i));
        }
        Activity reviews = open(work(), R.id.me_my_work_evaluate);
        PullToRefreshListView list = (PullToRefreshListView) list(reviews);
        // The first page holds 15 reviews, newest first.
        assertEquals(15, rows(list));
        assertTrue(texts(row(list, 0)).contains("评价16"));
        assertEquals(PullToRefreshBase.Mode.BOTH, org.robolectric.util.ReflectionHelpers.getField(list, "mMode"));
        CommentListFragment received = (CommentListFragment) ((android.support.v4.app.FragmentActivity) reviews)
                .getSupportFragmentManager().findFragmentById(R.id.me_myevaluate_content_zone);
        // The pull-up handler is called on the received tab's fragment; it loads the 16th review
        // and switches the mode, since no more remain.
        received.onPullUpToRefresh(list);
        settle(500);
        assertEquals(16, rows(list));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, org.robolectric.util.ReflectionHelpers.getField(list, "mMode"));
        reviews.findViewById(R.id.me_myevaluate_sendevaluate).performClick();
        settle(500);
        // This user has sent no reviews, so the sent tab's list is empty and its placeholder
        // shows.
        assertEquals(0, rows(list(reviews)));
        assertEquals(View.VISIBLE, shown(reviews, R.id.refresh_view).getVisibility());
    }
}
