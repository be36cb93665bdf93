package com.dorviria.www.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorviria.www.AppTestBase;
import com.dorviria.www.R;
import com.dorviria.www.loading.GuideActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the home and discovery tests share: the way from the app's start to its tabs, popups, dialogs, gestures. */
public abstract class HomeTestBase extends AppTestBase {

    /** Starts the app as its user does (splash, the guide if not seen yet) and returns the home tabs. */
    protected static HomeTabActivity startHome() throws Exception {
        // The splash hands over to the next screen after a delay; 3500 ms must outlast it, or
        // next(splash) finds no new screen.
        Activity splash = launch();
        settle(3500);
        Activity first = next(splash);
        // The guide is shown only until it has been seen once, so the screen after the splash is
        // either the guide or the home tabs.
        HomeTabActivity tabs = (HomeTabActivity) (first instanceof GuideActivity ? passGuide(first) : first);
        settle(1000);
        return tabs;
    }

    /** The activity of the tab now shown (its views are not found through the tab host's findViewById). */
    protected static Activity currentTab(HomeTabActivity tabs) {
        // Each tab runs as its own activity inside the tab host. The first child of that tab's
        // content frame carries the tab activity's context.
        View content = ((ViewGroup) tabs.getTabHost().getCurrentView().findViewById(android.R.id.content)).getChildAt(0);
        Context c = content.getContext();
        // The view's context can be wrapped, so unwrap base contexts until the Activity itself is
        // reached.
        while (!(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }

    /** Hands the result of a finished screen to the screen that asked for it with request. */
    protected static void deliver(Activity to, Intent request, Activity finished) {
        // The code and intent are whatever the finished screen passed to setResult.
        shadowOf(to).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle(300);
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Presses the positive button of the dialog now shown (CustomDialog). */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        settle(800);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger drag over a pull-to-refresh view: dy > 0 pulls down (refresh), dy < 0 pulls up (next page). */
    protected static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at the centre of the view.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each a tenth further. For example, dy = 300 moves the finger 30,
        // 60, … 300 px below the start.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // The finger lifts 20 ms after the last move, at the full distance dy.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle(1000);
    }
}
