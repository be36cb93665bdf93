package com.dorviria.www.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvebex.library.json.JSON;
import com.dorviria.server.Json;
import com.dorviria.www.AppTestBase;
import com.dorviria.www.R;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.pickphoto.ImageDirActivity;
import com.my.utils.MySharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import kankan.wheel.widget.WheelView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The way to the 我的 tab and small helpers for the Me screens. */
public abstract class MeTestBase extends AppTestBase {

    /** A new server user (phone, password 123456). */
    protected static Map<String, Object> user(String phone) {
        return data().newUser(phone, null, "123456");
    }

    /** From the app's start, with the server user logged in on the device (as signIn): splash → home tabs → 我的. */
    protected static MeActivity me(Map<String, Object> user) throws Exception {
        JSON.parseObject(Json.write(user), LoginBean.class).save(RuntimeEnvironment.getApplication());
        Context app = RuntimeEnvironment.getApplication();
        new MySharedPreferences(app).isFirst(app); // the guide was seen before
        Activity splash = launch();
        settle(3500);
        TabActivity home = (TabActivity) next(splash);
        home.getTabHost().getTabWidget().getChildTabViewAt(3).performClick();
        settle(800);
        return (MeActivity) home.getTabHost().getCurrentView().findViewById(R.id.me_information).getContext();
    }

    /** Clicks a view and starts the screen it asked for. */
    protected static Activity open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        settle(300);
        return next(from);
    }

    /** Hands the result a finished screen left back to the screen that started it. */
    protected static void back(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle(800);
    }

    protected static void type(Activity a, int editId, String text) {
        ((EditText) a.findViewById(editId)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The latest toast (BasisApp.showToast posts its toasts: they show once the main looper runs). */
    protected static String toast() {
        settle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The wheel picker that just opened: turn it to item, then press its OK. */
    protected static void pick(int wheelId, int item) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (item >= 0) {
            ((WheelView) pop.getContentView().findViewById(wheelId)).setCurrentItem(item);
        }
        pop.getContentView().findViewById(R.id.pop_btn_ok).performClick();
        settle(800);
    }

    /** The verification code the server "sent" to target. */
    protected static String code(String target) {
        for (String[] c : data().codes.values()) {
            if (c[0].equals(target)) {
                return c[1];
            }
        }
        return null;
    }

    /** Row i of a list below its header rows. */
    protected static void clickRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        settle(500);
    }

    /**
     * The photo chooser (SelectPicPopupWindow) the caller just opened: "从相册选择"; the gallery writes the picked,
     * cropped picture where the chooser asked (or, for several photos, the album screen returns their paths).
     */
    protected static void pickPhoto(Activity caller) throws Exception {
        Activity chooser = next(caller);
        chooser.findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(chooser).getNextStartedActivityForResult();
        Intent result = new Intent();
        if (gallery.intent.getComponent() != null) { // ImageDirActivity
            ArrayList<String> paths = new ArrayList<String>();
            paths.add(png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png")).getAbsolutePath());
            result.putStringArrayListExtra(ImageDirActivity.PHOTO_LIST, paths);
        } else {
            Uri out = gallery.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            png(new File(out.getPath()));
        }
        shadowOf(chooser).receiveResult(gallery.intent, Activity.RESULT_OK, result);
        back(chooser, caller);
        settle(700);
    }

    private static File png(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    protected static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }
}
