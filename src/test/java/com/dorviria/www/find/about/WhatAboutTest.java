/*
 * Runs the 有约 screens through Robolectric against the server data that data() exposes. Each test
 * seeds users and meeting cards into that data, goes from the 发现 tab into WhatAboutActivity, and
 * works its grid, popups and child screens. It then checks both what the screens show and what the
 * server stored. The helpers share one order of steps: open a child screen with open, act on it,
 * press its title-bar right text, then call back so the parent gets the child's result. Clicks are
 * followed by settle pauses so HTTP replies arrive before anything is asserted.
 */
package com.dorviria.www.find.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.bean.WhatAboutItemBean;
import com.dorviria.www.find.FindTestBase;
import com.dorviria.www.home.city.CityChooseActivity;
import com.dorviria.www.home.city.CityListDate;
import com.dorviria.www.me.order.PayActivity;
import com.dorviria.www.me.order.PaySuccessActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 有约 — browse and filter the meeting cards, publish my card, book a meeting and pay. */
@RunWith(RobolectricTestRunner.class)
public class WhatAboutTest extends FindTestBase {

    /** A user's card (his name, sex, age, 170cm, 55kg, 厦门, and one photo); returns the card. */
    private static Map<String, Object> host(String phone, String name, int gender, int age, String salary) throws Exception {
        // newUser returns the user's map, and the name is put into that same map afterwards, so
        // the user and the card below carry the same user_username.
        Map<String, Object> u = data().newUser(phone, null, "123456");
        u.put("user_username", name);
        // img is an ArrayList copy holding one saved 120x160 picture, so a test can empty it
        // later, as publishRefusesIncompleteCards does to get a card with no photo.
        Map<String, Object> card = Data.row("ask_id", data().newId(), "ask_user_id", u.get("user_id"), "user_username", name,
                "user_gender", gender, "user_age", age, "user_syci_id", "5", "user_height", 170, "user_weight", 55,
                "occupation", "模特", "constellation", 1, "salary", salary, "range", "0", "supplement", "", "schedule", "全天",
                "specialty", "幽默", "ask_tag", "旅游", "telephone", phone, "time", Data.now(),
                "img", new ArrayList<String>(Arrays.asList(data().saveImage(png(120, 160)))));
        // Cards are keyed by the owner's user_id, so a second host call for the same user replaces
        // that user's card; publishMyMeetingCard later reads its saved card by this key.
        data().asks.put((String) u.get("user_id"), card);
        return card;
    }

    /**
     * The PullToRefreshGridView only wraps the grid; the inner GridView holds the adapter, which
     * the counts and taps use.
     */
    private static GridView cards(Activity about) {
        return ((PullToRefreshGridView) about.findViewById(R.id.about_gridview)).getRefreshableView();
    }

    /**
     * Searches the adapter's items by user_username and returns -1 when no card matches. The tests
     * use -1 to prove a card was filtered out, and they only tap positions this has found.
     */
    private static int position(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((WhatAboutItemBean) grid.getAdapter().getItem(i)).getUser_username())) {
                return i;
            }
        }
        return -1;
    }

    /** Picks the items of an AppointmentRange2 grid and confirms; the chooser hands its choice back. */
    private static void choose(Activity from, int viewId, int... items) throws Exception {
        // Items are adapter positions of the chooser's grid, tapped in the order given; for
        // example, range items 0 and 6 end up stored as "0,6".
        Activity range = open(from, viewId);
        GridView grid = (GridView) range.findViewById(R.id.find_release_gridview);
        for (int i : items) {
            tap(grid, i);
        }
        // Confirming should finish the chooser; back asserts that it is finishing, so a choice the
        // chooser refuses makes the test fail here rather than later.
        range.findViewById(R.id.base_title_right_text).performClick();
        back(range, from);
    }

    /** 筛选: a tab of PopAboutFilterChoose, a row of it, 确定. */
    private static void filter(Activity about, int tab, int position) {
        // The title's right text opens the filter popup, and popup() reads the latest popup
        // window, so it has to be read right after this click.
        about.findViewById(R.id.base_title_right_text).performClick();
        View filter = popup().getContentView();
        filter.findViewById(tab).performClick();
        // tap lays the popup's list out at 480x4000 first, so the row view exists even though the
        // popup is never drawn.
        tap((ListView) filter.findViewById(R.id.listview_about), position);
        // click waits a second so the filtered list has come back from the server before the test
        // reads the grid again.
        click(filter, R.id.ll_filter_about_ok);
    }

    private static void pickCity(Activity release, String name) throws Exception {
        Activity city = open(release, R.id.me_what_about_address);
        assertTrue(city instanceof CityChooseActivity);
        ListView list = (ListView) city.findViewById(R.id.city_listview);
        // Position 0 is skipped, so only later rows are cast to CityListDate. If no city matches,
        // nothing is tapped and back still hands the city screen's result to the release screen.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CityListDate) list.getItemAtPosition(i)).city_name)) {
                tap(list, i);
                break;
            }
        }
        back(city, release);
    }

    /**
     * Opens a text editor screen, replaces its text, confirms, and returns the text to the screen
     * that opened it.
     */
    private static void edit(Activity from, int viewId, String text) throws Exception {
        Activity editor = open(from, viewId);
        ((EditText) editor.findViewById(R.id.edit_string_content)).setText(text);
        editor.findViewById(R.id.base_title_right_text).performClick();
        back(editor, from);
    }

    /** 发现 → 有约 lists the cards; 筛选 by sex leaves the women. */
    @Test
    public void browseAndFilterMeetingCards() throws Exception {
        // One card has gender 2 and the other gender 1; the 女 filter below must keep only the
        // gender-2 card.
        host("13900001231", "小米", 2, 23, "90");
        host("13900001232", "大刘", 1, 30, "60");
        Activity about = open(openFind(), R.id.find_base_what_about);
        assertTrue(about instanceof WhatAboutActivity);
        GridView grid = cards(about);
        assertTrue(position(grid, "小米") >= 0);
        assertTrue(position(grid, "大刘") >= 0);

        // Row 2 of the sex tab is 女. position() calls grid.getAdapter() on each pass, so it sees
        // the filtered list.
        filter(about, R.id.ll_filter_about_sex, 2); // 女
        assertTrue(position(grid, "小米") >= 0);
        assertEquals(-1, position(grid, "大刘"));
        // row lays the grid out so the card's view exists; the age is shown with its suffix, so
        // age 23 reads "23岁".
        assertTrue(texts(row(grid, position(grid, "小米"))).contains("23岁"));
    }

    /** The cards page by ten: the age filter 45以上 holds eleven, the pull up brings the eleventh. */
    @Test
    public void cardsPageByTen() throws Exception {
        // Eleven cards, all aged 50, so all fall under 45以上. The last phone is "1390000125" +
        // "10", which gives 139000012510.
        for (int i = 0; i < 11; i++) {
            host("1390000125" + i, "老友" + i, 1, 50, "50");
        }
        Activity about = open(openFind(), R.id.find_base_what_about);
        filter(about, R.id.ll_filter_about_age, 7); // 45以上
        assertEquals(10, cards(about).getAdapter().getCount());
        ((WhatAboutActivity) about).onPullUpToRefresh(null);
        settle(1000);
        assertEquals(11, cards(about).getAdapter().getCount());
    }

    /** 有约 → 发布: the profile fills name, sex, age, height, weight; the rest is chosen; the card is saved with a photo. */
    @Test
    public void publishMyMeetingCard() throws Exception {
        // The profile is seeded before sign-in, so the release screen fills in 小周, 女 (gender 2)
        // and 166cm without any input.
        Map<String, Object> u = data().newUser("13900001233", null, "123456");
        u.put("user_username", "小周");
        u.put("user_gender", 2);
        u.put("user_height", 166);
        LoginBean me = signIn("13900001233");
        // One picture goes into the library and read permission is granted, so the album screen
        // has a folder and an image to list.
        pictures(1);
        Activity about = open(openFind(), R.id.find_base_what_about);
        Activity release = open(about, R.id.what_about_button_bg);
        assertTrue(release instanceof ReleaseWhatAbout);
        assertTrue(shown(release).containsAll(Arrays.asList("小周", "女", "166cm")));

        pickCity(release, "厦门");
        choose(release, R.id.me_what_about_occupation, 0);
        release.findViewById(R.id.me_what_about_constellation).performClick();
        // The constellation popup is confirmed with its wheel left as it is; the screen then shows
        // 白羊座.
        popup().getContentView().findViewById(R.id.pop_btn_ok).performClick();
        // The hourly rate is typed as 120, shown as "120/时", and saved as the string "120".
        edit(release, R.id.me_what_about_hourly, "120");
        choose(release, R.id.me_what_about_range, 0, 6);
        choose(release, R.id.me_what_about_schedule, 4);
        choose(release, R.id.me_what_about_hobby, 0);
        edit(release, R.id.me_what_about_phone, "13900001233");
        GridView photos = (GridView) release.findViewById(R.id.what_about_gridview);
        // Tapping the first photo cell opens a chooser; its pick-photo button then opens the
        // album.
        tap(photos, 0);
        Activity chooser = next(release);
        Activity album = open(chooser, R.id.btn_pick_photo);
        // An extra pause lets the album read the picture library before its folder list is tapped.
        settle(500);
        tap((ListView) album.findViewById(R.id.image_dir_list), 0);
        tap((GridView) album.findViewById(R.id.image_grid), 0);
        album.findViewById(R.id.base_title_right_text).performClick();
        // Results go back in reverse order of opening: album to chooser first, then chooser to
        // release, so the chosen photo reaches the release screen.
        back(album, chooser);
        back(chooser, release);
        assertTrue(shown(release).containsAll(Arrays.asList("厦门", "模特", "白羊座", "120/时", "交流", "音乐", "偶尔", "旅游")));

        // The agreement screen loads a bundled asset into its WebView; Robolectric only records
        // the URL, which is what gets checked.
        Activity agreement = open(release, R.id.what_about_agreement);
        assertTrue(shown(agreement).contains("遇见功能使用协议"));
        assertEquals("file:///android_asset/ask_photo.html",
                shadowOf((android.webkit.WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());

        // click waits for the save request. The card is then read from the server data under the
        // signed-in user's id, not through the screen.
        click(release, R.id.base_title_right_text);
        Map<String, Object> card = data().asks.get(me.getUser_id());
        assertEquals("120", card.get("salary"));
        assertEquals("0,6", card.get("range"));
        assertEquals("偶尔", card.get("schedule"));
        assertEquals(1, ((java.util.List<?>) card.get("img")).size());
        // Handing the release result back to the 有约 screen makes it reload the grid, so the new
        // card is listed.
        back(release, about);
        assertTrue(position(cards(about), "小周") >= 0);
    }

    /** Publishing checks the card: incomplete, hourly 0, no photo; a chooser keeps to its limit. */
    @Test
    public void publishRefusesIncompleteCards() throws Exception {
        // This user has no card, so the first submit fails on completeness before any other check.
        LoginBean me = signIn("13900001234");
        Activity release = open(open(openFind(), R.id.find_base_what_about), R.id.what_about_button_bg);
        release.findViewById(R.id.base_title_right_text).performClick();
        assertEquals("请填写完整资料", toast());

        Activity schedule = open(release, R.id.me_what_about_schedule);
        // Confirming with nothing picked is refused. A second tap on another item is refused as
        // well, because the schedule takes one tag. onBackPressed then leaves without a result.
        schedule.findViewById(R.id.base_title_right_text).performClick();
        assertEquals("请选择档期", toast());
        GridView grid = (GridView) schedule.findViewById(R.id.find_release_gridview);
        tap(grid, 0);
        tap(grid, 1);
        assertEquals("只能选择一种标签！", toast());
        schedule.onBackPressed();

        ((java.util.List<?>) host("13900001235", "旧卡", 2, 20, "0").get("img")).clear(); // hourly 0, no photo
        me = signIn("13900001235");
        release = open(open(openFind(), R.id.find_base_what_about), R.id.what_about_button_bg);
        // Picking a city makes the form complete, so the next submit reaches the hourly check;
        // after an hourly rate of 80 it fails on the photo instead.
        pickCity(release, "厦门");
        release.findViewById(R.id.base_title_right_text).performClick();
        assertEquals("时薪不能为0", toast());
        edit(release, R.id.me_what_about_hourly, "80");
        release.findViewById(R.id.base_title_right_text).performClick();
        assertEquals("请上传照片", toast());
        // Both refused submits left the stored card as it was, so its salary is still "0".
        assertEquals("0", data().asks.get(me.getUser_id()).get("salary"));
    }

    /** A card → 预约: theme, time, two hours, place, phone → PayActivity → balance → paid. */
    @Test
    public void bookMeetingAndPayWithBalance() throws Exception {
        // The host asks 100 per hour, and the booker starts with a balance of 500.0.
        Map<String, Object> host = host("13900001236", "小吴", 2, 25, "100");
        data().newUser("13900001237", null, "123456").put("user_surplus_money", 500.0);
        LoginBean me = signIn("13900001237");
        Activity about = open(openFind(), R.id.find_base_what_about);
        GridView grid = cards(about);
        tap(grid, position(grid, "小吴"));
        Activity booking = next(about);
        assertTrue(booking instanceof MakeAppointment);

        // Theme item 1 is saved as the order item 影视欣赏, as the assertion below shows.
        choose(booking, R.id.appointment_theme, 1);
        shadowOf(booking).setCurrentFocus(booking.findViewById(R.id.appointment_address));
        booking.findViewById(R.id.appointment_time).performClick();
        View time = popup().getContentView();
        ((WheelView) time.findViewById(R.id.day)).setCurrentItem(1);
        time.findViewById(R.id.tv_pop_time_define).performClick();
        booking.findViewById(R.id.appointment_time_long).performClick();
        ((WheelView) popup().getContentView().findViewById(R.id.pop_wheelview)).setCurrentItem(1);
        popup().getContentView().findViewById(R.id.pop_btn_ok).performClick();
        assertTrue(shown(booking).contains("￥200.00"));
        ((EditText) booking.findViewById(R.id.appointment_address)).setText("厦门中山路");
        ((EditText) booking.findViewById(R.id.appointment_phone)).setText("13900001237");
        click(booking, R.id.base_title_right_text);
        // The order is found by the booker's id; its artist_id must be the card owner's user_id,
        // not the booker's.
        Map<String, Object> order = Data.find(data().orders, "order_user_id", me.getUser_id());
        assertEquals(host.get("ask_user_id"), order.get("artist_id"));
        assertEquals("影视欣赏", order.get("order_item"));

        Activity pay = next(booking);
        assertTrue(pay instanceof PayActivity);
        assertTrue(shown(pay).contains("200元"));
        // Paying from the balance sets order_status to 2 and takes 200 from 500, leaving 300.0,
        // then opens PaySuccessActivity.
        click(pay, R.id.me_order_pay_btn_ok);
        assertEquals(2, (int) Data.num(order.get("order_status")));
        assertEquals(300.0, Data.num(data().users.get(me.getUser_id()).get("user_surplus_money")), 0.001);
        assertTrue(next(pay) instanceof PaySuccessActivity);
    }

    /** Booking checks: not myself, theme first, an eleven-digit phone; without balance Alipay answers unpaid. */
    @Test
    public void bookingRulesAndUnpaidAlipay() throws Exception {
        host("13900001238", "小郑", 2, 26, "100");
        // The signed-in user owns this card, so tapping it gives a toast and starts no screen,
        // which is why next is null.
        host("13900001239", "我自己", 1, 30, "100");
        LoginBean me = signIn("13900001239");
        Activity about = open(openFind(), R.id.find_base_what_about);
        GridView grid = cards(about);
        tap(grid, position(grid, "我自己"));
        assertEquals("不能预约自己", toast());
        assertNull(next(about));

        tap(grid, position(grid, "小郑"));
        Activity booking = next(about);
        booking.findViewById(R.id.base_title_right_text).performClick();
        assertEquals("请填写主题", toast());
        choose(booking, R.id.appointment_theme, 0);
        shadowOf(booking).setCurrentFocus(booking.findViewById(R.id.appointment_address));
        booking.findViewById(R.id.appointment_time).performClick();
        // The time and duration popups are confirmed with their wheels as they are.
        popup().getContentView().findViewById(R.id.tv_pop_time_define).performClick();
        booking.findViewById(R.id.appointment_time_long).performClick();
        popup().getContentView().findViewById(R.id.pop_btn_ok).performClick();
        ((EditText) booking.findViewById(R.id.appointment_address)).setText("咖啡馆");
        ((EditText) booking.findViewById(R.id.appointment_phone)).setText("1390000");
        booking.findViewById(R.id.base_title_right_text).performClick();
        assertEquals("请填写正确联系方式", toast());
        ((EditText) booking.findViewById(R.id.appointment_phone)).setText("13900001239");
        click(booking, R.id.base_title_right_text);
        Activity pay = next(booking);
        // This user was given no balance, so pressing pay goes the Alipay way. The longer pause
        // lets the unpaid answer arrive; the order then stays at status 1 and the pay screen stays
        // open.
        pay.findViewById(R.id.me_order_pay_btn_ok).performClick(); // no balance: Alipay is chosen
        settle(1500);
        assertEquals("支付失败", toast());
        assertEquals(1, (int) Data.num(Data.find(data().orders, "order_user_id", me.getUser_id()).get("order_status")));
        assertFalse(pay.isFinishing());
    }
}
