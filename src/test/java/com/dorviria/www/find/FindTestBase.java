package com.dorviria.www.find;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;

import com.dorviria.www.AppTestBase;
import com.dorviria.www.R;
import com.dorviria.www.loading.GuideActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The feed, meeting and business jobs start on the 发现 tab: getting there, lists, popups, results, the phone's pictures. */
public abstract class FindTestBase extends AppTestBase {

    /** Starts the app (splash, guide, home tabs) and opens the 发现 tab; returns its FindBaseActivity. */
    protected static FindBaseActivity openFind() throws Exception {
        Activity splash = launch();
        // Gives the splash screen time to start the next screen before next() looks for it.
        settle(3500);
        Activity next = next(splash);
        // The guide comes up on some starts and not others, so it is passed only when it is the
        // screen that opened.
        if (next instanceof GuideActivity) {
            next = passGuide(next);
        }
        TabActivity home = (TabActivity) next;
        // Tab 1 is the 发现 tab.
        home.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
        settle(300);
        Context c = home.getTabHost().getCurrentView().findViewById(R.id.find_base_square).getContext();
        // The tab's views may carry a wrapped context; unwrapping base contexts reaches the
        // activity. A non-wrapper that is not FindBaseActivity ends in a ClassCastException.
        while (!(c instanceof FindBaseActivity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return (FindBaseActivity) c;
    }

    /** Clicks a view of the screen and starts the screen it asked for. */
    protected static Activity open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        settle(1000);
        return next(from);
    }

    /** Clicks a view of a screen (an Activity, Dialog or View) and lets its HTTP calls finish. */
    protected static void click(Object screen, int viewId) {
        (screen instanceof Activity ? ((Activity) screen).findViewById(viewId) : screen instanceof Dialog
                ? ((Dialog) screen).findViewById(viewId) : ((View) screen).findViewById(viewId)).performClick();
        // One second lets the HTTP calls the click started come back before the caller reads the
        // screen.
        settle(1000);
    }

    /** Types into the comment popup (PopComment) and sends. */
    protected static void comment(String text) {
        View pop = popup().getContentView();
        ((android.widget.EditText) pop.findViewById(R.id.edit_comment_content)).setText(text);
        pop.findViewById(R.id.iv_comment_publish).performClick();
        settle(1000);
    }

    /** A finished screen hands its result back to the screen that started it. */
    protected static void back(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        // Robolectric does not pass results back by itself; this feeds the parent's
        // onActivityResult with the child's intent, result code and result data. The child must
        // have finished first.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle(1000);
    }

    /** The visible texts of a screen. */
    protected static List<String> shown(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** The row of a list (or grid) at an adapter position (header rows count), laid out. */
    protected static View row(AbsListView list, int position) {
        // An unmeasured list has no child rows. A fixed 480x4000 layout makes them; getChildAt
        // then takes a child index, which is the position minus the first visible one. A row below
        // 4000 px gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Clicks the row of a list as its user does. */
    protected static void tap(AbsListView list, int position) {
        // The laid-out row is passed as the clicked view so listeners that read it get a real row.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        settle(1000);
    }

    protected static PopupWindow popup() {
        // The latest popup of the whole app, whichever screen opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The latest toast (BasisApp posts its toasts to the main looper). */
    protected static String toast() {
        // Runs the toasts posted to the main looper so the latest one is shown before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A real, blank RGB PNG of the given size, so image decoders get valid bytes.
     */
    protected static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** The phone's picture library (MediaStore) as ImageDirActivity and the gallery read it: a path per picture. */
    public static class Pictures extends ContentProvider {
        /**
         * Static because the provider instance is made by Robolectric; pictures() fills the list
         * and every instance reads it.
         */
        static final List<String> PATHS = new ArrayList<String>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            // A numeric last segment picks one picture by index; any other segment lists them all.
            // For example .../2 gives PATHS.get(2), and a number past the end gives an empty
            // cursor.
            String id = uri.getLastPathSegment();
            for (int i = 0; i < PATHS.size(); i++) {
                if (!id.matches("\\d+") || Integer.parseInt(id) == i) {
                    cursor.addRow(new Object[] {PATHS.get(i)});
                }
            }
            return cursor;
        }

        // @formatter:off
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        // @formatter:on
    }

    /** Puts pictures on the phone: files in a camera folder, listed by MediaStore. */
    protected static void pictures(int count) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        // Cleared first so pictures from an earlier call never remain listed.
        Pictures.PATHS.clear();
        for (int i = 0; i < count; i++) {
            File f = new File(dir, "IMG_" + i + ".png");
            // The width grows with i, so every file differs: IMG_0 is 60x80 and IMG_2 is 62x80.
            java.nio.file.Files.write(f.toPath(), png(60 + i, 80));
            Pictures.PATHS.add(f.getAbsolutePath());
        }
        // Registered under the "media" authority so the app's MediaStore queries reach this
        // provider. The read permission is granted so the app's permission check passes.
        Robolectric.setupContentProvider(Pictures.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
