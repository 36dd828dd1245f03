package com.mellaro.media.ui;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.zone.ve.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaImageLoaderTest {

    @Test
    public void loadsAskGlideForCenterCroppedImagesWithThePlaceholderShownMeanwhile() {
        Application app = RuntimeEnvironment.getApplication();
        // No file exists at this path. Only the requests Glide builds are compared, never decoded
        // pixels.
        String path = app.getCacheDir() + "/photo.jpg";

        ImageView thumb = new ImageView(app);
        MediaImageLoader.loadThumbnail(thumb, path, 96);
        // The placeholder is already on the view while the load is pending.
        assertTrue(thumb.getDrawable() instanceof GradientDrawable);
        ImageView expectedThumb = new ImageView(app);
        // The expected request is built by hand. A change to MediaImageLoader's options, override
        // size or cache strategy makes the equivalence check fail.
        Glide.with(app).load(path).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.icon_photo_empty)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).override(96).into(expectedThumb);
        // A new target on the same view reads back the request Glide stored on that view.
        Request thumbRequest = new DrawableImageViewTarget(thumb).getRequest();
        assertTrue(thumbRequest.isEquivalentTo(new DrawableImageViewTarget(expectedThumb).getRequest()));

        ImageView full = new ImageView(app);
        MediaImageLoader.loadBitmap(full, path);
        assertTrue(full.getDrawable() instanceof GradientDrawable);
        ImageView expectedFull = new ImageView(app);
        // Built as a bitmap request, so it is compared through a BitmapImageViewTarget.
        Glide.with(app).asBitmap().load(path).apply(new RequestOptions().centerCrop().dontAnimate()
                .placeholder(R.mipmap.icon_photo_empty).diskCacheStrategy(DiskCacheStrategy.ALL)).into(expectedFull);
        Request fullRequest = new BitmapImageViewTarget(full).getRequest();
        assertTrue(fullRequest.isEquivalentTo(new BitmapImageViewTarget(expectedFull).getRequest()));
        // the two loads differ (size override, cache strategy, bitmap)
        assertTrue(!thumbRequest.isEquivalentTo(fullRequest));
    }
}
