package com.mellaro.baseservice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GlideUtilTest {

    /** A local 40x20 PNG is decoded, circle-cropped and set on the ImageView. */
    @Test
    public void loadsLocalImageIntoImageView() throws Exception {
        // Built through setup(), so the activity is resumed before any load starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "img.png");
        // Unequal sides, so the circle crop's square of the short side shows up as 20x20.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView imageView = new ImageView(activity);
        // Laying the view out gives the Glide view target a size. Without one, the request waits
        // for a size.
        imageView.layout(0, 0, 40, 20);

        GlideUtil.loadFileWithOptions(activity, file, imageView, GlideUtil.circleOptions());

        Drawable drawable = null;
        // Decoding runs off the main thread. So poll up to 100 rounds of idling the main looper
        // and sleeping 50 ms, about 5 seconds.
        for (int i = 0; i < 100 && drawable == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            drawable = imageView.getDrawable();
            if (drawable == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull(drawable);
        // circle crop: a square of the short side
        assertEquals(20, drawable.getIntrinsicWidth());
        assertEquals(20, drawable.getIntrinsicHeight());
    }

    /** A load that fails reaches the callback's onLoadFailed. */
    @Test
    public void callbackHearsOfFailedLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean failed = new AtomicBoolean();
        // Nothing is written to this path, so the load can only fail.
        GlideUtil.loadDrawableWithCallback(activity, new File(activity.getCacheDir(), "missing.png").getPath(), new ImageCallback() {
            public void onResourceReady(Drawable drawable) { }
            public void onLoadFailed(Drawable errorDrawable) { failed.set(true); }
        });
        // Same 5-second poll, ending as soon as onLoadFailed has run.
        for (int i = 0; i < 100 && !failed.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(failed.get());
    }
}
