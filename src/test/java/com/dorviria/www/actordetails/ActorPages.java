package com.dorviria.www.actordetails;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorviria.server.Data;
import com.dorviria.www.AppTestBase;
import com.dorviria.www.R;
import com.dorviria.www.basis.TestBasisApp;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Steps of the actor page tests. */
public final class ActorPages {
    private ActorPages() {
    }

    /** A server user by phone, made when there is none. */
    public static Map<String, Object> user(String phone) {
        Data data = TestBasisApp.server.data;
        Map<String, Object> u = data.userByAccount(phone);
        // A new user gets the same password as in signIn, so either helper may create the user
        // first.
        return u != null ? u : data.newUser(phone, null, "123456");
    }

    /** A post (board) of the author, newest first. */
    public static void post(String boardId, String author, String content) {
        // Insert at 0 so the post is the first board the server lists.
        TestBasisApp.server.data.boards.add(0, Data.row("board_id", boardId, "artist_id", author, "board_content", content,
                "board_images", "", "board_address", "厦门", "curious", "0", "share_num", 0, "board_create_time", Data.now()));
    }

    public static String id(String phone) {
        // String.valueOf gives the text form whatever type the row stores user_id as, which
        // matches the intent extras and the asserted ids.
        return String.valueOf(user(phone).get("user_id"));
    }

    /** The actor page as ActorActivity.toActivity opens it, its profile and tabs loaded. */
    public static ActorActivity open(String actorId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorActivity.class).putExtra("actorId", actorId);
        ActorActivity actor = Robolectric.buildActivity(ActorActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) actor.findViewById(R.id.id_stickynavlayout_viewpager);
        // The pager gets its adapter only after the profile answer arrives. The tabs then need two
        // more seconds for their lists.
        until(() -> pager.getAdapter() != null);
        AppTestBase.settle(2000);
        return focused(actor);
    }

    /** Robolectric's getCurrentFocus() is null unless set: set it to the window's real focus (popups anchor on it). */
    public static <T extends Activity> T focused(T activity) {
        View focus = activity.getWindow().getDecorView().findFocus();
        // Fails here when nothing has focus, rather than later inside a popup that needs an
        // anchor.
        Assert.assertNotNull("no focused view", focus);
        shadowOf(activity).setCurrentFocus(focus);
        return activity;
    }

    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    public static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** A screen started with the intent (its class set), its first HTTP answers in. */
    public static Activity start(Class<? extends Activity> screen, Intent intent) {
        // setClass overrides any component the caller set, so exactly this screen starts.
        Activity a = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        AppTestBase.settle(1500);
        return a;
    }

    /** Clicks a view of the screen and waits for the HTTP answers. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppTestBase.settle(1500);
    }

    /** The popup window shown last (PopComment, PopShare ...). */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks a view of the popup shown last. */
    public static void popupClick(int id) {
        popup().getContentView().findViewById(id).performClick();
        AppTestBase.settle(500);
    }

    /** Types text into the comment popup shown last and publishes it. */
    public static void comment(String text) {
        View pop = popup().getContentView();
        ((EditText) pop.findViewById(R.id.edit_comment_content)).setText(text);
        pop.findViewById(R.id.iv_comment_publish).performClick();
        AppTestBase.settle(1500);
    }

    /** The list of the actor page's tab fragment in that field. */
    public static ListView list(ActorActivity actor, String field) {
        Fragment f = ReflectionHelpers.getField(actor, field);
        return pulled(f.getView(), R.id.listview);
    }

    /** The list inside a pull-to-refresh list of that id. */
    public static ListView pulled(View in, int id) {
        return ((PullToRefreshListView) in.findViewById(id)).getRefreshableView();
    }

    /** Rows of a list, without its header and footer views. */
    public static int rows(ListView list) {
        // The ListView adapter counts header and footer views. For example, a count of 3 with one
        // header and one footer gives 1 row.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The latest showing dialog with a view of that id. */
    public static Dialog dialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The search goes from the newest dialog back and skips dismissed ones, so an earlier
        // dialog with the same id is not clicked.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog shows " + RuntimeEnvironment.getApplication().getResources().getResourceName(id));
    }

    /** Clicks a view of the latest showing dialog that has it. */
    public static void dialogClick(int id) {
        dialog(id).findViewById(id).performClick();
        AppTestBase.settle(1500);
    }

    /** Hands a finished screen's result back to its starter. */
    public static void returnResult(Activity from, Activity finished) {
        // The finished screen's own intent stands in as the request. Its result code and data
        // reach the starter's onActivityResult.
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppTestBase.settle(300);
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void until(BooleanSupplier condition) {
        // This limit is wall time. Each settle(100) advances 100 ms of app time in about 20 ms of
        // sleep, so 10 s of wall time can run roughly 50 s of app time.
        long end = System.currentTimeMillis() + 10000;
        // When time runs out this returns without failing, so the caller's assertion reports the
        // timeout.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppTestBase.settle(100);
        }
    }
}
