package com.dorviria.www.actordetails;

import android.app.Activity;
import android.content.Intent;

import com.dorviria.www.AppTestBase;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens an actor's page as the app does (ActorActivity.toActivity: extra "actorId") and finds seed users. */
public final class ActorPages {
    private ActorPages() {
    }

    /** A user of the stand-in server by phone (made when there is none: tests change only their own users' data). */
    public static Map<String, Object> user(String phone) {
        com.dorviria.server.Data data = com.dorviria.www.basis.TestBasisApp.server.data;
        Map<String, Object> u = data.userByAccount(phone);
        return u != null ? u : data.newUser(phone, null, "123456");
    }

    public static String id(String phone) {
        return String.valueOf(user(phone).get("user_id"));
    }

    public static ActorActivity open(String actorId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorActivity.class);
        intent.putExtra("actorId", actorId);
        final ActorActivity actor = Robolectric.buildActivity(ActorActivity.class, intent).setup().get();
        final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) actor.findViewById(
                com.dorviria.www.R.id.id_stickynavlayout_viewpager);
        until(() -> pager.getAdapter() != null); // the profile came: the tab pages ask for their lists
        AppTestBase.settle(2000);
        return focused(actor);
    }

    /**
     * Robolectric's getCurrentFocus() answers only what a test set, not the window's real focus; the screens anchor
     * their popups on it, so it is set to the view the window has focused (the layouts' focusable root).
     */
    public static <T extends Activity> T focused(T activity) {
        android.view.View focus = activity.getWindow().getDecorView().findFocus();
        org.junit.Assert.assertNotNull("no focused view", focus);
        org.robolectric.Shadows.shadowOf(activity).setCurrentFocus(focus);
        return activity;
    }

    /** Clicks a view of the screen and waits for the HTTP answers. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppTestBase.settle(1500);
    }

    /** The popup window shown last (PopComment, PopShare ...). */
    public static android.widget.PopupWindow popup() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types text into the comment popup shown last and publishes it. */
    public static void comment(String text) {
        android.view.View pop = popup().getContentView();
        ((android.widget.EditText) pop.findViewById(com.dorviria.www.R.id.edit_comment_content)).setText(text);
        pop.findViewById(com.dorviria.www.R.id.iv_comment_publish).performClick();
        AppTestBase.settle(1500);
    }

    /** The list of the actor page's tab fragment kept in that field (mPhotoFragment, mDynamicFragment, mScoreFragment). */
    public static android.widget.ListView list(ActorActivity actor, String field) {
        android.support.v4.app.Fragment f = org.robolectric.util.ReflectionHelpers.getField(actor, field);
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) f.getView()
                .findViewById(com.dorviria.www.R.id.listview)).getRefreshableView();
    }

    /** The showing dialog that has a view with that id, the latest first (loading dialogs come and go). */
    public static android.app.Dialog dialog(int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog shows " + RuntimeEnvironment.getApplication().getResources().getResourceName(id));
    }

    /** Clicks a view of the showing dialog that has it and waits for the HTTP answers. */
    public static void dialogClick(int id) {
        dialog(id).findViewById(id).performClick();
        AppTestBase.settle(1500);
    }

    /** Hands the result the finished screen set back to the screen that started it for a result. */
    public static void returnResult(Activity from, Activity finished) {
        org.robolectric.shadows.ShadowActivity done = org.robolectric.Shadows.shadowOf(finished);
        org.robolectric.Shadows.shadowOf(from).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
        AppTestBase.settle(300);
    }

    /** Runs the main looper until the condition holds (the HTTP answers it waits for have come) or 10 s went by. */
    public static void until(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppTestBase.settle(100);
        }
    }
}
