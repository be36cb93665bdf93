/*
 * Plays a viewer's path into a live room against the in-process server. liveUser sets up a
 * signed-in live account with a given 模豆 balance on Wi-Fi, home starts the app, tapRoom clicks the
 * anchor's row in the home list, and next returns the room. The tests then drive the room's views
 * (chat input, gift panel, share popup, end-of-show layout) and check the server rows for users
 * and gifts. The seeded account 13800000005 is the anchor in the first three tests, while the last
 * test creates its own anchor with an ended show.
 */
package com.dorviria.www.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.me.live.MeMyLiveModelBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.netease.nim.live.entertainment.activity.AudienceActivity;
import com.netease.nim.live.thirdparty.video.NEVideoView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Watch a live stream from the home list: chat, gifts, share, follow. */
@RunWith(RobolectricTestRunner.class)
public class WatchLiveTest extends LiveTestBase {

    /** Taps the anchor's row in the home tab's live list. */
    private static void tapRoom(Activity home, Object anchorId) {
        // Waits for the live list to load before its adapter is read.
        settle(1000);
        // Takes the first PullToRefreshListView in the window, which has to be the home live list.
        ListView list = find(decor(home), PullToRefreshListView.class).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Only NearActorItemBean items are checked for the anchor id, and every matching row
            // is clicked.
            if (item instanceof NearActorItemBean && anchorId.equals(((NearActorItemBean) item).getUserId())) {
                // performItemClick gets a null view here, so only the position and the id reach
                // the listener.
                list.performItemClick(null, i, 0);
            }
        }
        settle(500);
    }

    /** Opens the seeded singer's room from home and returns the room screen. */
    private static Activity openSingersRoom(Activity home) throws Exception {
        tapRoom(home, data().userByAccount("13800000005").get("user_id"));
        return next(home);
    }

    /**
     * Opens the gift panel and taps cell index of the first GridView found in the gift pager.
     */
    private static void pickGift(Activity room, int index) {
        room.findViewById(R.id.liveControlLayout_gift).performClick();
        settle(300);
        find(room.findViewById(R.id.gift_viewpager), GridView.class).getChildAt(index).performClick();
        settle(100);
    }

    @Test
    public void watchFromHomeChatSendGiftShareAndFollow() throws Exception {
        LoginBean me = liveUser("13912130001", 500);
        Map<String, Object> anchor = data().userByAccount("13800000005");
        // The anchor's coins before the gift, for the +300 check.
        int coins = ((Number) anchor.get("user_coin")).intValue();
        Activity room = openSingersRoom(home());
        assertTrue(room instanceof AudienceActivity);
        settle(1000);

        EditText input = find(decor(room), EditText.class);
        input.setText("你好主播");
        // Sends the chat line through the editor action, as the keyboard's send key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle(300);

        pickGift(room, 5); // 爱心, 300 模豆
        room.findViewById(R.id.gift_send_btn).performClick();
        settle(1500);
        // 500 − 300 = 200 模豆 are left, stored as a string; the anchor gains the same 300 as coins,
        // and the newest gift row records 300.
        assertEquals("200", data().users.get(me.getUser_id()).get("user_bean"));
        assertEquals(coins + 300, anchor.get("user_coin"));
        assertEquals(300, data().gifts.get(data().gifts.size() - 1).get("bean"));
        assertEquals("200", ((TextView) room.findViewById(R.id.gift_send_coinNumber)).getText().toString());
        // Tapping the transparent area outside the panel closes it before the message list is
        // checked.
        room.findViewById(R.id.gift_transparent_layout).performClick();
        settle(300);
        String nick = me.getUser_username();
        // Both the chat line and the gift notice carry the sender's username.
        assertTrue(texts(room.findViewById(R.id.messageListView)).containsAll(
                java.util.Arrays.asList(nick + "：你好主播", nick + " 送出 爱心 x1")));

        room.findViewById(R.id.liveControlLayout_share).performClick();
        // The share sheet is the latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_shareLayout_wechatBtn).performClick();
        settle(300);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        ((NEVideoView) room.findViewById(R.id.video_view)).endStreamForTest(); // the anchor stops
        settle(300);
        // isShown is true only if the layout and all its parents are visible.
        assertTrue(room.findViewById(R.id.audience_finish_layout).isShown());
        // The follow button on the end screen opens the anchor's profile, passing its user id as
        // actorId.
        room.findViewById(R.id.live_audience_finish_attention).performClick();
        Activity actor = next(room);
        assertTrue(actor instanceof ActorActivity);
        assertEquals(anchor.get("user_id"), actor.getIntent().getStringExtra("actorId"));
    }

    @Test
    public void comboGiftsAreChargedOnceWhenTheRoundEnds() throws Exception {
        LoginBean me = liveUser("13912130002", 100);
        Activity room = openSingersRoom(home());
        settle(1000);
        // Three gifts go out in one round: the first send plus two taps on the repeat button. No
        // gift row appears 1 second in; after 3 more seconds a single row covers the round: 10 × 3
        // = 30 beans, give_num 3, and 100 − 30 = 70 left.
        pickGift(room, 0); // 玫瑰花, 10 模豆, can be sent in a row
        room.findViewById(R.id.gift_send_btn).performClick();
        assertTrue(room.findViewById(R.id.gift_continuous_sendBtn).isShown());
        room.findViewById(R.id.gift_continuous_sendBtn).performClick();
        room.findViewById(R.id.gift_continuous_sendBtn).performClick();
        int before = data().gifts.size();
        settle(1000);
        assertEquals(before, data().gifts.size()); // nothing charged while the round runs
        settle(3000);
        Map<String, Object> gift = data().gifts.get(data().gifts.size() - 1);
        assertEquals(before + 1, data().gifts.size());
        assertEquals(30, gift.get("bean"));
        assertEquals(3, gift.get("give_num"));
        assertEquals("70", data().users.get(me.getUser_id()).get("user_bean"));
        // Once the round is over, the normal send button is back.
        assertTrue(room.findViewById(R.id.gift_send_btn).isShown());
    }

    @Test
    public void aGiftNeedsAPickAndEnoughBeans() throws Exception {
        // 5 模豆 cannot pay the 10 that the rose costs.
        LoginBean me = liveUser("13912130003", 5);
        Activity room = openSingersRoom(home());
        settle(1000);
        room.findViewById(R.id.liveControlLayout_gift).performClick();
        // Sending with nothing picked only shows a toast.
        room.findViewById(R.id.gift_send_btn).performClick();
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());

        pickGift(room, 0);
        room.findViewById(R.id.gift_send_btn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("当前模豆不足，充值后才能继续送礼，是否去充值？"));
        // Accepting the prompt opens the 模豆 purchase screen.
        ask.findViewById(R.id.positiveButton).performClick();
        assertTrue(next(room) instanceof MeMyLiveModelBean);
        settle(500);
        // The refused gift charged nothing and wrote no gift row for this user.
        assertEquals("5", data().users.get(me.getUser_id()).get("user_bean"));
        for (Map<String, Object> gift : data().gifts) {
            assertFalse(me.getUser_id().equals(gift.get("user_id")));
        }
    }

    @Test
    public void enteringARoomOnMobileDataAsksFirstAndAnEndedShowShowsItsEnd() throws Exception {
        // An anchor whose room has status 0, which the room treats as ended.
        Map<String, Object> anchor = data().newUser("13912130005", null, "123456"); // a show that has ended
        data().liveRooms.put((String) anchor.get("user_id"), Data.row("room_num", data().newId(), "name", "昨晚的直播",
                "rtmpPullUrl", "rtmp://127.0.0.1/live/old", "status", "0", "video_num", "12"));
        // liveUser switches the network to Wi-Fi, so mobile data has to be set after it.
        liveUser("13912130004", 0);
        network(ConnectivityManager.TYPE_MOBILE);
        Activity home = home();
        tapRoom(home, anchor.get("user_id"));
        // On mobile data the tap opens no screen yet; a dialog asks first.
        assertNull(next(home));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("是否在没有开启WIFI下观看？"));
        // Accepting the dialog starts the room.
        ask.findViewById(R.id.me_photoalbum_editname_dialog_btn_ok).performClick();
        settle(500);
        Activity room;
        synchronized (data()) { // the server answers Live/state once the chat room has connected
            room = next(home);
        }
        assertTrue(room instanceof AudienceActivity);
        settle(1000);
        assertTrue(room.findViewById(R.id.audience_finish_layout).isShown()); // Live/state answers "0"
    }
}
