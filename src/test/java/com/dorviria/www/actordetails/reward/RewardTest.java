/*
 * Tests rewarding an actor from its page and a photo from the photo screen, paying by balance or
 * by the two outside payment ways. It also covers praising and commenting on a photo. Each reward
 * adds a row to the server's rewards list with pay_type and paid fields, and the receiver's
 * user_reward_money grows only for paid rows. An outside payment answers unpaid unless
 * PayService.setNextAnswerForTest sets PAID first, so the tests set it right before the attempt
 * meant to succeed. dialog() takes the latest showing dialog that holds a given view id, so each
 * step reaches the dialog currently in front.
 */
package com.dorviria.www.actordetails.reward;

import static com.dorviria.www.actordetails.ActorPages.click;
import static com.dorviria.www.actordetails.ActorPages.comment;
import static com.dorviria.www.actordetails.ActorPages.dialog;
import static com.dorviria.www.actordetails.ActorPages.dialogClick;
import static com.dorviria.www.actordetails.ActorPages.focused;
import static com.dorviria.www.actordetails.ActorPages.id;
import static com.dorviria.www.actordetails.ActorPages.list;
import static com.dorviria.www.actordetails.ActorPages.open;
import static com.dorviria.www.actordetails.ActorPages.toast;
import static com.dorviria.www.actordetails.ActorPages.text;
import static com.dorviria.www.actordetails.ActorPages.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviria.server.Data;
import com.dorviria.www.AppTestBase;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.home.lxqi.LxqiRewardPayDialog;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.pay.PayService;

/** Reward an actor or a photo (balance / Alipay / WeChat), a reward photo's praise and comments. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest extends AppTestBase {

    /** A fresh artist with one album photo; returns the photo's alph_id. */
    private static String photoOf(String artist) {
        // The photo id is "8" followed by the artist's id, so each artist made by a test gets its
        // own photo row, findable in rewards by alph_id.
        String alph = "8" + artist;
        data().photos.add(Data.row("alph_id", alph, "alph_album_id", "", "artist_id", artist, "alph_image", "",
                "alph_image_width", 0, "alph_image_height", 0, "time", Data.now()));
        return alph;
    }

    /**
     * Child and position 1 skip the album header; the artist is made fresh by the test, so the
     * first photo is the one photoOf added.
     */
    private static RewardActivity openPhoto(ActorActivity actor) throws Exception {
        ListView photos = list(actor, "mPhotoFragment");
        photos.performItemClick(photos.getChildAt(1), 1, 0);
        return focused((RewardActivity) next(actor));
    }

    /** The message of the pay result dialog (RewardRusultDialog) shown last. */
    private static String shownMessage() {
        // The result dialog is picked as the latest one showing dlg_message, so after a retry this
        // reads the newest result, not the earlier failure.
        return ((TextView) dialog(R.id.dlg_message).findViewById(R.id.dlg_message)).getText().toString();
    }

    /**
     * Types the amount into the reward dialog, picks the payment way by clicking its view, then
     * confirms and waits for the answers.
     */
    private static void payDialog(String money, int way) {
        Dialog pay = dialog(R.id.edit_money);
        ((EditText) pay.findViewById(R.id.edit_money)).setText(money);
        pay.findViewById(way).performClick();
        dialogClick(R.id.btn_photo_reward_dialog_define);
    }

    @Test
    public void rewardAnActorFromTheBalance() throws Exception {
        Map<String, Object> me = user("13911250001");
        me.put("user_surplus_money", 20.0);
        signIn("13911250001");
        String artist = id("13911250002");
        ActorActivity actor = open(artist);
        click(actor, R.id.iv_actor_exceptional);
        assertTrue(dialog(R.id.edit_money) instanceof LxqiRewardPayDialog);
        // A 5.8 reward from 20.0 leaves 14.2, and the artist's reward money goes from 0 to 5.8.
        dialogClick(R.id.dialog_money_3); // 5.8
        dialogClick(R.id.btn_photo_reward_dialog_define);
        assertEquals("打赏成功，多谢了", shownMessage());
        assertEquals(14.2, Data.num(me.get("user_surplus_money")), 0.001);
        assertEquals(5.8, Data.num(user("13911250002").get("user_reward_money")), 0.001);
        // For an actor reward the row's alph_id holds the artist's id, so it is found through that
        // field.
        assertEquals("1", Data.find(data().rewards, "alph_id", artist).get("paid"));
    }

    @Test
    public void rewardRulesAndRefusals() throws Exception {
        Map<String, Object> me = user("13911250003");
        signIn("13911250003"); // no balance
        ActorActivity actor = open(id("13911250004"));
        click(actor, R.id.iv_actor_exceptional);
        // With no amount picked or typed, the minimum-amount toast shows and nothing is sent.
        dialogClick(R.id.btn_photo_reward_dialog_define); // no amount
        assertEquals("最少打赏1元", toast());
        dialogClick(R.id.dialog_money_1);
        dialogClick(R.id.btn_photo_reward_dialog_define); // balance chosen, none there: switched to Alipay
        assertEquals("账户余额不足，请选择其他付款方式", toast());
        // Neither refusal left a rewards row for this user.
        assertTrue(Data.find(data().rewards, "user_id", me.get("user_id")) == null);
        me.put("user_surplus_money", 20.0);
        // The balance is set on the server row, then the user opens their own page; the client
        // lets the reward through, and the server's refusal leaves 20.0 untouched.
        ActorActivity mine = open((String) me.get("user_id"));
        click(mine, R.id.iv_actor_exceptional);
        dialogClick(R.id.dialog_money_1);
        dialogClick(R.id.btn_photo_reward_dialog_define);
        assertEquals("不能打赏自己", toast()); // the server's refusal
        assertEquals(20.0, Data.num(me.get("user_surplus_money")), 0.001);
    }

    @Test
    public void rewardAPhotoByAlipayAndWeChat() throws Exception {
        Map<String, Object> me = user("13911250005");
        signIn("13911250005");
        String artist = id("13911250006");
        String alph = photoOf(artist);
        RewardActivity photo = openPhoto(open(artist));
        click(photo, R.id.iv_photo_reward);
        // This way is stored as pay_type "2", and paid stays "0" while the payment answers unpaid.
        payDialog("3", R.id.me_order_pay_ailpay_tv);
        assertEquals("打赏失败", shownMessage()); // the payment service answers unpaid
        Map<String, Object> order = Data.find(data().rewards, "alph_id", alph);
        assertEquals("2", order.get("pay_type"));
        assertEquals("0", order.get("paid"));
        PayService.setNextAnswerForTest(PayService.Answer.PAID);
        // The failure dialog's cancel view retries the same reward, so paid flips on the row
        // already found, and 3.0 reaches the artist.
        dialogClick(R.id.me_photoalbum_editname_dialog_btn_cancel); // 重新支付
        assertEquals("打赏成功，多谢了", shownMessage());
        assertEquals("1", order.get("paid")); // Alipay told the server
        assertEquals(3.0, Data.num(user("13911250006").get("user_reward_money")), 0.001);

        click(photo, R.id.iv_photo_reward);
        payDialog("2", R.id.me_order_pay_weixin_tv);
        assertEquals("打赏失败", shownMessage());
        // The failed second payment still adds an unpaid rewards row, giving two for this photo,
        // while the reward money stays at 3.0.
        assertEquals(2, Data.where(data().rewards, "alph_id", alph).size());
        assertEquals(3.0, Data.num(user("13911250006").get("user_reward_money")), 0.001);
        PayService.setNextAnswerForTest(PayService.Answer.PAID);
        click(photo, R.id.iv_photo_reward);
        payDialog("2", R.id.me_order_pay_weixin_tv);
        assertEquals("打赏成功，多谢了", shownMessage());
        // Index 2 is this photo's third row, the paid one; 3.0 + 2.0 gives 5.0.
        assertEquals("1", Data.where(data().rewards, "alph_id", alph).get(2).get("paid")); // WeChat told the server
        assertEquals(5.0, Data.num(user("13911250006").get("user_reward_money")), 0.001);
    }

    @Test
    public void praiseAndCommentAPhotoThenSeeThemAll() throws Exception {
        String me = signIn("13911260001").getUser_id();
        String artist = id("13911260002");
        String alph = photoOf(artist);
        RewardActivity photo = openPhoto(open(artist));
        click(photo, R.id.reward_praise_love_iv);
        assertEquals(me, Data.find(data().photoLikes, "alph_id", alph).get("alphpr_user_id"));
        // A fresh photo has no praise, so the label shows one after this user's praise.
        assertEquals("1赞", text(photo, R.id.praise_number));
        click(photo, R.id.iv_photo_reward_comment);
        comment("真美");
        assertEquals("真美", Data.find(data().photoComments, "alph_id", alph).get("reco_content"));

        click(photo, R.id.praise_number);
        RewardCommentActivity all = (RewardCommentActivity) next(photo);
        // The comment screen opens on the praise list, where this user's name shows as the text
        // prefix followed by the id; clicking the comment title switches lists.
        assertTrue(texts(all.getWindow().getDecorView()).contains("用户" + me));
        click(all, R.id.me_title_comment_layout);
        assertTrue(texts(all.getWindow().getDecorView()).toString().contains("真美"));
        click(all, R.id.reward_comment_edit);
        comment("再来一张");
        // Two rows: the comment from the photo screen and the one from this screen.
        assertEquals(2, Data.where(data().photoComments, "alph_id", alph).size());
        assertTrue(texts(all.getWindow().getDecorView()).toString().contains("再来一张"));
    }
}
