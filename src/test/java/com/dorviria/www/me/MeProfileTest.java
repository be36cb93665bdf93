package com.dorviria.www.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.me.member.MemberPriceActivity;
import com.dorviria.www.me.toppic.TopPicActivity;
import com.dorviria.www.me.toppic.TopPicChangeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J53: my profile page, its signature and its cover picture. */
@RunWith(RobolectricTestRunner.class)
public class MeProfileTest extends MeTestBase {

    @Test
    public void profileShowsMeAndSavesSignatureAndCover() throws Exception {
        Map<String, Object> u = user("13953530001");
        u.put("user_username", "小周");
        u.put("user_myfocus_num", 3);
        u.put("user_focus_num", 7);
        Data.rename(u);
        MeActivity me = me(u);
        assertEquals("小周", text(me, R.id.me_base_name_tv));
        assertEquals("3", text(me, R.id.me_base_myfocus_tv));
        assertEquals("7", text(me, R.id.me_base_focus_tv));

        // the signature is saved when the page is touched outside it
        me.findViewById(R.id.edit_me_signature).requestFocus();
        type(me, R.id.edit_me_signature, "每天 进步");
        View gap = me.findViewById(R.id.me_base_gap);
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) me.findViewById(R.id.me_scrollview);
        scroll.getRefreshableView().dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, gap.getTop() + 2, 0));
        settle(800);
        assertEquals("每天进步", u.get("user_signature"));
        assertEquals("个性签名成功！", toast());

        Activity top = open(me, R.id.iv_topic_bg);
        Activity change = open(top, R.id.btn_tocpic_change_pic);
        ListView list = (ListView) change.findViewById(R.id.listview_toppic);
        assertEquals(1 + data().backgrounds.size(), list.getAdapter().getCount());
        clickRow(list, 2); // the second preset
        change.findViewById(R.id.btn_toppic_change).performClick();
        settle(800);
        String second = data().imageUrl(data().backgrounds.get(1).get("ub_image"));
        assertEquals(second, u.get("user_background"));
        assertEquals(second, BasisApp.mUserBean.getUserBackground());
        assertEquals("设置背景成功", toast());
    }

    @Test
    public void ownCoverPictureIsForMembers() throws Exception {
        Map<String, Object> u = user("13953530002");
        TopPicChangeActivity change = (TopPicChangeActivity) open(open(me(u), R.id.iv_topic_bg), R.id.btn_tocpic_change_pic);
        change.findViewById(R.id.btn_toppic_custom).performClick();
        assertEquals("该功能只限会员使用，想要使用此功能立即成为会员", ((TextView) dialog().findViewById(R.id.dlg_message)).getText());
        dialog().findViewById(R.id.me_photoalbum_editname_dialog_btn_ok).performClick();
        assertTrue(next(change) instanceof MemberPriceActivity);

        Map<String, Object> vip = user("13953530003");
        vip.put("user_is_vip", 1);
        vip.put("user_vip_expire_time", Data.now() + 86400);
        MeActivity me = me(vip);
        assertTrue(shown(me, R.id.iv_me_vip));
        assertEquals(me.getResources().getColor(R.color.red), ((TextView) me.findViewById(R.id.me_base_name_tv)).getCurrentTextColor());
        TopPicActivity top = (TopPicActivity) open(me, R.id.iv_topic_bg);
        change = (TopPicChangeActivity) open(top, R.id.btn_tocpic_change_pic);
        change.findViewById(R.id.btn_toppic_custom).performClick();
        pickPhoto(change);
        String cover = (String) vip.get("user_background");
        assertTrue(cover.contains("Image/get_image?image_id="));
        assertEquals(cover, BasisApp.mUserBean.getUserBackground()); // the page asked the server for it
    }

    @Test
    public void vipBadgeFollowsTheMembership() throws Exception {
        Map<String, Object> never = user("13953530004");
        assertFalse(shown(me(never), R.id.iv_me_vip));
        Map<String, Object> lapsed = user("13953530005");
        lapsed.put("user_vip_expire_time", Data.now() - 86400);
        MeActivity me = me(lapsed);
        assertTrue(shown(me, R.id.iv_me_vip)); // the grey badge of a past membership
        assertEquals(me.getResources().getColor(R.color.color_323232), ((TextView) me.findViewById(R.id.me_base_name_tv)).getCurrentTextColor());
    }
}
