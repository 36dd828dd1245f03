/*
 * Loads media file paths into ImageViews with Glide through the application context, so requests
 * are not tied to an activity's lifecycle. Both methods center-crop and show the same placeholder
 * until the image arrives.
 */
package com.mellaro.media.ui;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.light2345.commonlib.AppContext;
import com.zone.ve.R;

public class MediaImageLoader {

    /**
     * Only the transformed result is cached on disk, and override(size) sets width and height to
     * the same value, so a size of 200 loads a 200 by 200 thumbnail.
     */
    public static void loadThumbnail(ImageView ivMedia, String path, int size) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_photo_empty)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(AppContext.getApplication())
                .load(path)
                .apply(options)
                .override(size)
                .into(ivMedia);
    }

    /**
     * Decoding as a bitmap with no animation skips the fade, and the source and result are both
     * disk-cached. With no override, Glide sizes the request to the ImageView.
     */
    public static void loadBitmap(ImageView ivMedia, String path) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.icon_photo_empty)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(AppContext.getApplication())
                .asBitmap()
                .load(path)
                .apply(options)
                .into(ivMedia);
    }
}
