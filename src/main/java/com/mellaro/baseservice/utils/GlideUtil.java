/*
 * Wraps Glide image loading in static helpers that check the context with ContextValidator and
 * usually the target, doing nothing when a check fails. Each then builds a request from a URL,
 * bitmap, resource id, bytes, file or drawable, applies RequestOptions and sends it into a view, a
 * custom target, a preload or a blocking Future. defaultOptions, emptyOptions and circleOptions
 * all end in createOptions, which sets placeholder, error and caching. loadUrlDefault,
 * loadUrlWithListenerDefault and loadUrlWithOptions all reach loadWebpWithListener, which adds
 * rounded corners and a cross-fade. Memory callbacks go to the Glide singleton.
 */
package com.mellaro.baseservice.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.light2345.commonlib.AppContext;
import com.light2345.commonlib.utils.ContextValidator;
import com.mellaro.common.config.AppConfig2;
import com.planet.baseservice.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class GlideUtil {

    /**
     * The listener forwards successes and failures (with no error drawable) to imageCallback.
     * Returning false from both handlers lets Glide continue its normal handling of the result.
     */
    public static void loadDrawableWithCallback(Context context, String url, final ImageCallback imageCallback) {
        // An invalid context returns before Glide.with is called, so the callback is never invoked
        // in that case. preload fetches and caches the image without a view, so the result reaches
        // the caller only through the listener.
        if (!ContextValidator.isValid(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (imageCallback != null) {
                            // The GlideException is dropped; callers only learn that loading
                            // failed, not why.
                            imageCallback.onLoadFailed(null);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (imageCallback != null) {
                            imageCallback.onResourceReady(resource);
                        }
                        return false;
                    }
                }).preload();
    }

    /**
     * Forwards a low-memory signal so Glide can release its memory caches; a null application is a
     * no-op and any exception from Glide is printed and ignored.
     */
    public static void onLowMemory(Application application) {
        if (application == null) {
            return;
        }
        try {
            Glide.get(application).onLowMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadBitmap(Context context, Bitmap resource, ImageView target) {
        if (!ContextValidator.isValid(context)) {
            return;
        }

        if (target == null) {
            return;
        }

        Glide.with(context)
                .load(resource)
                .into(target);
    }

    public static void loadDrawableResWithPlaceholder(Context context, ImageView imageView, String url, int defaultRes) {
        // Only positive resource ids are loaded; with 0 or a negative id nothing is requested and
        // the view keeps whatever it showed. The drawable is resolved through the application
        // context, not the passed one, and then serves as both placeholder and error image.
        if (defaultRes > 0) {
            Drawable drawable = AppContext.getAppContext().getResources().getDrawable(defaultRes);

            loadWithPlaceholderDrawable(context, imageView, url, drawable);
        }
    }

    public static void loadWebpOrDefault(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The suffix test is case-sensitive: "a.webp" takes the rounded, cross-faded path through
        // loadUrlDefault, while "a.WEBP", null or an empty URL fall through to defaultOptions.
        if (!TextUtils.isEmpty(url) && url.endsWith(".webp")) {
            loadUrlDefault(imageView.getContext(), url, imageView);
            return;
        }

        loadUrlWithDefaultOptions(imageView.getContext(), url, imageView);
    }


    public static void loadUrlWithDefaultOptions(Context context, String url, ImageView imageView) {
        if (!ContextValidator.isValid(context) || imageView == null) {
            return;
        }

        Glide.with(context)
            .load(url)
            .apply(defaultOptions())
            .into(imageView);
    }

    public static void loadBitmapWithListener(Context context, Bitmap resource, ImageView target,
                                              RequestListener requestListener, RequestOptions options) {
        // Every argument, including the listener and options, must be non-null or the call does
        // nothing.
        if (!ContextValidator.isValid(context) || target == null || requestListener == null || options == null) {
            return;
        }

        Glide.with(context)
                .load(resource)
                .apply(options)
                .listener(requestListener)
                .into(target);
    }

    /**
     * asGif makes Glide decode the resource as a GIF animation rather than a static bitmap.
     */
    public static void loadBitmapResource(Context context, int resource, ImageView target) {
        if (!ContextValidator.isValid(context) || target == null) {
            return;
        }

        Glide.with(context)
                .asGif()
                .load(resource)
                .into(target);
    }

    public static void loadColorResource(Context context, ImageView target, @ColorRes int colorRes) {
        if (!ContextValidator.isValid(context) || target == null) {
            return;
        }

        // The color id is resolved with the application context; wrapping it in a ColorDrawable
        // and loading it through Glide keeps it under normal request handling, so it replaces any
        // pending request on the same view.
        loadDrawableWithOptions(context, new ColorDrawable(ContextCompat.getColor(AppContext.getAppContext(), colorRes)),
                target, defaultOptions());

    }

    public static void loadColorIntoView(Context context, ImageView target, @ColorRes int colorRes, RequestOptions options) {
        if (!ContextValidator.isValid(context) || target == null || options == null) {
            return;
        }

        loadDrawableWithOptions(context, new ColorDrawable(ContextCompat.getColor(AppContext.getAppContext(), colorRes)),
                target, options);
    }

    public static void loadUrlNoCache(Context context, String url, ImageView imageView) {
        if (!ContextValidator.isValid(context) || imageView == null) {
            return;
        }
        // Only the size override is set: SIZE_ORIGINAL makes Glide decode at the source's own
        // dimensions instead of scaling to the view, while placeholders and caching stay at
        // Glide's defaults.
        RequestOptions options = new RequestOptions();
        // The returned value is discarded, so this depends on override changing this options
        // instance itself.
        options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadResIdIntoView(Context context, int resId, ImageView target) {
        if (!ContextValidator.isValid(context) || target == null) {
            return;
        }

        Glide.with(context)
                .load(resId)
                .into(target);
    }

    public static void loadResIdIntoTarget(Context context, int resId, SimpleTarget target) {
        if (!ContextValidator.isValid(context) || target == null) {
            return;
        }

        // asBitmap hands the custom target a Bitmap rather than a Drawable.
        Glide.with(context)
                .asBitmap()
                .load(resId)
                .into(target);
    }

    public static void loadDrawableIntoView(Context context, Drawable drawable, ImageView target) {
        if (!ContextValidator.isValid(context) || drawable == null || target == null) {
            return;
        }
        Glide.with(context)
                .load(drawable)
                .into(target);
    }


    /**
     * Unlike loadUrlIntoView, this sets a SIZE_ORIGINAL override on the passed options before
     * loading, so the image is decoded at source size and the caller's options object carries that
     * override into any later use.
     */
    public static void loadUrlWithSize(Context context, String url, ImageView imageView, RequestOptions requestOptions) {
        if (!ContextValidator.isValid(context) || imageView == null || requestOptions == null) {
            return;
        }
        //修改option的宽高
        requestOptions.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        Glide.with(context)
                .load(url).apply(requestOptions).into(imageView);
    }

    public static void loadUrlWithListener(Context context, String url, ImageView imageView, RequestListener requestListener) {
        // An empty or null URL returns here without touching the view, whereas most other URL
        // helpers pass it on to Glide.
        if (!ContextValidator.isValid(context) || TextUtils.isEmpty(url) || imageView == null || requestListener == null) {
            return;
        }

        Glide.with(context).
                load(url)
                .listener(requestListener)
                .into(imageView);
    }

    public static void loadUrlWithOptionsAndListener(Context context, String url, ImageView imageView, RequestOptions options,
                                                     RequestListener requestListener) {
        if (!ContextValidator.isValid(context) || imageView == null || options == null || requestListener == null) {
            return;
        }

        Glide.with(context)
                .load(url)
                .apply(options)
                .listener(requestListener)
                .into(imageView);
    }

    /**
     * The empty placeholder string selects loadWithPlaceholder's branch that uses the
     * base_image_normal drawable for both placeholder and error.
     */
    public static void loadUrlWithListenerDefault(Context context, String url, ImageView imageView, RequestListener requestListener) {
        loadWithPlaceholder(context, url, "", imageView, requestListener);
    }

    public static void loadUrlDefault(Context context, String url, ImageView imageView) {
        loadWithPlaceholder(context, url, "", imageView, null);
    }

    /**
     * Goes straight to loadWebpWithListener with no listener, so the given options are combined
     * with the rounded corners and cross-fade set there.
     */
    public static void loadUrlWithOptions(Context context, String url, RequestOptions options, ImageView target) {
        loadWebpWithListener(context, url, options, target, null);
    }

    /**
     * Fetches the URL into Glide's caches without a view, so a later load of the same URL can be
     * served from cache.
     */
    public static void preloadUrl(Context context, String url) {
        if (!ContextValidator.isValid(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .preload();
    }

    public static void preloadUrlWithListener(Context context, String url, final RequestListener listener) {
        if (!ContextValidator.isValid(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .listener(listener)
                .preload();
    }

    /**
     * The placeholder string is read as a color: "#FF0000" becomes a red ColorDrawable used as
     * placeholder and error image. A string Color.parseColor rejects, such as "red-ish", throws,
     * and the catch falls back to base_image_normal. An empty or null string uses that resource id
     * directly. Every branch keeps memory caching on and caches all disk data, then hands the
     * request to loadWebpWithListener.
     */
    public static void loadWithPlaceholder(Context context, String url, String placeholder, ImageView target,
                                           RequestListener requestListener) {
        RequestOptions options;
        if (TextUtils.isEmpty(placeholder)) {
            options = new RequestOptions()
                    .placeholder(R.drawable.base_image_normal)
                    .error(R.drawable.base_image_normal)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        } else {
            Drawable drawable;
            try {
                drawable = new ColorDrawable(Color.parseColor(placeholder));
            } catch (Exception e) {
                drawable = ResourcesCompat.getDrawable(AppContext.getAppContext().getResources()
                        , R.drawable.base_image_normal, null);
            }

            options = new RequestOptions()
                    .placeholder(drawable)
                    .error(drawable)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        loadWebpWithListener(context, url, options, target, requestListener);
    }

    public static void loadWithPlaceholderDrawable(Context context, ImageView target, String url, Drawable placeholder) {
        // A null placeholder cancels the load entirely; the same drawable serves as both
        // placeholder and error image.
        if (target == null || placeholder == null) {
            return;
        }

        if (!ContextValidator.isValid(context)) {
            return;
        }

        // Exceptions thrown while building or starting the request are printed and swallowed, so
        // the caller never sees them.
        try {
            RequestOptions options = RequestOptions
                    .placeholderOf(placeholder)
                    .error(placeholder);

            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadUrlWithCircle(Context context, String url, ImageView imageView) {
        if (!ContextValidator.isValid(context) || imageView == null) {
            return;
        }

        Glide.with(context)
                .load(url)
                .apply(circleOptions())
                .into(imageView);
    }

    public static void loadUrlIntoView(Context context, String url, ImageView imageView, RequestOptions options) {
        if (!ContextValidator.isValid(context) || imageView == null || options == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadUrlIntoTarget(Context context, String url, SimpleTarget target) {
        // Only the context is checked here; the target is passed to Glide as given.
        if (!ContextValidator.isValid(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(target);
    }

    public static void loadUrlAsBitmapIntoTarget(Context context, String url, SimpleTarget target) {
        if (!ContextValidator.isValid(context)) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(target);
    }

    public static void loadUrlBitmapIntoTarget(Context context, String url, RequestOptions options,
                                               SimpleTarget target) {
        // options must be non-null or nothing loads; the decoded bitmap is delivered to the custom
        // target.
        if (!ContextValidator.isValid(context) || options == null) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(target);
    }

    public static void loadResourceIntoTarget(Context context, int resId, RequestOptions options,
                                               SimpleTarget target) {
        if (!ContextValidator.isValid(context) || options == null) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(resId)
                .apply(options)
                .into(target);
    }

    public static void loadResourceWithOptions(Context context, int resId, ImageView target,
                                               RequestOptions options) {
        if (!ContextValidator.isValid(context) || target == null || options == null) {
            return;
        }
        Glide.with(context)
                .load(resId)
                .apply(options)
                .into(target);
    }

    /**
     * The 1-pixel RoundedCorners transform applies to static images, while optionalTransform
     * applies the same corners to each frame of an animated WebP through
     * WebpDrawableTransformation. The 300 ms cross-fade with setCrossFadeEnabled(true) fades the
     * placeholder out as the image fades in. The caller's options are applied after these
     * settings, and the listener may be null, as loadUrlWithOptions and loadUrlDefault pass.
     */
    public static void loadWebpWithListener(Context context, String url, RequestOptions options,
                                            ImageView target, RequestListener requestListener) {
        if (!ContextValidator.isValid(context) || TextUtils.isEmpty(url) || target == null) {
            return;
        }

        int cornersRadiu = 1;

        RoundedCorners transformation = new RoundedCorners(cornersRadiu);
        DrawableCrossFadeFactory transitionOptions = new DrawableCrossFadeFactory.Builder(300)
                .setCrossFadeEnabled(true)
                .build();

        Glide.with(context)
                .load(url)
                .transform( transformation )
                .optionalTransform( WebpDrawable.class, new WebpDrawableTransformation(transformation) )
                .transition( com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(transitionOptions) )
                .apply(options)
                .listener(requestListener)
                .into(target);
    }

    /**
     * Same rounded-corner and cross-fade setup as loadWebpWithListener, but for a resource id and
     * without a listener.
     */
    public static void loadResIdWebp(Context context, int resId, RequestOptions options, ImageView imageView) {
        if (!ContextValidator.isValid(context) || imageView == null) {
            return;
        }

        int cornersRadiu = 1;
        RoundedCorners transformation = new RoundedCorners(cornersRadiu);
        DrawableCrossFadeFactory transitionOptions =
                new DrawableCrossFadeFactory.Builder(300)
                        .setCrossFadeEnabled(true)
                        .build();

        Glide.with(context)
                .load(resId)
                .transform(transformation)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(transitionOptions))
                .apply(options)
                .into(imageView);
    }

    public static void loadBytes(Context context, byte[] bytes, ImageView target) {
        if (!ContextValidator.isValid(context) || bytes == null || target == null) {
            return;
        }

        Glide.with(context)
                .load(bytes)
                .apply(defaultOptions())
                .into(target);
    }

    public static void loadBytesWithOptions(Context context, byte[] bytes, ImageView target, RequestOptions options) {
        if (!ContextValidator.isValid(context) || bytes == null || target == null || options == null) {
            return;
        }

        Glide.with(context)
                .load(bytes)
                .apply(options)
                .into(target);
    }

    public static void loadDrawableWithOptions(Context context, Drawable drawable, ImageView target, RequestOptions options) {
        if (!ContextValidator.isValid(context) || drawable == null || target == null || options == null) {
            return;
        }

        Glide.with(context)
                .load(drawable)
                .apply(options)
                .into(target);
    }

    /**
     * Blocks on Glide's submit().get() inside an RxJava io thread, then delivers to imageCallback
     * on the main thread. Only the passed context is validated; the request itself uses the
     * application context, so it is not tied to any screen's lifecycle. submit() with no size
     * loads at original dimensions. Any exception is printed and reported as onLoadFailed(null).
     */
    public static void loadDrawableAsync(final Context context, String url, final ImageCallback imageCallback) {
        if (!ContextValidator.isValid(context)) {
            return;
        }
        Observable.create((ObservableEmitter<Drawable> emitter) -> {
            try {
                Drawable drawable = Glide.with(AppContext.getAppContext())
                        .load(url)
                        .submit()
                        .get();
                emitter.onNext(drawable);
                emitter.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(null);
            }
        })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Drawable>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Drawable drawable) {
                if (imageCallback == null) {
                    return;
                }
                if (drawable != null) {
                    imageCallback.onResourceReady(drawable);
                } else {
                    imageCallback.onLoadFailed(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (imageCallback == null) {
                    return;
                }
                imageCallback.onLoadFailed(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void loadFile(Context context, File file, ImageView target) {
        if (!ContextValidator.isValid(context) || file == null || target == null) {
            return;
        }

        Glide.with(context)
                .load(file)
                .into(target);
    }

    public static void loadFileWithOptions(Context context, File file, ImageView target, RequestOptions options) {
        if (!ContextValidator.isValid(context) || file == null || target == null || options == null) {
            return;
        }

        Glide.with(context)
                .load(file)
                .apply(options)
                .into(target);
    }

    /**
     * downloadOnly caches the original source data and yields its File instead of decoding an
     * image. The returned Future is discarded, so the listener is the only way the caller hears of
     * the outcome; both handlers return false so Glide completes normally.
     */
    public static void loadFileWithCallback(Context context, String url, final LoadFileCallback loadFileCallback) {
        if (!ContextValidator.isValid(context)) {
            return;
        }
        Glide.with(context)
                .downloadOnly()
                .load(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        if (loadFileCallback != null) {
                            loadFileCallback.onLoadFailed();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        if (loadFileCallback != null) {
                            loadFileCallback.onResourceReady(resource);
                        }
                        return false;
                    }
                })
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    public static void loadUrlWithDefaultHolder(Context context, ImageView target, String url) {
        if (target == null) {
            return;
        }

        if (!ContextValidator.isValid(context)) {
            return;
        }

        try {
            // placeholderOf takes a color resource id here, so the view shows that solid color
            // while loading and after a failure.
            RequestOptions options = RequestOptions
                    .placeholderOf(R.color.base_default_holder_color)
                    .error(R.color.base_default_holder_color);

            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the calling thread on future.get() until Glide finishes, with no timeout. asFile
     * makes the result the fetched File rather than a decoded image, and isSkipMemoryCache only
     * controls Glide's memory cache. Any exception, including interruption, is printed and turns
     * into null, as do an invalid context or an empty URL.
     */
    public static File downloadFile(Context context, String url, boolean isSkipMemoryCache) {
        if (!ContextValidator.isValid(context) || TextUtils.isEmpty(url)) {
            return null;
        }
        Future<File> future = Glide.with(context)
                .asFile()
                .skipMemoryCache(isSkipMemoryCache)
                .load(url)
                .submit();

        try {
            File file = future.get();

            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Waits at most 10 seconds. Failure and timeout both return null.
     */
    public static File downloadFileBlocking(Context context, String url) {
        if (TextUtils.isEmpty(url) || !ContextValidator.isValid(context)) {
            return null;
        }

        try {
            Future<File> future = Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .submit();
            // 10000 ms is the 10-second limit; on timeout get throws TimeoutException, which the
            // catch turns into null.
            return future.get(10000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like downloadFile but decodes a Bitmap; submit() with no size decodes at the source's
     * original dimensions, and the call blocks without a timeout.
     */
    public static Bitmap downloadBitmap(Context context, String url, boolean isSkipMemoryCache) {
        if (!ContextValidator.isValid(context) || TextUtils.isEmpty(url)) {
            return null;
        }
        Future<Bitmap> future = Glide.with(context)
                .asBitmap()
                .skipMemoryCache(isSkipMemoryCache)
                .load(url)
                .submit();

        try {
            Bitmap bitmap = future.get();

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * asGif makes Glide decode the file at filePath as a GIF animation.
     */
    public static void loadFilePathAsBitmap(Context context, String filePath, ImageView target) {
        if (!ContextValidator.isValid(context) || target == null) {
            return;
        }

        Glide.with(context)
                .asGif()
                .load(filePath)
                .into(target);
    }

    public static void loadResourceAsBitmap(Context context, int resId, ImageView target) {
        if (!ContextValidator.isValid(context) || target == null) {
            return;
        }

        Glide.with(context)
                .asBitmap()
                .load(resId)
                .into(target);
    }

    /**
     * A null fragment throws in debug builds; in release builds the image loads through the
     * application context, so the request is not cancelled with any screen. A fragment that is not
     * added gets no load, which keeps Glide.with(fragment) from being called on it.
     */
    public static void loadFragmentImage(Fragment fragment, String url, ImageView imageView) {
        if (fragment == null) {
            if (AppConfig2.isDebug) {//fragment为空直接崩溃，测试的时候用
                throw new NullPointerException("Glide loadImage, fragment is null.");
            } else {//不影响主流程，直接使用应用上下文的glide
                if (imageView != null) {
                    Glide.with(AppContext.getAppContext())
                            .load(url)
                            .apply(defaultOptions())
                            .into(imageView);
                }
            }
        } else {//正常操作
            if (fragment.isAdded() && imageView != null) {
                Glide.with(fragment)
                        .load(url)
                        .apply(defaultOptions())
                        .into(imageView);
            }
        }
    }
    /**
     * Same fragment handling as loadFragmentImage, but the caller's options replace defaultOptions
     * and are passed to Glide as given.
     */
    public static void loadImageWithFragment(Fragment fragment, String url, ImageView imageView, RequestOptions graydefaultOptions) {
        if (fragment == null) {
            if (AppConfig2.isDebug) {//fragment为空直接崩溃，测试的时候用
                throw new NullPointerException("Glide loadImage, fragment is null.");
            } else {//不影响主流程，直接使用应用上下文的glide
                if (imageView != null) {
                    Glide.with(AppContext.getAppContext())
                            .load(url)
                            .apply(graydefaultOptions)
                            .into(imageView);
                }
            }
        } else {//正常操作
            if (fragment.isAdded() && imageView != null) {
                Glide.with(fragment)
                        .load(url)
                        .apply(graydefaultOptions)
                        .into(imageView);
            }
        }
    }

    /**
     * Each call builds a new RequestOptions through createOptions, so callers may modify the
     * result without affecting other requests.
     */
    public static RequestOptions defaultOptions() {
        return createPlaceholderOptions(R.drawable.base_image_normal, R.drawable.base_image_broken);
    }

    /**
     * -1 fails both positive checks in createOptions, so the result has no placeholder or error
     * image, only the caching settings.
     */
    public static RequestOptions emptyOptions() {
        return createPlaceholderOptions(-1, -1);
    }

    public static RequestOptions circleOptions() {
        return createOptions(true, R.drawable.base_image_normal, R.drawable.base_image_broken);
    }

    public static RequestOptions createPlaceholderOptions(int resIdHolder, int resIdError) {
        return createOptions(false, resIdHolder, resIdError);
    }

    /**
     * needCrop starts from Glide's circle-crop options, otherwise from empty options. Ids of 0 or
     * below mean none and are skipped. Memory caching stays on, and DiskCacheStrategy.ALL stores
     * both the fetched source data and the transformed result on disk.
     */
    public static RequestOptions createOptions(boolean needCrop, int resIdHolder, int resIdError) {
        RequestOptions options;
        if (needCrop) {
            options = RequestOptions.circleCropTransform();
        } else {
            options = new RequestOptions();
        }
        if (resIdHolder > 0) {
            options.placeholder(resIdHolder);
        }
        if (resIdError > 0) {
            options.error(resIdError);
        }
        options.skipMemoryCache(false);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        return options;
    }

    /**
     * A radius of 8 adds an 8-pixel RoundedCorners transform on top of the createOptions settings;
     * 0 or a negative radius leaves the corners square.
     */
    public static RequestOptions createRoundedOptions(int cornersRadiu, int resIdHolder, int resIdError) {

        RequestOptions options = createOptions(false, resIdHolder, resIdError);

        //  默认图片处理为圆角
        if (cornersRadiu > 0) {
            RoundedCorners transformation = new RoundedCorners(cornersRadiu);
            options.transform(transformation);
        }

        return options;
    }

    /**
     * level is passed to Glide unchanged as an Android trim-memory level; a null application is
     * ignored and Glide exceptions are printed.
     */
    public static void trimMemory(Application application, int level) {
        if (application == null) {
            return;
        }

        try {
            Glide.get(application).onTrimMemory(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide.get builds the Glide singleton on first use; calling it here does that setup at
     * start-up instead of during the first image load.
     */
    public static void init(Application application) {
        Glide.get(application);
    }

    /**
     * Receives the outcome of loadFileWithCallback: the downloaded file on success, or a bare
     * failure signal otherwise.
     */
    public interface LoadFileCallback {
        void onResourceReady(@Nullable File resource);
        void onLoadFailed();
    }

}
