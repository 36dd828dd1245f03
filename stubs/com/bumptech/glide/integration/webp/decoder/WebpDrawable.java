// Stand-in for the Glide animated-WebP integration (com.zlc.glide:webpdecoder, not served by Maven
// Central): the drawable type for animated WebP. This stand-in registers no decoder, so Glide decodes
// WebP files with the platform's decoder (first frame) and no WebpDrawable is ever produced.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class WebpDrawable extends Drawable {
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
