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
import java.util.Arrays;
import java.util.Map;

import kankan.wheel.widget.WheelView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The way to the 我的 tab and small helpers for the Me screens. */
public abstract class MeTestBase extends AppTestBase {

    /**
     * The second argument is the e-mail, left empty here. Every test user shares the password
     * "123456".
     */
    protected static Map<String, Object> user(String phone) {
        return data().newUser(phone, null, "123456");
    }

    /** From the app's start with the server user logged in on the device (as signIn): splash → home tabs → 我的. */
    protected static MeActivity me(Map<String, Object> user) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The server map goes through JSON into a LoginBean, which then saves itself on the device
        // as a real login would.
        JSON.parseObject(Json.write(user), LoginBean.class).save(app);
        new MySharedPreferences(app).isFirst(app); // the guide was seen before
        Activity splash = launch();
        // This waits out the splash screen so that the home tabs have started.
        settle(3500);
        TabActivity home = (TabActivity) next(splash);
        // Tab index 3, the fourth tab, is 我的.
        home.getTabHost().getTabWidget().getChildTabViewAt(3).performClick();
        settle(800);
        // The tab content is hosted in its own activity, reached through the context of one of its
        // views.
        return (MeActivity) home.getTabHost().getCurrentView().findViewById(R.id.me_information).getContext();
    }

    /**
     * The started screen is whatever next returns, which can be null when the click started
     * nothing.
     */
    protected static Activity open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        settle(300);
        return next(from);
    }

    protected static void click(Activity a, int viewId) {
        a.findViewById(viewId).performClick();
        settle(1500);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    protected static void back(Activity child, Activity parent) {
        // The child's own starting intent serves as the request that the result answers.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle(800);
    }

    /** A text field row: StringEditActivity, type the value, 确定, back. */
    protected static void edit(Activity from, int row, String value) throws Exception {
        Activity edit = open(from, row);
        type(edit, R.id.edit_string_content, value);
        // The title bar's right text is the 确定 button.
        edit.findViewById(R.id.base_title_right_text).performClick();
        back(edit, from);
    }

    protected static void type(Activity a, int editId, String text) {
        ((EditText) a.findViewById(editId)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The latest toast (BasisApp.showToast posts its toasts). */
    protected static String toast() {
        // The settle lets the posted toast actually show before it is read.
        settle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the latest DeleteDialog or CustomDialog. */
    protected static String dialogText() {
        // One dialog kind names its message dlg_message and the other names it message. The lookup
        // that misses returns null.
        View v = dialog().findViewById(R.id.dlg_message);
        return ((TextView) (v != null ? v : dialog().findViewById(R.id.message))).getText().toString();
    }

    /** Presses OK in the latest DeleteDialog or CustomDialog. */
    protected static void dialogOk() {
        // The OK button is found the same way, falling back to positiveButton.
        View v = dialog().findViewById(R.id.me_photoalbum_editname_dialog_btn_ok);
        (v != null ? v : dialog().findViewById(R.id.positiveButton)).performClick();
        settle(1500);
    }

    /** The wheel picker that just opened: turn it to item (-1: leave it), then press its OK. */
    protected static void pick(int wheelId, int item) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A negative item keeps whatever the wheel starts on.
        if (item >= 0) {
            ((WheelView) pop.getContentView().findViewById(wheelId)).setCurrentItem(item);
        }
        pop.getContentView().findViewById(R.id.pop_btn_ok).performClick();
        settle(1500);
    }

    /** The verification code the server "sent" to target. */
    protected static String code(String target) {
        // Each value is a pair of target and code. The result is null when nothing was sent to
        // target.
        for (String[] c : data().codes.values()) {
            if (c[0].equals(target)) {
                return c[1];
            }
        }
        return null;
    }

    protected static void clickRow(ListView list, int position) {
        // getChildAt counts only laid-out rows, so the first visible position is subtracted. A row
        // scrolled out of view gives null.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        settle(500);
    }

    /** The chooser the caller opened: 从相册选择; the gallery writes the picture where asked (or returns paths). */
    protected static void pickPhoto(Activity caller) throws Exception {
        Activity chooser = next(caller);
        chooser.findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(chooser).getNextStartedActivityForResult();
        Intent result = new Intent();
        // An explicit component means the app's own ImageDirActivity, which answers with file
        // paths. Any other intent is a system pick that expects the picture written to
        // EXTRA_OUTPUT.
        if (gallery.intent.getComponent() != null) { // ImageDirActivity
            File f = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png"));
            result.putStringArrayListExtra(ImageDirActivity.PHOTO_LIST, new ArrayList<String>(Arrays.asList(f.getPath())));
        } else {
            png(new File(((Uri) gallery.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        }
        shadowOf(chooser).receiveResult(gallery.intent, Activity.RESULT_OK, result);
        // The chooser gets the gallery's result first, then hands its own result back to the
        // caller.
        back(chooser, caller);
        settle(700);
    }

    private static File png(File file) throws Exception {
        file.getParentFile().mkdirs();
        // Any decodable picture will do, here an opaque 64 by 48 image.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    protected static boolean shown(Activity a, int id) {
        // Only the view's own flag is checked. A hidden parent is not taken into account.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
