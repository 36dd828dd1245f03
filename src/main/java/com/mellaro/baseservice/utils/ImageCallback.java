package com.mellaro.baseservice.utils;

import android.graphics.drawable.Drawable;

/** Result of an asynchronous image load. */
public interface ImageCallback {
    void onResourceReady(Drawable drawable);

    void onLoadFailed(Drawable errorDrawable);
}
