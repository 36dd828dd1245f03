// Stand-in for the Glide animated-WebP integration (com.zlc.glide:webpdecoder, not served by Maven
// Central), under the name the app calls: the transformation applied to animated WebP frames. As no
// WebpDrawable is produced here (see WebpDrawable), it hands the resource back unchanged.
package com.bumptech.glide.integration.webp.decoder;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public class PGdF implements Transformation<WebpDrawable> {
    private final Transformation<Bitmap> frameTransformation;

    public PGdF(Transformation<Bitmap> frameTransformation) {
        this.frameTransformation = frameTransformation;
    }

    @Override
    public Resource<WebpDrawable> transform(Context context, Resource<WebpDrawable> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        frameTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PGdF && frameTransformation.equals(((PGdF) o).frameTransformation);
    }

    @Override
    public int hashCode() {
        return frameTransformation.hashCode();
    }
}
