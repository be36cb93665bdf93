/*
 * Tests the 美业 screen reached from 发现. Switching a tab reloads the article list, and a row opens
 * WebViewActivity; the test fetches the URL that page loaded over HTTP to check its content. The
 * 报名 screen shows the server's explain text and leads through a notice dialog to a chat. The mall
 * entry opens a web page carrying a token. The second test seeds articles to check loading ten per
 * page and the login prompt shown to a guest.
 */
package com.dorviria.www.find.entertainment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.find.FindBaseActivity;
import com.dorviria.www.find.FindTestBase;
import com.dorviria.www.home.web.WebViewActivity;
import com.dorviria.www.login.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 发现 → 美业 (four tabs of content, each opening its page), 报名 (chat with the service), and the mall page. */
@RunWith(RobolectricTestRunner.class)
public class EntertainmentTest extends FindTestBase {

    /**
     * The adapter counts a header row, which is why the first article sits at position 1 and
     * counts subtract one.
     */
    private static ListView list(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.entertainment_listview)).getRefreshableView();
    }

    private static String loaded(Activity web) {
        // Robolectric records the URL a WebView was asked to load but renders nothing, so fetch
        // reads the page itself.
        return shadowOf((WebView) web.findViewById(R.id.banner_webView)).getLastLoadedUrl();
    }

    private static String fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            // The \A delimiter makes the whole stream a single token; an empty body would make
            // next() throw NoSuchElementException. The finally block closes the stream either way.
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    @Test
    public void browseTabsOpenPageSignUpAndMall() throws Exception {
        signIn("13900001241");
        FindBaseActivity find = openFind();
        Activity business = open(find, R.id.find_base_busuness_entertainment);
        assertTrue(business instanceof EntertainmentActivity);
        assertTrue(texts(row(list(business), 1)).contains("美业：本周精选"));
        click(business, R.id.tv_investor);
        assertTrue(texts(row(list(business), 1)).contains("投资人：本周精选"));

        tap(list(business), 1);
        Activity page = next(business);
        assertTrue(page instanceof WebViewActivity);
        assertTrue(fetch(loaded(page)).contains("投资人：本周精选"));
        // Article pages show the share button; the mall page below hides it.
        assertEquals(View.VISIBLE, page.findViewById(R.id.base_btn_right).getVisibility()); // the page can be shared

        Activity signUp = open(business, R.id.base_title_right_text);
        assertTrue(signUp instanceof EntertainmentDetatils);
        assertTrue(shown(signUp).contains(String.valueOf(data().about.get("explain"))));
        click(signUp, R.id.bt_entertainment_detatils);
        View notice = dialog().getWindow().getDecorView();
        // The notice's select box is ticked before its ok button, so the dialog goes on to the
        // chat.
        notice.findViewById(R.id.find_meet_talk_select).performClick();
        click(notice, R.id.find_meet_talk_ok);
        Activity chat = next(signUp);
        assertEquals("ChatActivity", chat.getClass().getSimpleName());

        Activity mall = open(find, R.id.find_base_busuness_momo);
        assertTrue(mall instanceof WebViewActivity);
        assertTrue(loaded(mall).contains("mall.php?token="));
        assertEquals(View.INVISIBLE, mall.findViewById(R.id.base_btn_right).getVisibility());
    }

    /** A tab pages by ten; signing up needs a login. */
    @Test
    public void tabPagesByTenAndSignUpNeedsLogin() throws Exception {
        // Ten articles with cate_id "2" land in the business-plan tab. The first page shows ten,
        // and the pull-up brings one more row from what the data already holds in that tab.
        for (int i = 0; i < 10; i++) {
            data().articles.add(Data.row("article_id", data().newId(), "cate_id", "2", "text", "计划书" + i,
                    "addtime", Data.time(Data.now()), "content_image_id", "", "content", ""));
        }
        Activity business = open(openFind(), R.id.find_base_busuness_entertainment);
        click(business, R.id.tv_business_plan);
        assertEquals(10, list(business).getAdapter().getCount() - 1);
        ((EntertainmentActivity) business).onPullUpToRefresh(null);
        settle(1000);
        assertEquals(11, list(business).getAdapter().getCount() - 1);

        Activity signUp = open(business, R.id.base_title_right_text);
        click(signUp, R.id.bt_entertainment_detatils);
        // No one is signed in here, so 报名 asks to log in; its positive button opens LoginActivity.
        dialog().findViewById(R.id.positiveButton).performClick(); // 您尚未登录，是否立即登录
        assertTrue(next(signUp) instanceof LoginActivity);
    }
}
