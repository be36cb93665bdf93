/*
 * Tests the update check against the server's shared version record: release() raises it, home or
 * settings then show a CustomDialog offer, and accepting starts UpdataLoaderService. The download
 * must match byte for byte what the server serves at the URL, and an install intent follows. The
 * version map is static data shared by all tests, so @Before snapshots it and @After restores it,
 * which keeps other tests on the installed version.
 */
package com.dorviria.www.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.dorviria.www.R;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.home.HomeTabActivity;
import com.dorviria.www.login.AccountFlow;
import com.dorviria.www.view.CustomDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Check for updates and download the APK. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AccountFlow {

    /**
     * Holds a copy of the version record taken before each test; LinkedHashMap keeps its keys in
     * order.
     */
    private final Map<String, Object> installed = new LinkedHashMap<String, Object>();

    @Before
    public void keepTheInstalledVersion() {
        installed.putAll(data().version);
    }

    /** The server publishes version 1.1 (code 2) of the app. */
    private static void release() {
        // Version code 2 lies above the installed one, whose name the later toast shows as V1.0.
        data().version.put("version", 2);
        data().version.put("version_name", "1.1");
        data().version.put("info", "修复已知问题");
    }

    /** The file the server serves at a URL. */
    private static byte[] served(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads one byte at a time until read() returns -1 at end of stream.
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
        }
        in.close();
        return out.toByteArray();
    }

    /** The update dialog on screen, if any. */
    private static Dialog offer() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives null when the latest dialog is not a CustomDialog or is no longer showing, so
        // assertNull means no offer is on screen.
        return d instanceof CustomDialog && d.isShowing() ? d : null;
    }

    @After
    public void backToTheInstalledVersion() {
        data().version.putAll(installed);
    }

    @Test
    public void homeOffersTheNewVersionAndDownloadsItsPackage() throws Exception {
        release();
        home();
        Dialog offer = offer();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("检测到新版本！"));
        offer.findViewById(R.id.positiveButton).performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(Constants.DOWN_APK_IP + "static/app.apk", download.getStringExtra("url"));
        // Robolectric only records the started service intent, so the service is built and started
        // by hand with that intent.
        Robolectric.buildService(UpdataLoaderService.class, download).create().startCommand(0, 1);
        settle(2000);

        // The file name is built from version_name, "1.1" here.
        File file = new File(Constants.DIR + "模卡V1.1.apk");
        assertArrayEquals(served(download.getStringExtra("url")), Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        // Other activity starts are skipped until the ACTION_VIEW install intent appears.
        while (!Intent.ACTION_VIEW.equals(install.getAction())) {
            install = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(file.getPath(), install.getData().getPath());
    }

    @Test
    public void settingsCheckOnRequestAndALaterVersionCanWait() throws Exception {
        signIn("13900000801");
        HomeTabActivity home = home();
        settle(500);
        // The home's own check runs before release(), so no offer appears yet.
        assertNull(offer()); // the home's check: no newer version
        release();

        assertNull(tab(home, 3));
        current(home).findViewById(R.id.base_btn_right).performClick();
        Activity settings = next(current(home));
        click(settings, R.id.me_systemsettings_versionupgrade);
        Dialog offer = offer();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("以后再说"));
        offer.findViewById(R.id.negativeButton).performClick();
        // Choosing the later option must not start the download service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // Restoring the snapshot mid-test makes the next check find the installed version current.
        backToTheInstalledVersion();
        click(settings, R.id.me_systemsettings_versionupgrade);
        assertEquals("当前版本:V1.0 已是最新版本！", toast());
    }
}
