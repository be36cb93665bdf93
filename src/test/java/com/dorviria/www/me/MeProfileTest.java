/*
 * Checks the Me screen's header against a user record set on the local server, saving the
 * signature by touching outside its field, and changing the cover picture. A preset cover, or for
 * members an own photo, is chosen through the cover screen. The chosen URL must appear both in the
 * server record and in BasisApp.mUserBean. Non-members who try their own photo get a dialog that
 * leads to MemberPriceActivity.
 */
package com.dorviria.www.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.me.member.MemberPriceActivity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My profile page, its signature and its cover picture. */
@RunWith(RobolectricTestRunner.class)
public class MeProfileTest extends MeTestBase {

    @Test
    public void profileShowsMeAndSavesSignatureAndCover() throws Exception {
        Map<String, Object> u = user("13953530001");
        u.put("user_username", "小周");
        u.put("user_myfocus_num", 3);
        u.put("user_focus_num", 7);
        // The nickname and counts go into the record before me(u) builds the page.
        Data.rename(u);
        MeActivity me = me(u);
        assertEquals("小周", text(me, R.id.me_base_name_tv));
        assertEquals("3", text(me, R.id.me_base_myfocus_tv));
        assertEquals("7", text(me, R.id.me_base_focus_tv));
        assertFalse(shown(me, R.id.iv_me_vip)); // never a member

        me.findViewById(R.id.edit_me_signature).requestFocus();
        type(me, R.id.edit_me_signature, "每天 进步");
        int y = me.findViewById(R.id.me_base_gap).getTop() + 2; // touching the page outside the field saves it
        ((PullToRefreshScrollView) me.findViewById(R.id.me_scrollview)).getRefreshableView()
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        settle(800);
        // The typed text had a space and the stored one does not.
        assertEquals("每天进步", u.get("user_signature"));
        assertEquals("个性签名成功！", toast());

        Activity change = open(open(me, R.id.iv_topic_bg), R.id.btn_tocpic_change_pic);
        ListView list = (ListView) change.findViewById(R.id.listview_toppic);
        clickRow(list, 2); // the second preset
        click(change, R.id.btn_toppic_change);
        // The expected URL is built by imageUrl from the ub_image of backgrounds.get(1), the
        // second preset.
        String second = data().imageUrl(data().backgrounds.get(1).get("ub_image"));
        assertEquals(second, u.get("user_background"));
        assertEquals(second, BasisApp.mUserBean.getUserBackground());
    }

    @Test
    public void ownCoverPictureIsForMembers() throws Exception {
        Activity change = open(open(me(user("13953530002")), R.id.iv_topic_bg), R.id.btn_tocpic_change_pic);
        change.findViewById(R.id.btn_toppic_custom).performClick();
        assertEquals("该功能只限会员使用，想要使用此功能立即成为会员", dialogText());
        dialogOk();
        assertTrue(next(change) instanceof MemberPriceActivity);

        Map<String, Object> vip = user("13953530003");
        vip.put("user_is_vip", 1);
        // The expiry lies ahead of Data.now(), so this account counts as a current member.
        vip.put("user_vip_expire_time", Data.now() + 86400);
        MeActivity me = me(vip);
        assertTrue(shown(me, R.id.iv_me_vip));
        // A member's name must be drawn in red.
        assertEquals(me.getResources().getColor(R.color.red), ((TextView) me.findViewById(R.id.me_base_name_tv)).getCurrentTextColor());
        change = open(open(me, R.id.iv_topic_bg), R.id.btn_tocpic_change_pic);
        change.findViewById(R.id.btn_toppic_custom).performClick();
        pickPhoto(change);
        String cover = (String) vip.get("user_background");
        // The uploaded cover is stored on the record as an image-fetch URL on the server.
        assertTrue(cover.contains("Image/get_image?image_id="));
        assertEquals(cover, BasisApp.mUserBean.getUserBackground()); // the page asked the server for it
    }
}
