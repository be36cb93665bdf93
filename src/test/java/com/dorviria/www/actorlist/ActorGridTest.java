/*
 * Tests the actor grid, reached from the home tab and from search. shown() reads the names the
 * grid's adapter holds. artists() computes the expected names straight from the server's users
 * with the same work, gender and height rules, so the checks follow whatever seed users exist.
 * Filters are picked from the latest popup by row text, and each pick waits for the reload. The
 * paging test adds twelve artists, expects a first page of ten, pulls up for the rest, and removes
 * the added users in finally.
 */
package com.dorviria.www.actorlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.bean.NearActorItemBean;
import com.dorviria.www.home.HomeTabActivity;
import com.dorviria.www.home.HomeTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** An actor list and its work / sex / height filters. */
@RunWith(RobolectricTestRunner.class)
public class ActorGridTest extends HomeTestBase {

    /**
     * A TreeSet ignores order and duplicates, so the comparison is of name sets; two artists
     * sharing a name count once on both sides.
     */
    private static TreeSet<String> shown(Activity grid) {
        GridView cells = ((PullToRefreshGridView) grid.findViewById(R.id.gridview)).getRefreshableView();
        TreeSet<String> names = new TreeSet<String>();
        for (int i = 0; i < cells.getAdapter().getCount(); i++) {
            names.add(((NearActorItemBean) cells.getAdapter().getItem(i)).getUserName());
        }
        return names;
    }

    /** The server's artists with that work ("" any), gender (0 any) and height range. */
    private static TreeSet<String> artists(String work, int gender, int minHeight, int maxHeight) {
        TreeSet<String> names = new TreeSet<String>();
        for (Map<String, Object> u : data().users.values()) {
            double h = Data.num(u.get("user_height"));
            // An empty work or a gender of 0 matches any value; the height range is half-open, so
            // 160 falls in 160-170 and 170 does not.
            if (Data.isArtist(u) && (work.isEmpty() || work.equals(u.get("user_work")))
                    && (gender == 0 || gender == Data.num(u.get("user_gender"))) && h >= minHeight && h < maxHeight) {
                names.add(String.valueOf(u.get("user_name")));
            }
        }
        return names;
    }

    /** Opens a filter and picks the row with that text. */
    private static void filter(Activity grid, int tab, String choice) {
        grid.findViewById(tab).performClick();
        settle(800);
        AdapterView<?> rows = (AdapterView<?>) popup().getContentView().findViewById(R.id.listview);
        // The labels come in row order, so indexOf gives the row's position; a label that is not
        // there yields -1.
        List<String> labels = texts(rows);
        // No row view is passed; the position alone picks the filter.
        rows.performItemClick(null, labels.indexOf(choice), 0);
        settle(800);
    }

    @Test
    public void workSexAndHeightFiltersNarrowTheList() throws Exception {
        signIn("13900090011");
        HomeTabActivity tabs = startHome();
        currentTab(tabs).findViewById(R.id.home_title_page_layout).performClick();
        settle(1000);
        currentTab(tabs).findViewById(R.id.home_mode_model).performClick();
        Activity grid = next(tabs);
        // The model entry lists artists whose user_work is "2"; a range of 0 to 1000 sets no
        // height limit.
        assertEquals(artists("2", 0, 0, 1000), shown(grid));

        filter(grid, R.id.ll_filter_work, "摄影师");
        assertEquals("摄影师列表", ((TextView) grid.findViewById(R.id.base_title_text)).getText().toString());
        assertEquals("摄影师", ((TextView) grid.findViewById(R.id.tv_actor_filter_work)).getText().toString());
        assertEquals(artists("3", 0, 0, 1000), shown(grid));

        filter(grid, R.id.ll_filter_sex, "女");
        // The sex filter combines with the work filter; an empty result shows refresh_view, which
        // is invisible again once rows return.
        assertTrue(shown(grid).isEmpty()); // no female photographer
        assertEquals(View.VISIBLE, grid.findViewById(R.id.refresh_view).getVisibility());

        // Clearing the work filter keeps the female filter, so the expected set is every female
        // artist.
        filter(grid, R.id.ll_filter_work, "不限");
        assertEquals("全部艺人", ((TextView) grid.findViewById(R.id.base_title_text)).getText().toString());
        assertEquals(artists("", 2, 0, 1000), shown(grid));
        assertEquals(View.INVISIBLE, grid.findViewById(R.id.refresh_view).getVisibility());

        // Height and sex filters stack: each later pick narrows the set within the previous ones.
        filter(grid, R.id.ll_filter_height, "160-170cm");
        assertEquals(artists("", 2, 160, 170), shown(grid));
        filter(grid, R.id.ll_filter_sex, "男");
        assertEquals(artists("", 1, 160, 170), shown(grid));
    }

    @Test
    public void morePagesLoadWhenPulledUpUntilTheServerCount() throws Exception {
        List<Object> added = new ArrayList<Object>();
        try {
            // Twelve artists with the same name prefix are more than one page of ten can hold.
            for (int i = 0; i < 12; i++) {
                Map<String, Object> u = data().newUser(null, null, "123456");
                u.put("user_name", "翻页艺人" + i);
                u.put("user_artist_status", 1);
                added.add(u.get("user_id"));
            }
            HomeTabActivity tabs = startHome();
            currentTab(tabs).findViewById(R.id.home_title_right).performClick();
            Activity search = next(tabs);
            EditText edit = (EditText) search.findViewById(R.id.search_edit);
            edit.setText("翻页艺人");
            // Pressing enter on the search field starts the search and opens the grid.
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            Activity grid = next(search);
            PullToRefreshGridView cells = (PullToRefreshGridView) grid.findViewById(R.id.gridview);
            assertEquals(10, shown(grid).size());
            // The grid allows pulling from both ends while more pages remain; once all 12 of the
            // server's count are shown, only pull from start is left.
            assertEquals(PullToRefreshBase.Mode.BOTH, ReflectionHelpers.getField(cells, "mMode"));
            // Selecting row 9 scrolls to the end so the upward drag of 600 pulls for the next page
            // instead of scrolling.
            cells.getRefreshableView().setSelection(9);
            settle(300);
            drag(cells, -600);
            assertEquals(12, shown(grid).size());
            assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ReflectionHelpers.getField(cells, "mMode"));
        } finally {
            // The added users are removed even when an assertion fails, so other tests see only
            // the seed users.
            for (Object id : added) {
                data().users.remove(id);
            }
        }
    }
}
