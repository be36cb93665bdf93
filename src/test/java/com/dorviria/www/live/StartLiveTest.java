/*
 * Drives the live-streaming screens under Robolectric against the in-memory backend that data()
 * exposes. Each test makes a user with liveUser and reaches the create screen, either through
 * my-live or through a home list row. It then clicks through, calling settle() so queued work
 * finishes, and checks the backend's room and user maps. The user map is fetched before any clicks
 * and asserted on afterwards, so the checks depend on the backend updating that same entry in
 * place.
 */
package com.dorviria.www.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.live.activity.CreateLiveActivity;
import com.dorviria.www.me.live.MeMyLiveActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.netease.nim.live.LiveCache;
import com.netease.nim.live.entertainment.activity.LiveActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start a live stream from 我的 → 我的直播, and end it. */
@RunWith(RobolectricTestRunner.class)
public class StartLiveTest extends LiveTestBase {

    /** 我的 → 我的直播 → 开始直播: the create screen. */
    private static Activity createScreen(Activity home) throws Exception {
        // Each hop clicks a view, then calls next on the activity that launched the new screen;
        // next returns the activity that click started.
        tab(home, 3).findViewById(R.id.me_my_live).performClick();
        Activity myLive = next(home);
        assertTrue(myLive instanceof MeMyLiveActivity);
        // The second hop, the start button on the my-live page, opens the create screen, which the
        // caller fills in.
        myLive.findViewById(R.id.me_my_live_sartlive).performClick();
        return next(myLive);
    }

    @Test
    public void startFromMyLiveStreamAndEnd() throws Exception {
        // The user map is taken now, before starting, so that the is_video checks later read the
        // entry the start and end requests change.
        LoginBean me = liveUser("13912130011", 0);
        Map<String, Object> user = data().users.get(me.getUser_id());
        Activity create = createScreen(home());
        ((TextView) create.findViewById(R.id.live_createLive_editText)).setText("周末唱歌");
        // The share option is ticked before starting; the share-success toast checked below comes
        // out of the same start tap.
        create.findViewById(R.id.live_createLive_shareWX).performClick();
        create.findViewById(R.id.live_createLive_startBtn).performClick();
        // Without this settle the start request would still be queued, and neither the finished
        // create screen nor the room record would exist yet.
        settle(1000);
        assertTrue(create.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The room only exists once the start succeeds and is keyed by user id; its status reads
        // "1" while streaming and "0" after the stream ends.
        Map<String, Object> room = data().liveRooms.get(me.getUser_id());
        assertEquals("周末唱歌", room.get("name"));
        assertEquals("1", room.get("status"));
        assertEquals("1", user.get("is_video"));
        assertEquals(user.get("user_vcloudx_id"), LiveCache.getAccount()); // logged in with the room's account

        Activity live = next(create);
        assertTrue(live instanceof LiveActivity);
        // The entering-room text no longer being shown means the screen has gone past joining and
        // is streaming.
        assertFalse(texts(decor(live)).contains("正在进入直播间…")); // streaming

        live.findViewById(R.id.live_closeBtn).performClick();
        // The close button does not end the stream directly; it opens a confirm dialog, and only
        // its positive button sends the end request.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("确定结束直播吗？"));
        ask.findViewById(R.id.positiveButton).performClick();
        // The end request needs this settle before room status and is_video drop back to "0" and
        // the finish layout appears.
        settle(500);
        assertEquals("0", room.get("status"));
        assertEquals("0", user.get("is_video"));
        assertTrue(live.findViewById(R.id.live_finish_layout).isShown());
        live.findViewById(R.id.live_finish_backHome).performClick();
        assertTrue(live.isFinishing());
    }

    @Test
    public void noTitleOrNoCameraStartsNoStream() throws Exception {
        LoginBean me = liveUser("13912130012", 0);
        // Camera access is denied up front, so the live screen has to ask for it once a stream is
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Activity create = createScreen(home());
        // With an empty title the start is refused locally: a toast, the create screen stays open
        // and no room record is written.
        create.findViewById(R.id.live_createLive_startBtn).performClick();
        settle(500);
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertNull(data().liveRooms.get(me.getUser_id()));

        ((TextView) create.findViewById(R.id.live_createLive_editText)).setText("试播");
        create.findViewById(R.id.live_createLive_startBtn).performClick();
        settle(1000);
        Activity live = next(create);
        // The first permission the live screen asks for is CAMERA; the test delivers the denial
        // itself with the same request code.
        String[] asked = shadowOf(live).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        live.onRequestPermissionsResult(shadowOf(live).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_DENIED});
        Dialog told = ShadowDialog.getLatestDialog();
        assertTrue(texts(told.getWindow().getDecorView()).contains("您拒绝了摄像头权限请求,将无法开启直播!"));
        // Confirming the denial dialog closes the live screen, so no stream is left running.
        told.findViewById(R.id.positiveButton).performClick();
        assertTrue(live.isFinishing());
    }

    @Test
    public void anAnchorTappingOwnRoomOnHomeGoesLiveInThatRoom() throws Exception {
        liveUser("13800000005", 0); // the seeded singer, whose room is on home
        // The seeded user's room is read first so its room_num can be matched against the ROOM_ID
        // extra the live screen receives.
        Map<String, Object> room = data().liveRooms.get(data().userByAccount("13800000005").get("user_id"));
        Object number = room.get("room_num");
        Activity home = home();
        // The settle lets the home list load its rooms before a row is clicked.
        settle(1000);
        ListView list = find(decor(home), PullToRefreshListView.class).getRefreshableView();
        // Position getHeaderViewsCount() is the first data row after any header views; the test
        // expects it to be this anchor's room.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity create = next(home);
        assertTrue(create instanceof CreateLiveActivity);
        ((TextView) create.findViewById(R.id.live_createLive_editText)).setText("加场");
        create.findViewById(R.id.live_createLive_startBtn).performClick();
        settle(1000);
        Activity live = next(create);
        // The anchor goes live in the existing room number rather than a new one, and the new
        // title overwrites that room's name.
        assertEquals(number, live.getIntent().getStringExtra("ROOM_ID"));
        assertEquals("加场", room.get("name"));
        live.onBackPressed(); // back while streaming asks first, as the close button does
        assertFalse(live.isFinishing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定结束直播吗？"));
    }
}
