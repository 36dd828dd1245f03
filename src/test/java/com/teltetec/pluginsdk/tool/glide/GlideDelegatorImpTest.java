package com.teltetec.pluginsdk.tool.glide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teltetec.pluginsdk.plugin.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlideDelegatorImpTest {

    /**
     * Polls up to 100 rounds of idling plus 50 ms, about 5 s, until a drawable arrives; the cast
     * fails if it is not a BitmapDrawable.
     */
    private static int topLeft(ImageView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * Counts the entries ending in ".0" in the disk cache directory; a directory that does not
     * exist counts as 0.
     */
    private static int cached(File cache) {
        String[] entries = cache.list((dir, name) -> name.endsWith(".0"));
        return entries == null ? 0 : entries.length;
    }

    /** The same picture with two corner settings: the second is not served the first's cached corners. */
    @Test
    public void cornerSettingsKeepTheirOwnResults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().init(app);
        Glide.tearDown(); // a Glide left by an earlier test would cache elsewhere
        File file = new File(app.getCacheDir(), "red.png");
        // 40 × 40 opaque red, the same size as the views, so pixel (0, 0) sits in a corner.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GlideDelegatorImp glide = new GlideDelegatorImp();

        ImageView rounded = new ImageView(app);
        rounded.layout(0, 0, 40, 40);
        // Radius 10 with the first corner flag true leaves the top-left pixel transparent (alpha
        // 0).
        glide.displayCornerImageViewWithListener(rounded, file.getPath(), 10, true, false, false, false, null);
        assertEquals(0, Color.alpha(topLeft(rounded)));
        // the rounded result reaches Glide's disk cache
        File cache = new File(app.getCacheDir(), "image_manager_disk_cache");
        // The disk write can land after the view is filled, so this waits up to 100 × 50 ms.
        for (int i = 0; i < 100 && cached(cache) == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, cached(cache));

        ImageView square = new ImageView(app);
        square.layout(0, 0, 40, 40);
        glide.displayCornerImageViewWithListener(square, file.getPath(), 10, false, false, false, false, null);
        // Same path and radius with no corner flags: had the cached rounded result been reused,
        // this pixel would be transparent instead of red.
        assertEquals(Color.RED, topLeft(square));
    }
}
