/*
 * Robolectric tests of the home tabs, the city chooser and search, run against the shared server
 * tables in data() with the HomeTestBase helpers. A test starts the tab host, clicks through to a
 * screen, and checks adapter counts and texts against numbers derived from data(), such as the
 * number of cities, live rooms or artists. Tests that add cities, rooms or users remove them in
 * finally blocks, so later tests see the seeded set again. Picking a city works by keeping the
 * chooser's start intent and delivering the chooser's result back to the home screen. city and row
 * read CityListDate names out of the chooser list, skipping its header row.
 */
package com.dorviria.www.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.actorlist.ActorGridActivity;
import com.dorviria.www.bean.HomeCityListData;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.home.city.CityChooseActivity;
import com.dorviria.www.home.city.CityListDate;
import com.dorviria.www.home.search.SearchActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** City, live streams and anchors, recommended actors and categories, search with history. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends HomeTestBase {

    /**
     * The cast holds for city rows only; position 0 is the hot-city header, which callers avoid.
     */
    private static String city(AdapterView<?> list, int position) {
        return ((CityListDate) list.getAdapter().getItem(position)).city_name;
    }

    private static int row(AdapterView<?> list, String name) {
        // Starts at 1 to skip the hot-city header row.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (name.equals(city(list, i))) {
                return i;
            }
        }
        // Fails the test with the missing name if no row matches.
        throw new AssertionError(name);
    }

    @Test
    public void chooseCityFromServerListSetsHomeCity() throws Exception {
        HomeTabActivity tabs = startHome();
        HomeActivity home = (HomeActivity) currentTab(tabs);
        home.findViewById(R.id.home_title_city).performClick();
        // The start intent is kept before next takes the chooser, so deliver can answer it later.
        Intent request = shadowOf((Activity) tabs).peekNextStartedActivity();
        Activity chooser = next(tabs);
        assertTrue(chooser instanceof CityChooseActivity);

        ListView list = (ListView) chooser.findViewById(R.id.city_listview);
        // With n cities from the server the list has n + 1 rows, the header plus every city.
        assertEquals(data().cities.size() + 1, list.getAdapter().getCount()); // the hot-city header, then every city
        assertEquals("北京", city(list, 1)); // filed under the initials the server sends: B, C, G ...
        assertEquals("成都", city(list, 2));
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("B", "北京", "C", "成都")));
        int shanghai = row(list, "上海");
        // A tap with no view; the position alone picks the city.
        list.performItemClick(null, shanghai, shanghai);
        // Picking a city finishes the chooser at once.
        assertTrue(chooser.isFinishing());

        // Hands the chooser's result back to the home screen as the answer to the kept request.
        deliver(home, request, chooser);
        assertEquals("上海", ((TextView) home.findViewById(R.id.home_title_city)).getText().toString());
        // The chosen city is saved on the device with the id its row carried.
        assertEquals("2", HomeCityListData.read().getSyci_id());

        // the next start shows the chosen city's banners and those of no city: not 厦门's two
        data().banners.add(Data.row("ad_title", "上海活动", "ad_image_id", "", "ad_url", "http://127.0.0.1/act/1", "ad_syci_id", "2"));
        // A fresh start reads the saved city, so only the banners for id "2" and for no city
        // count: 1 here.
        assertEquals(1, ((ViewPager) startHome().getTabHost().getCurrentView().findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void cityListIsKeptOnDeviceAndSearchedByInitialsOrName() throws Exception {
        HomeTabActivity tabs = startHome();
        HomeActivity home = (HomeActivity) currentTab(tabs);
        home.findViewById(R.id.home_title_city).performClick();
        // The first open loads the city list and keeps it on the device.
        next(tabs).finish();
        // A new hot city added only on the server, after the list was kept.
        Map<String, Object> added = Data.row("syci_id", "99", "syci_name", "青岛", "syci_pinyin", "QD", "hot", 1);
        data().cities.add(added);
        try {
            home.findViewById(R.id.home_title_city).performClick();
            Intent request = shadowOf((Activity) tabs).peekNextStartedActivity();
            Activity chooser = next(tabs);
            ListView list = (ListView) chooser.findViewById(R.id.city_listview);
            // Before the add there were n cities, now n + 1, and the list shows n + 1 rows: header
            // plus the n stored cities, so the new city is missing.
            assertEquals(data().cities.size(), list.getAdapter().getCount()); // the stored list: without 青岛
            GridView hot = (GridView) chooser.findViewById(R.id.hot_city_gridView);
            // The hot grid does include the new city, as the sixth tile.
            assertEquals(6, hot.getAdapter().getCount()); // hot cities are asked for on every open

            EditText search = (EditText) chooser.findViewById(R.id.search_edit);
            ListView found = (ListView) chooser.findViewById(R.id.city_search_listview);
            // Lower-case initials match the initials the server sends.
            search.setText("sz");
            assertEquals(View.VISIBLE, found.getVisibility());
            assertEquals(1, found.getAdapter().getCount());
            assertEquals("深圳", ((CityListDate) found.getAdapter().getItem(0)).city_name);
            // A single character of a name also matches.
            search.setText("门");
            assertEquals("厦门", ((CityListDate) found.getAdapter().getItem(0)).city_name);
            search.setText("zz");
            // Lets the toast for an empty result appear before it is read.
            settle(100);
            assertEquals(0, found.getAdapter().getCount());
            assertEquals("没有搜索到相关城市", toast());
            chooser.findViewById(R.id.search_btn_cancel).performClick();
            // Cancel hides the search results again.
            assertEquals(View.INVISIBLE, found.getVisibility());

            // Position 5 is the newly added hot city, which the home title then shows.
            hot.performItemClick(null, 5, 5);
            deliver(home, request, chooser);
            assertEquals("青岛", ((TextView) home.findViewById(R.id.home_title_city)).getText().toString());
        } finally {
            // Removing the added city keeps later tests' city counts as seeded.
            data().cities.remove(added);
        }
    }

    @Test
    public void liveAndNewsTabsShowServerRoomsAndBannerDots() throws Exception {
        Map<String, Object> anchor = data().newUser("13900090001", null, "123456");
        anchor.put("user_name", "直播测试员");
        // Status "0" is one of the values the rooms take; the news tab later counts it among the
        // rooms seen but not live.
        data().liveRooms.put((String) anchor.get("user_id"), Data.row("room_num", "9001", "name", "测试直播间",
                "rtmpPullUrl", "rtmp://127.0.0.1/live/9001", "status", "0", "video_num", "12"));
        try {
            HomeTabActivity tabs = startHome();
            View page = tabs.getTabHost().getCurrentView();
            ViewPager banner = (ViewPager) page.findViewById(R.id.viewpager);
            assertEquals(data().banners.size(), banner.getAdapter().getCount()); // one dot per banner
            PullToRefreshListView live = (PullToRefreshListView) page.findViewById(R.id.home_live_listview);
            // The live list has two rows besides the rooms, hence the minus 2.
            assertEquals(data().liveRooms.size(), live.getRefreshableView().getAdapter().getCount() - 2);
            // Item 2, the first room after those two rows, is one already seeded.
            assertEquals("一一的歌友会", ((NearActorItemBean) live.getRefreshableView().getAdapter().getItem(2)).getName());
            assertTrue(texts(page).contains("人正在观看"));

            // The news tab lists anchors in a grid with no extra rows.
            currentTab(tabs).findViewById(R.id.home_title_new_layout).performClick();
            settle(1000);
            GridView anchors = (GridView) page.findViewById(R.id.home_news_gridview);
            assertEquals(data().liveRooms.size(), anchors.getAdapter().getCount());
            // The anchor added here is item 1.
            assertEquals("直播测试员", ((NearActorItemBean) anchors.getAdapter().getItem(1)).getUserName());
            assertTrue(texts(page).contains("人看过")); // the room that is not live
        } finally {
            // Room and user are removed so the room count stays as seeded for other tests.
            data().liveRooms.remove(anchor.get("user_id"));
            data().users.remove(anchor.get("user_id"));
        }
    }

    @Test
    public void actorTabShowsRecommendedAndNewArtistsAndTileOpensItsWork() throws Exception {
        signIn("13900090002");
        HomeTabActivity tabs = startHome();
        HomeActivity home = (HomeActivity) currentTab(tabs);
        home.findViewById(R.id.home_title_page_layout).performClick();
        settle(1000);
        View page = tabs.getTabHost().getCurrentView();
        PullToRefreshListView artists = (PullToRefreshListView) page.findViewById(R.id.home_actor_listview);
        // Counts the artists among all users to know what the lists should hold.
        int count = 0;
        for (Map<String, Object> u : data().users.values()) {
            count += Data.isArtist(u) ? 1 : 0;
        }
        // Both lists stop at one page of ten: with 14 artists they show 10, with 3 they show 3.
        assertEquals(Math.min(10, count), artists.getRefreshableView().getAdapter().getCount() - 2);
        assertEquals(Math.min(10, count), ((AdapterView<?>) page.findViewById(R.id.home_new_actor_listview)).getAdapter().getCount());

        // The model category opens a grid titled for models.
        home.findViewById(R.id.home_mode_model).performClick();
        Activity grid = next(tabs);
        assertTrue(grid instanceof ActorGridActivity);
        assertEquals("模特列表", ((TextView) grid.findViewById(R.id.base_title_text)).getText().toString());
        GridView cells = ((PullToRefreshGridView) grid.findViewById(R.id.gridview)).getRefreshableView();
        assertTrue(cells.getAdapter().getCount() > 0);
        for (int i = 0; i < cells.getAdapter().getCount(); i++) {
            // Every cell is an artist whose work value is "2".
            assertEquals("2", ((NearActorItemBean) cells.getAdapter().getItem(i)).getUserWork());
        }
    }

    @Test
    public void categoriesAndBannersAskGuestsToLogIn() throws Exception {
        HomeTabActivity tabs = startHome();
        HomeActivity home = (HomeActivity) currentTab(tabs);
        home.findViewById(R.id.home_title_page_layout).performClick();
        settle(1000);
        home.findViewById(R.id.home_mode_singer).performClick();
        settle(100);
        // A guest starts no screen; a dialog asks to log in instead.
        assertNull(next(tabs));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您尚未登录，是否立即登录"));
        ShadowDialog.getLatestDialog().dismiss();
        ViewPager banner = (ViewPager) tabs.getTabHost().getCurrentView().findViewById(R.id.viewpager);
        // A banner click by a guest is stopped the same way.
        banner.getChildAt(0).performClick();
        settle(100);
        assertNull(next(tabs));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchOpensResultsAndKeepsHistory() throws Exception {
        HomeTabActivity tabs = startHome();
        currentTab(tabs).findViewById(R.id.home_title_right).performClick();
        Activity search = next(tabs);
        assertTrue(search instanceof SearchActivity);
        EditText edit = (EditText) search.findViewById(R.id.search_edit);
        edit.setText("陈");
        // The Enter key runs the search and opens the results grid.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Activity grid = next(search);
        assertEquals("关于“陈”搜索结果", ((TextView) grid.findViewById(R.id.base_title_text)).getText().toString());
        GridView cells = ((PullToRefreshGridView) grid.findViewById(R.id.gridview)).getRefreshableView();
        // One user matches the word, shown as the only cell.
        assertEquals(1, cells.getAdapter().getCount());
        assertEquals("陈默", ((NearActorItemBean) cells.getAdapter().getItem(0)).getUserName());

        edit.setText("苏晴");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        next(search);
        // Searching the same word twice stores it once.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)); // the same word again
        next(search);
        ListView history = (ListView) search.findViewById(R.id.listview);
        // Two different words give two history entries.
        assertEquals(2, history.getAdapter().getCount());

        // Closing and reopening shows the history was kept on the device, newest first.
        search.finish();
        currentTab(tabs).findViewById(R.id.home_title_right).performClick();
        search = next(tabs);
        history = (ListView) search.findViewById(R.id.listview);
        assertEquals("苏晴", history.getAdapter().getItem(0)); // newest first, kept on the device
        assertEquals("陈", history.getAdapter().getItem(1));
        // Tapping a history entry searches its word again.
        history.performItemClick(null, 1, 1);
        assertEquals("陈", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));

        ((EditText) search.findViewById(R.id.search_edit)).setText("  ");
        ((EditText) search.findViewById(R.id.search_edit)).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle(100);
        // A blank or spaces-only word is refused with a toast and starts no screen.
        assertEquals("请输入搜索关键字", toast());
        assertNull(next(search));
        // Clearing empties the history shown on the reopened screen.
        search.findViewById(R.id.search_clear).performClick();
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void liveListPagesUntilServerCountIsReached() throws Exception {
        java.util.List<Object> added = new java.util.ArrayList<Object>();
        try {
            // Adds rooms until there are 12, more than one page of 10.
            while (data().liveRooms.size() < 12) {
                Map<String, Object> u = data().newUser(null, null, "123456");
                added.add(u.get("user_id"));
                data().liveRooms.put((String) u.get("user_id"), Data.row("room_num", u.get("user_id"), "name", "房间" + u.get("user_id"),
                        "rtmpPullUrl", "", "status", "0", "video_num", "0"));
            }
            HomeTabActivity tabs = startHome();
            PullToRefreshListView live = (PullToRefreshListView) tabs.getTabHost().getCurrentView().findViewById(R.id.home_live_listview);
            // The first page shows 10 rooms, plus the list's two extra rows.
            assertEquals(10, live.getRefreshableView().getAdapter().getCount() - 2);
            // While more rooms remain the list can be pulled from both ends.
            assertEquals(PullToRefreshBase.Mode.BOTH, ReflectionHelpers.getField(live, "mMode"));
            // Scrolls to the last row so the drag that follows pulls from the end.
            live.getRefreshableView().setSelection(live.getRefreshableView().getAdapter().getCount() - 1);
            settle(300);
            // Dragging up 600 pixels loads the next page.
            drag(live, -600);
            assertEquals(data().liveRooms.size(), live.getRefreshableView().getAdapter().getCount() - 2);
            // Once every room is shown only pull from the start remains.
            assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ReflectionHelpers.getField(live, "mMode"));
        } finally {
            // Removes each added room and its user, whatever the test reached.
            for (Object id : added) {
                data().liveRooms.remove(id);
                data().users.remove(id);
            }
        }
    }

    /** Taps the hot-city header row of the city list: the chooser stays open with no city picked. */
    @Test
    public void tappingTheHotCityHeaderPicksNoCity() throws Exception {
        HomeTabActivity tabs = startHome();
        currentTab(tabs).findViewById(R.id.home_title_city).performClick();
        Activity chooser = next(tabs);
        ListView list = (ListView) chooser.findViewById(R.id.city_listview);
        // Position 0 is the hot-city header row.
        list.performItemClick(null, 0, 0);
        assertFalse(chooser.isFinishing());
        // No city is picked, so no result is set and the chooser stays open.
        assertNull(shadowOf(chooser).getResultIntent());
    }

    /** Types a word and presses the soft keyboard's search key: the results open. */
    @Test
    public void keyboardSearchActionOpensResults() throws Exception {
        HomeTabActivity tabs = startHome();
        currentTab(tabs).findViewById(R.id.home_title_right).performClick();
        Activity search = next(tabs);
        EditText edit = (EditText) search.findViewById(R.id.search_edit);
        edit.setText("陈");
        // Sends the search action as the soft keyboard does, not the Enter key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity grid = next(search);
        assertTrue(grid instanceof ActorGridActivity);
        assertEquals("关于“陈”搜索结果", ((TextView) grid.findViewById(R.id.base_title_text)).getText().toString());
    }
}
