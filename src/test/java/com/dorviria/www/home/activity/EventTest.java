/*
 * Drives the event flows end to end through the real screens against the in-process server data.
 * tapBanner moves the home banner pager and clicks the page on screen, and each test then follows
 * the started screens with next and checks both the widgets and the rows in data(). Tests that
 * change shared rows (a banner, an event's start, a registration, a vote count) put them back
 * afterwards, three of them inside finally blocks. Each test signs in its own phone number, so the
 * sign-up and vote rows it creates are keyed to a user that no other test here uses.
 */
package com.dorviria.www.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.bean.PlayerBean;
import com.dorviria.www.home.HomeTabActivity;
import com.dorviria.www.home.HomeTestBase;
import com.dorviria.www.home.web.ModelDataActivity;
import com.dorviria.www.home.web.ModelVoteActivity;
import com.dorviria.www.home.web.ModelVoteSearch;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A banner's event page, signing up for the event, voting for its contestants (list, ranking, search). */
@RunWith(RobolectricTestRunner.class)
public class EventTest extends HomeTestBase {

    /** Swipes the home banner to page and taps it; returns the screen it opened. */
    private static Activity tapBanner(HomeTabActivity tabs, int page) throws Exception {
        // Reads the pager from the tab host's current view, so this works only while the tab
        // holding the banner is the one shown.
        ViewPager pager = (ViewPager) tabs.getTabHost().getCurrentView().findViewById(R.id.viewpager);
        // Jumps without smooth scrolling so the scroll offset lands exactly on the page's left
        // edge, which the loop below compares against.
        pager.setCurrentItem(page, false);
        settle(300);
        // ViewPager keeps neighbouring pages as children too, so only the child whose left edge
        // equals the scroll offset is the one on screen; clicking another would open a different
        // banner. For example, page 1 of width w sits at left w once scrollX is w.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        // Gives the screen the banner click started.
        return next(tabs);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Finds the registration row whose user_id matches, to check what the sign-up form sent to the
     * server.
     */
    private static Map<String, Object> registration(Object userId) {
        return Data.find(data().registrations, "user_id", userId);
    }

    @Test
    public void bannerOpensEventPageWithItsButtons() throws Exception {
        signIn("13900090030");
        // An extra banner whose event the app then reports as missing; appended after the seeded
        // banners, it is the one reached as page 2 below.
        Map<String, Object> gone = Data.row("ad_title", "旧活动", "ad_image_id", "", "ad_url", "http://127.0.0.1/act/77");
        data().banners.add(gone);
        // The finally removes the banner again, so later tests see the seeded banner list even if
        // an assert fails.
        try {
            HomeTabActivity tabs = startHome();
            Activity event = tapBanner(tabs, 0);
            assertTrue(event instanceof ActivityTemplate);
            // The first banner carries act_id 1, the event whose row the other tests here change
            // and restore.
            assertEquals("1", event.getIntent().getStringExtra("act_id"));
            assertEquals("春季模特大赛", text(event, R.id.base_title_text));
            assertEquals("厦门国际会展中心", text(event, R.id.tv_activity_template_address));
            assertEquals("30", text(event, R.id.tv_activity_template_woman_number));
            assertEquals(View.VISIBLE, event.findViewById(R.id.tv_activity_template_number).getVisibility());
            assertEquals(View.VISIBLE, event.findViewById(R.id.activity_template_two).getVisibility()); // sign up and vote
            assertEquals(View.GONE, event.findViewById(R.id.activity_template_one).getVisibility());
            // The event's picture pager holds a single image.
            assertEquals(1, ((ViewPager) event.findViewById(R.id.activity_template_viewpager)).getAdapter().getCount());
            event.findViewById(R.id.iv_activity_template_phone).performClick(); // 联系客服, confirmed: the service line
            // Confirms the call dialog; the dial intent is then the next activity started from the
            // event page.
            ShadowDialog.getLatestDialog().findViewById(R.id.me_photoalbum_editname_dialog_btn_ok).performClick();
            assertEquals("tel:400-800-0000", shadowOf(event).getNextStartedActivity().getDataString());

            // The second banner is another event with the opposite layout.
            event = tapBanner(tabs, 1);
            assertEquals("摄影师招募", text(event, R.id.base_title_text));
            assertEquals(View.VISIBLE, event.findViewById(R.id.activity_template_one).getVisibility()); // sign up only
            assertEquals(View.GONE, event.findViewById(R.id.activity_template_two).getVisibility());
            assertEquals(View.GONE, event.findViewById(R.id.tv_activity_template_number).getVisibility());

            // Only the toast is checked for the unknown event.
            tapBanner(tabs, 2);
            assertEquals("活动不存在", toast());
        } finally {
            data().banners.remove(gone);
        }
    }

    @Test
    public void signUpFormChecksFieldsAndRegistersOnTheServer() throws Exception {
        // Uses its own phone so the registration found later belongs to this test only.
        String me = signIn("13900090031").getUser_id();
        HomeTabActivity tabs = startHome();
        Activity event = tapBanner(tabs, 0);
        event.findViewById(R.id.activity_template_sign).performClick();
        Activity form = next(event);
        assertTrue(form instanceof ModelDataActivity);
        assertEquals("13900090031", text(form, R.id.banner_model_data_phone)); // filled in from the server
        // Height starts unset and is shown as 0cm.
        assertEquals("0cm", text(form, R.id.banner_model_data_hight));

        // Submitting the empty form stops at the first missing field, the name; once the name is
        // set, the next check is height. The second toast text ends in a space, which assertEquals
        // must match exactly.
        form.findViewById(R.id.banner_model_data_btn_ok).performClick();
        settle(100);
        assertEquals("真实姓名不能为空", toast());
        ((EditText) form.findViewById(R.id.banner_model_data_name)).setText("报名测试");
        form.findViewById(R.id.banner_model_data_btn_ok).performClick();
        settle(100);
        assertEquals("请选择身高 ", toast());

        // Each field opens a wheel popup, and pressing OK without turning the wheel keeps its
        // starting value.
        form.findViewById(R.id.banner_model_data_hight).performClick();
        popup().getContentView().findViewById(R.id.pop_btn_ok).performClick(); // the wheel starts at 165
        form.findViewById(R.id.banner_model_data_wright).performClick();
        popup().getContentView().findViewById(R.id.pop_btn_ok).performClick(); // and at 50
        assertEquals("165cm", text(form, R.id.banner_model_data_hight));
        // Picks the woman option, stored on the server as user_gender 2.
        form.findViewById(R.id.banner_model_data_woman).performClick();
        form.findViewById(R.id.banner_model_data_btn_ok).performClick();
        // A longer settle lets the registration request reach the server before its row is read.
        settle(1000);
        assertEquals("报名成功", toast());
        Map<String, Object> reg = registration(me);
        assertEquals("报名测试", reg.get("user_surename"));
        assertEquals(165, reg.get("user_height"));
        assertEquals(50, reg.get("user_weight"));
        assertEquals(2, reg.get("user_gender"));
        // After success the button changes its label and is disabled, so this form cannot submit
        // again.
        Button ok = (Button) form.findViewById(R.id.banner_model_data_btn_ok);
        assertEquals("已报名", ok.getText().toString());
        assertFalse(ok.isEnabled());

        // Opening the form again shows the saved name and the signed-up label, both read back from
        // the server.
        event.findViewById(R.id.activity_template_sign).performClick();
        form = next(event);
        assertEquals("报名测试", text(form, R.id.banner_model_data_name));
        assertEquals("已报名", text(form, R.id.banner_model_data_btn_ok));
        Map<String, Object> act = Data.find(data().activities, "act_id", "1");
        Object start = act.get("start");
        // Moves act 1's start to Data.now() + 86400, later than now. The registration still
        // exists, yet the button shows the not-started label, so that state takes precedence over
        // the signed-up one.
        act.put("start", Data.now() + 86400);
        try {
            event.findViewById(R.id.activity_template_sign).performClick();
            form = next(event);
            assertEquals("活动未开始", text(form, R.id.banner_model_data_btn_ok));
            assertFalse(form.findViewById(R.id.banner_model_data_btn_ok).isEnabled());
        } finally {
            act.put("start", start);
            data().registrations.remove(reg);
        }
    }

    @Test
    public void voteCountsOnTheServerOncePerDayAndRankingAndSearchShowIt() throws Exception {
        String me = signIn("13900090032").getUser_id();
        HomeTabActivity tabs = startHome();
        Activity event = tapBanner(tabs, 0);
        event.findViewById(R.id.activity_template_vote).performClick();
        Activity vote = next(event);
        assertTrue(vote instanceof ModelVoteActivity);
        AdapterView<?> grid = ((PullToRefreshGridView) vote.findViewById(R.id.model_vote_list_gridview)).getRefreshableView();
        // The grid holds one cell for each registration of act 1.
        assertEquals(Data.where(data().registrations, "act_id", "1").size(), grid.getAdapter().getCount());
        // The second cell's player; its server row is fetched by reg_id to follow its vote_num.
        PlayerBean second = (PlayerBean) grid.getAdapter().getItem(1);
        Map<String, Object> reg = Data.find(data().registrations, "reg_id", second.getReg_id());
        int before = (int) Data.num(reg.get("vote_num"));

        // Voting asks for confirmation first, and confirm presses that dialog's positive button.
        grid.getChildAt(1).findViewById(R.id.model_list_vote).performClick();
        confirm();
        assertEquals("投票成功", toast());
        assertEquals(before + 1, (int) Data.num(reg.get("vote_num")));
        // The cell shows the new count without a reload.
        assertEquals(String.valueOf(before + 1), ((TextView) grid.getChildAt(1).findViewById(R.id.model_vote_list_number)).getText().toString());
        // A second vote on the same day, even for a different player, is refused with the
        // daily-limit toast, and only one vote row exists for this user.
        grid.getChildAt(0).findViewById(R.id.model_list_vote).performClick();
        settle(100);
        assertEquals("您今日已经投过票啦，请明天再来！", toast());
        assertEquals(1, Data.where(data().votes, "user_id", me).size());

        vote.findViewById(R.id.model_vote_ranking).performClick();
        settle(1000);
        // top is recomputed from the server rows after the vote. The ranking's item at position 1
        // must be that leader with rank id 1, so position 0 holds no player.
        AdapterView<?> ranking = ((PullToRefreshListView) vote.findViewById(R.id.model_vote_ranking_listview)).getRefreshableView();
        int top = 0;
        for (Map<String, Object> r : Data.where(data().registrations, "act_id", "1")) {
            top = Math.max(top, (int) Data.num(r.get("vote_num")));
        }
        PlayerBean first = (PlayerBean) ranking.getAdapter().getItem(1);
        assertEquals(top, first.getVote_num());
        assertEquals("1", first.getRanking_id());

        vote.findViewById(R.id.model_vote_btn_search).performClick();
        Activity search = next(vote);
        assertTrue(search instanceof ModelVoteSearch);
        ((EditText) search.findViewById(R.id.model_search_edit)).setText(second.getCompetition_id());
        search.findViewById(R.id.model_vote_search_btn).performClick();
        settle(1000);
        AdapterView<?> found = ((PullToRefreshListView) search.findViewById(R.id.model_vote_search_list)).getRefreshableView();
        // A count of 2 for one match: as in the ranking, the match sits at position 1 after a
        // non-player row.
        assertEquals(2, found.getAdapter().getCount());
        assertEquals(second.getUser_surename(), ((PlayerBean) found.getAdapter().getItem(1)).getUser_surename());
        // Puts the vote count back to its value before the test; the vote row itself stays.
        reg.put("vote_num", before);
    }

    /** Taps share on the event page with no field focused: the share popup opens. */
    @Test
    public void shareOnTheEventPageOpensThePopup() throws Exception {
        signIn("13900090033");
        Activity event = tapBanner(startHome(), 0);
        // The title bar's right button is the share action.
        event.findViewById(R.id.base_btn_right).performClick();
        assertTrue(popup().isShowing());
        assertTrue(texts(popup().getContentView()).contains("复制链接"));
    }
}
