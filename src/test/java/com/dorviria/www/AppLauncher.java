package com.dorviria.www;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorviria.www.loading.GuideActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not part of the suite: the name matches none of Surefire's includes):
 *     mvn -q test -Dtest=AppLauncher
 * Starts the stand-in API server (TestBasisApp), boots the app and its MAIN/LAUNCHER activity, then follows
 * the app from screen to screen as it moves on by itself, printing each screen's visible texts and saving
 * a PNG of each under target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getSuperclass().getName() + " (API at " + System.getProperty("dorviria.api") + ")");
        Activity activity = AppTestBase.launch();
        // At most ten screens, so an app that keeps starting new screens still ends. The loop also
        // ends as soon as a screen starts none.
        for (int screen = 1; activity != null && screen <= 10; screen++) {
            // Four seconds of app time lets timers and the first HTTP answers run before the
            // screen is read.
            settle(4000);
            show(screen, activity);
            Activity from = activity;
            activity = next(from);
            // Only the guide is passed by hand, because it starts no screen until its button is
            // pressed.
            if (activity == null && from instanceof GuideActivity) {
                activity = passGuide(from);
            }
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("screen " + screen + ": " + activity.getClass().getName());
        System.out.println("  texts: " + texts(decor));
        // A decor that is not laid out yet has zero size, and createBitmap refuses a zero width or
        // height. Such a screen gets its texts printed but no PNG.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            File png = new File("target/screenshots/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            png.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(png);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("  screenshot: " + png.getPath());
        }
    }
}
