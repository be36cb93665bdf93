package com.dorviria.www.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.EditText;

import com.dorviria.www.AppTestBase;
import com.dorviria.www.R;
import com.dorviria.www.home.HomeTabActivity;
import com.dorviria.www.view.CustomDialog;
import com.my.utils.MySharedPreferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps of the account jobs shared by their tests: the home tabs, the log-in prompt, codes, results. */
public abstract class AccountFlow extends AppTestBase {

    /** A later start of the app (the guide was seen): splash, then the home tabs. */
    protected static HomeTabActivity home() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This records that the first start is over, so the splash leads to the home tabs instead
        // of the guide.
        new MySharedPreferences(app).isFirst(app);
        Activity splash = launch();
        // The wait covers the three-second splash with some margin.
        settle(3500);
        return (HomeTabActivity) next(splash);
    }

    /** Taps a home tab; for 消息 / 我的 when logged out, taps 登录 on the prompt and returns the LoginActivity. */
    protected static Activity tab(HomeTabActivity home, int index) throws Exception {
        // The dialog shown before the tap is kept, so that a prompt left from an earlier step is
        // not taken for a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        home.getTabHost().getTabWidget().getChildTabViewAt(index).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // No new CustomDialog means the tab opened without asking for a log-in, so null is
        // returned.
        if (prompt == before || !(prompt instanceof CustomDialog)) {
            return null;
        }
        prompt.findViewById(R.id.positiveButton).performClick();
        return next(home);
    }

    /** The screen shown in the home tab now open. */
    protected static Activity current(HomeTabActivity home) {
        // A tab's content view may carry a wrapped context, so it is unwrapped until the Activity
        // itself is reached.
        Context c = home.getTabHost().getCurrentView().findViewById(android.R.id.content).getContext();
        while (!(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }

    /** Hands the result a finished screen set back to the screen that started it (TabActivity included). */
    protected static void returnResult(Activity child, Activity parent) {
        ShadowActivity from = Shadow.extract(child);
        ShadowActivity to = Shadow.extract(parent);
        // The child's starting intent tells the parent which of its requests this result answers.
        to.receiveResult(child.getIntent(), from.getResultCode(), from.getResultIntent());
        // This gives the parent's onActivityResult time to finish any work it starts.
        settle(500);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The last code the server sent to a phone or e-mail (the server stands in for the SMS / e-mail gateway). */
    protected static String code(String target) {
        String code = null;
        // This is null when nothing was sent to the target. With several matches, the one found
        // last in the map's order is kept.
        for (String[] kept : data().codes.values()) {
            if (kept[0].equals(target)) {
                code = kept[1];
            }
        }
        return code;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks a view, then lets the HTTP call it starts finish. */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // One second lets the request started by the click come back.
        settle(1000);
    }
}
