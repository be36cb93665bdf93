/*
 * Tests sharing from an actor page and from a live screen, copying the page link, and reporting
 * the actor. Share popups are driven with popupClick on the latest popup window, and the success
 * toasts come from the share service's answer. The report screen is first used signed out, and the
 * user signs in while it stays open. Its button checks are then seen in order: sign-in, content,
 * and finally a stored report row.
 */
package com.dorviria.www.actordetails.reward.share;

import static com.dorviria.www.actordetails.ActorPages.click;
import static com.dorviria.www.actordetails.ActorPages.dialogClick;
import static com.dorviria.www.actordetails.ActorPages.id;
import static com.dorviria.www.actordetails.ActorPages.open;
import static com.dorviria.www.actordetails.ActorPages.toast;
import static com.dorviria.www.actordetails.ActorPages.popupClick;
import static com.dorviria.www.actordetails.ActorPages.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.dorviria.server.Data;
import com.dorviria.www.AppTestBase;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.basis.Constants;
import com.my.utils.MySharedPreferences;
import com.netease.nim.live.entertainment.activity.AudienceActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Share a page (PopShare, the invite screen) and report content. */
@RunWith(RobolectricTestRunner.class)
public class ShareReportTest extends AppTestBase {

    @Test
    public void shareAnActorPageCopyItsLinkAndReportIt() throws Exception {
        String artist = id("13800000002");
        ActorActivity actor = open(artist);
        click(actor, R.id.base_btn_right); // sharing needs no log-in
        popupClick(R.id.tv_share_wxfriend);
        assertEquals("分享成功", toast()); // the share service took it
        // Picking a share way closes the popup, so the next share opens it again with another
        // click.
        assertFalse(popup().isShowing());

        click(actor, R.id.base_btn_right);
        popupClick(R.id.tv_share_copy);
        ClipboardManager clip = (ClipboardManager) actor.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the actor share URL constant followed by the artist's id.
        assertEquals(Constants.URL_SHARE_ACTOR + artist, clip.getText().toString());

        // Copying leaves the share popup showing, so report is picked from that same popup.
        popupClick(R.id.tv_share_report);
        ReportActivity report = (ReportActivity) next(actor);
        ListView reasons = (ListView) report.findViewById(R.id.listview_report);
        assertEquals(5, reasons.getAdapter().getCount());
        reasons.performItemClick(reasons.getChildAt(1), 1, 1); // 广告骚扰
        click(report, R.id.btn_report);
        assertEquals("请先登录", toast());
        // Signing in while the report screen stays open works because the button checks the
        // sign-in state on each click.
        String me = signIn("13911280001").getUser_id();
        click(report, R.id.btn_report);
        assertEquals("输入举报内容", toast());
        ((EditText) report.findViewById(R.id.edit_report_content)).setText("冒用他人照片");
        click(report, R.id.btn_report);
        Map<String, Object> stored = Data.find(data().reports, "user_id", me);
        // The stored values are compared through String.valueOf, so a number or a string both
        // match.
        assertEquals("2", String.valueOf(stored.get("type")));
        assertEquals("2", String.valueOf(stored.get("mod"))); // an actor
        assertEquals(artist, stored.get("mod_id"));
        assertTrue(report.isFinishing());
    }

    @Test
    public void shareALiveStream() throws Exception {
        String me = signIn("13911280003").getUser_id();
        MySharedPreferences sp = new MySharedPreferences(RuntimeEnvironment.getApplication());
        sp.putLiveUserId("dv" + me); // the live account the log-in keeps
        sp.putLiveUserToken("token" + me);
        ActorActivity singer = open(id("13800000005"));
        // Watching first asks for confirmation in a dialog, and its ok view starts the live
        // screen.
        click(singer, R.id.actor_followed_live_telecast);
        dialogClick(R.id.me_photoalbum_editname_dialog_btn_ok); // 是否在没有开启WIFI下观看？
        Activity live = next(singer);
        assertTrue(live instanceof AudienceActivity);
        click(live, R.id.liveControlLayout_share);
        popupClick(R.id.pop_shareLayout_wechatBtn);
        assertEquals("分享成功", toast());
    }
}
