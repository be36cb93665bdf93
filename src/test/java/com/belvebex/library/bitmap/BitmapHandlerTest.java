package com.belvebex.library.bitmap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * BitmapHandler loading a local file into ImageViews through its memory cache (same address and
 * size) and its disk cache (same address, another size, source file gone). Native graphics, so
 * the PNG is really decoded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapHandlerTest {

    /** Sleeps briefly and runs the main looper until the view shows a bitmap (at most ~10 s). */
    private static Drawable waitForBitmap(ImageView view) throws InterruptedException {
        // 1000 × 10 ms caps the wait near 10 s. Robolectric's main looper does not run by itself,
        // so idle() runs the callbacks posted to it.
        for (int i = 0; i < 1000 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no bitmap shown: " + view.getDrawable(), view.getDrawable() instanceof BitmapDrawable);
        return view.getDrawable();
    }

    @Test
    public void fileLoadsIntoImageViewThenComesFromMemoryAndDiskCache() throws Exception {
        // BitmapHandler is a process-wide singleton that may be configured once; start afresh.
        Field instance = BitmapHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The receiver is null because the field is static.
        instance.set(null, null);

        Application app = RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("bitmaps").toFile();
        File cacheDir = new File(dir, "cache");
        File source = new File(dir, "photo.png");
        // A 40 × 30 image whose pixels start black.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // TYPE_INT_RGB has no alpha, so 0xff0000 decodes as opaque Color.RED. Pixel (6,5) staying
        // black shows the image was not scaled or blurred.
        image.setRGB(5, 5, 0xff0000);
        ImageIO.write(image, "png", source);
        // Kept for comparison: the disk cache must hold the file's bytes unchanged, not a
        // re-encoded bitmap.
        byte[] sourceBytes = Files.readAllBytes(source.toPath());

        BitmapConfig config = new BitmapConfig(app);
        config.setCachePath(cacheDir);
        // 8 MiB = 8,388,608 bytes, far more than the 40 × 30 × 4 = 4,800 bytes of this bitmap, so
        // nothing is evicted.
        config.setMemoryCacheSize(8 * 1024 * 1024);
        BitmapHandler handler = BitmapHandler.create();
        handler.initBitmapConfig(config);

        // First load: read from the file, stored on disk under the address's MD5, shown in the view.
        ImageView first = new ImageView(app);
        handler.loadBitmap(first, source.getAbsolutePath());
        Drawable loaded = waitForBitmap(first);
        Bitmap bitmap = ((BitmapDrawable) loaded).getBitmap();
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(5, 5));
        assertEquals(Color.BLACK, bitmap.getPixel(6, 5));
        File[] cached = cacheDir.listFiles();
        assertEquals(1, cached.length);
        // An MD5 shown as hex has 32 digits (128 bits / 4).
        assertEquals(32, cached[0].getName().length());
        assertArrayEquals(sourceBytes, Files.readAllBytes(cached[0].toPath()));

        // Same address and size: answered from memory at once, the very same drawable.
        ImageView second = new ImageView(app);
        handler.loadBitmap(second, source.getAbsolutePath());
        // No wait before the check: a memory hit is delivered within loadBitmap itself.
        assertSame(loaded, second.getDrawable());

        // Source gone and another view size (another memory key): only the disk cache can answer.
        assertTrue(source.delete());
        ImageView third = new ImageView(app);
        // A 20 × 20 view gives another memory key, yet the decoded bitmap is still 40 × 30, as
        // asserted below.
        third.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
        handler.loadBitmap(third, source.getAbsolutePath());
        Drawable fromDisk = waitForBitmap(third);
        // A different object than the first load, so this did not come from memory.
        assertNotSame(loaded, fromDisk);
        assertEquals(40, ((BitmapDrawable) fromDisk).getBitmap().getWidth());
        assertEquals(30, ((BitmapDrawable) fromDisk).getBitmap().getHeight());
        assertEquals(Color.RED, ((BitmapDrawable) fromDisk).getBitmap().getPixel(5, 5));
    }
}
