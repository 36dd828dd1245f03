/*
 * Implements a Glide bitmap transformation that rounds any chosen set of a bitmap's four corners
 * with one radius. transform passes the stored radius and flags to roundBitmap. roundBitmap first
 * brings the source into a config that can hold alpha, then draws it through a shader as a rounded
 * rectangle. It then paints square patches back over corners that should stay sharp. The config
 * copy and the result are borrowed from Glide's bitmap pool, and the copy is returned once drawn.
 * updateDiskCacheKey folds the same five values into the cache key, so each combination gets its
 * own cache entry.
 */
package com.teltetec.pluginsdk.tool.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Rounds the chosen corners of a bitmap; the other corners stay square.
 */
public class RoundedCornerTransform extends BitmapTransformation {

    public int radius;
    public boolean roundTopLeft;
    public boolean roundBottomLeft;
    public boolean roundTopRight;
    public boolean roundBottomRight;

    public RoundedCornerTransform(int radius, boolean roundTopLeft, boolean roundBottomLeft,
            boolean roundTopRight, boolean roundBottomRight) {
        this.radius = radius;
        this.roundTopLeft = roundTopLeft;
        this.roundBottomLeft = roundBottomLeft;
        this.roundTopRight = roundTopRight;
        this.roundBottomRight = roundBottomRight;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
            int outHeight) {
        // outWidth and outHeight are ignored and the result keeps the source's size, so any
        // cropping must come from an earlier transformation, such as the CenterCrop used in
        // GlideDelegatorImp.
        return roundBitmap(pool, toTransform, radius, roundTopLeft, roundBottomLeft, roundTopRight, roundBottomRight);
    }

    public static Bitmap roundBitmap(@NonNull BitmapPool pool, @NonNull Bitmap source, int radius,
            boolean roundTopLeft, boolean roundBottomLeft,
            boolean roundTopRight, boolean roundBottomRight) {
        Bitmap.Config config = getSafeConfig(source);

        Bitmap converted = convertConfig(pool, source);
        Bitmap result = pool.get(converted.getWidth(), converted.getHeight(), config);
        // A bitmap reused from the pool may have hasAlpha false; setting it ensures the cleared
        // corners count as transparent.
        result.setHasAlpha(true);

        BitmapShader shader = new BitmapShader(converted, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        RectF rectF = new RectF(0f, 0f, result.getWidth(), result.getHeight());
        Canvas canvas = new Canvas(result);
        // pool.get can hand back a reused bitmap that still holds old pixels, so it is cleared
        // before anything is drawn.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawRoundRect(new RectF(0f, 0f, result.getWidth(), result.getHeight()), radius, radius, paint);

        /**
         * 把不需要圆角的置为直角矩形
         */
        if (!roundTopLeft) {
            // Each patch is a square with sides of length radius, drawn with the same shader, so
            // it refills the cut-off arc with the image's own pixels. For example, a 200×100
            // bitmap with radius 20 and roundTopRight false gets x 180 to 200, y 0 to 20 redrawn.
            canvas.drawRect(0f, 0f, radius, radius, paint);
        }
        if (!roundTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0f, canvas.getWidth(), radius, paint);
        }
        if (!roundBottomLeft) {
            canvas.drawRect(0f, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (!roundBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight()
                    - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        canvas.setBitmap(null);
        // Only a copy made by convertConfig goes back to the pool; the source bitmap stays with
        // the caller.
        if (!converted.equals(source)) {
            pool.put(converted);
        }
        return result;
    }

    @NonNull
    public static Bitmap.Config getSafeConfig(@NonNull Bitmap bitmap) {
        // RGBA_F16 exists only from Android O, hence the version check. Every other config maps to
        // ARGB_8888; for example, RGB_565, which has no alpha channel, becomes ARGB_8888.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Bitmap.Config.RGBA_F16.equals(
                bitmap.getConfig())) {
            return Bitmap.Config.RGBA_F16;
        }
        return Bitmap.Config.ARGB_8888;
    }

    public static Bitmap convertConfig(@NonNull BitmapPool pool, @NonNull Bitmap bitmap) {
        Bitmap.Config safeConfig = getSafeConfig(bitmap);
        // A source already in the safe config is used as is, with no pooled copy.
        if (safeConfig.equals(bitmap.getConfig())) {
            return bitmap;
        }
        Bitmap toTransfrom = pool.get(bitmap.getWidth(), bitmap.getHeight(), safeConfig);
        Canvas canvas = new Canvas(toTransfrom);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return toTransfrom;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For example, radius 20 with only the top corners rounded appends "20truefalsetruefalse"
        // after the class name. CHARSET is Glide's UTF-8 charset from Key.
        messageDigest.update((getClass().getName() + radius + roundTopLeft + roundBottomLeft + roundTopRight + roundBottomRight).getBytes(CHARSET));
    }
}
