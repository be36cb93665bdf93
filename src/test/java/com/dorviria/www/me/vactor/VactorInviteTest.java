/*
 * Two tests for the V-actor page and the invitation page of 我的. Applying as a V-actor goes through
 * a chat notice dialog that closes only once its box is ticked, and then opens a ChatActivity
 * aimed at a fixed customer-service id. Inviting taps six share icons in turn; each gives a "分享成功"
 * toast and none starts an activity.
 */
package com.dorviria.www.me.vactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.dorviria.www.R;
import com.dorviria.www.me.MeActivity;
import com.dorviria.www.me.MeTestBase;

import cn.jpush.im.android.demo.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Applying to be a V-actor through customer service; inviting friends. */
@RunWith(RobolectricTestRunner.class)
public class VactorInviteTest extends MeTestBase {

    @Test
    public void applyingOpensAChatWithCustomerService() throws Exception {
        MeActivity me = me(user("13958580001"));
        Activity vactor = open(me, R.id.me_v_actor);
        vactor.findViewById(R.id.contact_v_service).performClick(); // the chat service logged in at the start
        Dialog notice = dialog(); // the chat notice, until it is accepted once
        notice.findViewById(R.id.find_meet_talk_ok).performClick();
        assertTrue(notice.isShowing()); // not without ticking its box
        notice.findViewById(R.id.find_meet_talk_select).performClick();
        notice.findViewById(R.id.find_meet_talk_ok).performClick();
        // Gives the chat open time to finish before the started activity is read.
        settle(500);
        Activity chat = next(vactor);
        assertTrue(chat instanceof ChatActivity);
        // The customer-service chat target is the fixed id "momo_2876".
        assertEquals("momo_2876", chat.getIntent().getStringExtra("targetID"));
    }

    @Test
    public void invitingSharesThroughEachPlatform() throws Exception {
        Activity invite = open(me(user("13958580002")), R.id.me_invitation);
        for (int id : new int[] {R.id.iv_invite_wx, R.id.iv_invite_wxp, R.id.iv_invite_qq, R.id.iv_invite_qzone,
            R.id.iv_invite_sina, R.id.iv_invite_sms}) {
            // Clearing the shown toasts before each click makes sure the toast checked belongs to
            // this platform and not to an earlier one.
            ShadowToast.reset();
            invite.findViewById(id).performClick();
            assertEquals("分享成功", toast());
        }
        // No share opened any activity.
        assertNull(next(invite));
    }
}
