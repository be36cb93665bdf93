/*
 * Tests the nearby artists screen reached from the home 发现 tab. The position is put into system
 * properties under the LocationManagerProxy keys and cleared after each test. The tests compare
 * the names listed with artists counted straight from data().users, and work the filter popup
 * through filter. The age filter only narrows the list for a user with user_is_vip set and an
 * expiry time ahead of Data.now().
 */
package com.dorviria.www.find.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.location.LocationManagerProxy;
import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.home.HomeTabActivity;
import com.dorviria.www.home.HomeTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.my.utils.mapgaode.LocationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Nearby artists, nearest first, and their sex / job / age / height filter (age and height for members). */
@RunWith(RobolectricTestRunner.class)
public class NearTest extends HomeTestBase {

    @After
    public void clearPosition() {
        // Clearing both properties keeps the first test's fixed position from leaking into the
        // next test.
        System.clearProperty(LocationManagerProxy.KEY_LATITUDE);
        System.clearProperty(LocationManagerProxy.KEY_LONGITUDE);
    }

    private static Activity openNear() throws Exception {
        HomeTabActivity tabs = startHome();
        tabs.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
        settle(500);
        currentTab(tabs).findViewById(R.id.find_base_nearby_artist).performClick();
        return next(tabs);
    }

    private static List<String> shown(Activity near) {
        ListView list = ((PullToRefreshListView) near.findViewById(R.id.listview)).getRefreshableView();
        List<String> names = new ArrayList<String>();
        // Position 0 is a header, so names are read from position 1 on.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            names.add(((NearActorItemBean) list.getAdapter().getItem(i)).getUserName());
        }
        return names;
    }

    private static List<String> artistsAged(int min, int max) {
        List<String> names = new ArrayList<String>();
        for (Map<String, Object> u : data().users.values()) {
            // Both bounds are inclusive; artistsAged(0, 1000) counts every artist.
            if (Data.isArtist(u) && Data.num(u.get("user_age")) >= min && Data.num(u.get("user_age")) <= max) {
                names.add(String.valueOf(u.get("user_name")));
            }
        }
        return names;
    }

    /** Picks cells of the filter popup's grids (-1: none), the sex toggle (0 none) and confirms. */
    private static void filter(Activity near, int sexToggle, int work, int age) {
        near.findViewById(R.id.find_city_title_right2).performClick();
        View pop = popup().getContentView();
        if (sexToggle != 0) {
            // Each toggle flips on click, so calling filter again with the same toggle switches it
            // off.
            pop.findViewById(sexToggle).performClick();
        }
        if (work >= 0) {
            ((AdapterView<?>) pop.findViewById(R.id.gridview_work)).performItemClick(null, work, 0);
        }
        if (age >= 0) {
            // The age grid is only used after its tab is opened; a cell is clicked with no view,
            // and only its position counts.
            pop.findViewById(R.id.ll_filter_actor_age).performClick();
            ((AdapterView<?>) pop.findViewById(R.id.gridview_age)).performItemClick(null, age, 0);
        }
        pop.findViewById(R.id.tv_pop_job_define).performClick();
        settle(1000);
    }

    @Test
    public void nearestArtistsFirstAndFilteredBySexAndJob() throws Exception {
        System.setProperty(LocationManagerProxy.KEY_LATITUDE, "24.48");
        System.setProperty(LocationManagerProxy.KEY_LONGITUDE, "118.09"); // the location stand-in's reading: 厦门
        Map<String, Object> me = data().users.get(signIn("13900090021").getUser_id());
        Activity near = openNear();
        List<String> names = shown(near);
        // The closest artist comes first: 林小雨 sits right at the set position, and 赵一一 is 0.01 away
        // in each coordinate.
        assertEquals("林小雨", names.get(0)); // 118.09, 24.48
        assertEquals("赵一一", names.get(1)); // 118.10, 24.49
        assertEquals(artistsAged(0, 1000).size(), names.size());
        // Opening the list sent the position to the server, so the user's stored longitude matches
        // the one set.
        assertEquals(118.09, Data.num(me.get("user_longitude")), 0.001); // the position went to the server

        filter(near, R.id.pop_near_filter_female_ll, 0, -1); // 女, 模特
        assertEquals(java.util.Arrays.asList("林小雨"), shown(near));
        // The same toggle and job cell again switch both filters off, so the full list comes back
        // in the same order.
        filter(near, R.id.pop_near_filter_female_ll, 0, -1); // both off again
        assertEquals(names, shown(near));
    }

    @Test
    public void listWaitsForAFixAndAgeFilterCountsOnlyForMembers() throws Exception {
        HomeTabActivity tabs = startHome();
        tabs.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
        settle(500);
        // With no fix, the list shows a failure toast and then still loads every artist.
        LocationUtil.mLocation = null; // no fix yet: the list waits for the location stand-in
        currentTab(tabs).findViewById(R.id.find_base_nearby_artist).performClick();
        Activity near = next(tabs);
        assertEquals("定位失败！请刷新页面重新定位", toast());
        List<String> all = shown(near);
        assertEquals(artistsAged(0, 1000).size(), all.size());

        near.findViewById(R.id.find_city_title_right2).performClick(); // a guest is asked to log in for age
        ((AdapterView<?>) popup().getContentView().findViewById(R.id.gridview_age)).performItemClick(null, 2, 0);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您尚未登录，是否立即登录"));
        popup().dismiss();

        signIn("13900090022");
        filter(near, 0, -1, 2); // 18-25岁 by a user who is no member: the list stays whole
        assertEquals(all, shown(near));

        Map<String, Object> vip = data().newUser("13900090023", null, "123456");
        vip.put("user_is_vip", 1);
        // The expiry is set 86400 past Data.now(), so this user counts as a member when filtering.
        vip.put("user_vip_expire_time", Data.now() + 86400);
        signIn("13900090023");
        filter(near, 0, -1, 2);
        List<String> aged = artistsAged(18, 25);
        // The check only means something if the 18–25 cell leaves some artists out but not all.
        // The lists are then compared as sorted sets, so order and duplicate names do not matter.
        assertTrue(aged.size() > 0 && aged.size() < all.size());
        assertEquals(new java.util.TreeSet<String>(aged), new java.util.TreeSet<String>(shown(near)));
    }
}
