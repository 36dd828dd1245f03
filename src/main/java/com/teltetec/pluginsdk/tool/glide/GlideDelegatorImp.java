/*
 * Adapts the IGlideDelegator interface to Glide, so callers can load URLs, drawables, resource ids
 * and files into views without handling Glide types. Most methods follow one path. They return
 * early on a null view or a missing placeholder, and build RequestOptions that use the same image
 * as both placeholder and error image. If the caller passes an IRequestListener, it is wrapped in
 * a Glide RequestListener before the request starts. Every request except the Activity overload of
 * load is bound to the plugin application from PluginManager, so it is not paused or cleared along
 * with a screen. The two download methods block the calling thread for up to a timeout and return
 * null on failure.
 */
package com.teltetec.pluginsdk.tool.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.common.interactive.tool.glide.IGlideDelegator;
import com.common.interactive.tool.glide.IRequestListener;
import com.teltetec.pluginsdk.annotation.PluginAnnotation;
import com.teltetec.pluginsdk.plugin.PluginManager;
import com.teltetec.pluginsdk.utils.ReflectWrapper;
import com.teltetec.shell.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

@PluginAnnotation
public class GlideDelegatorImp implements IGlideDelegator {

    @Override
    public void load(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // With no caller-given placeholder, a fixed colour resource fills the view while loading
        // and stays there if the load fails.
        int defaultImgId = R.color.plugin_news2345_dcdcdc;
        RequestOptions options = RequestOptions.placeholderOf(defaultImgId).error(defaultImgId);
        Glide.with(PluginManager.getInstance().getApplication()).load(url).apply(options).into(imageView);
    }

    @Override
    public void displayImageViewWithListener(ImageView imageView, String url, IRequestListener requestListen) {
        if (imageView == null) {
            return;
        }
        // No RequestOptions are applied on this path, so no placeholder or error image is shown,
        // only the listener's callbacks.
        RequestBuilder<Drawable> builder = Glide.with(PluginManager.getInstance().getApplication()).load(url);
        if (requestListen != null) {
            // The adapter passes on only the exception, model and first-resource flag, and drops
            // Glide's target and data source. The caller's boolean goes back to Glide unchanged:
            // true tells Glide the listener has handled the result, and Glide then does not set it
            // on the view itself.
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                            Target<Drawable> target,
                                            boolean isFirstResource) {
                    return requestListen.onLoadFailed(e, model, isFirstResource);
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                                               Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    return requestListen.onResourceReady(resource, model, isFirstResource);
                }
            });
        }
        builder.into(imageView);
    }

    @Override
    public void load(ImageView imageView, Drawable drawable) {
        if (imageView == null || drawable == null) {
            return;
        }
        // A drawable goes through Glide's request pipeline like a URL, so the colour placeholder,
        // error image and Glide's transformations for the view apply to it as well.
        int defaultImgId = R.color.plugin_news2345_dcdcdc;
        RequestOptions options = RequestOptions.placeholderOf(defaultImgId).error(defaultImgId);
        Glide.with(PluginManager.getInstance().getApplication()).load(drawable).apply(options).into(imageView);
    }

    @Override
    public void load(final ImageView imageView, String url, int defaultImgId) {
        // A resource id of zero or below counts as missing, and the call returns without starting
        // any request.
        if (imageView == null || defaultImgId <= 0) {
            return;
        }
        RequestOptions requestOptions = RequestOptions.placeholderOf(defaultImgId).error(defaultImgId);
        Glide.with(PluginManager.getInstance().getApplication()).load(url).apply(requestOptions).into(imageView);
    }

    @Override
    public void load(final ImageView imageView, String url, Drawable placeholder) {
        if (imageView == null || placeholder == null) {
            return;
        }
        // The placeholder drawable doubles as the error image, so a failed URL leaves the same
        // image in place that was shown during loading.
        RequestOptions requestOptions = RequestOptions.placeholderOf(placeholder).error(placeholder);
        Glide.with(PluginManager.getInstance().getApplication()).load(url).apply(requestOptions).into(imageView);
    }

    @Override
    public void load(ImageView imageView, Drawable drawable, Drawable placeholder) {
        if (imageView == null || drawable == null || placeholder == null) {
            return;
        }
        RequestOptions requestOptions = RequestOptions.placeholderOf(placeholder).error(placeholder);
        Glide.with(PluginManager.getInstance().getApplication()).load(drawable).apply(requestOptions).into(imageView);
    }

    @Override
    public void load(final ImageView imageView, String url, Drawable placeholder, IRequestListener requestListen) {
        if (imageView == null || placeholder == null) {
            return;
        }
        RequestOptions requestOptions = RequestOptions.placeholderOf(placeholder).error(placeholder);
        // The listener is attached before the options are applied; both calls configure the same
        // builder, so the listener sees the request with the placeholder options set.
        RequestBuilder<Drawable> load = Glide.with(PluginManager.getInstance().getApplication()).load(url);
        if (requestListen != null) {
            load = load.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                        Target<Drawable> target,
                        boolean isFirstResource) {
                    return requestListen.onLoadFailed(e, model, isFirstResource);
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                        Target<Drawable> target,
                        DataSource dataSource, boolean isFirstResource) {
                    return requestListen.onResourceReady(resource, model, isFirstResource);
                }
            });
        }
        load.apply(requestOptions).into(imageView);
    }

    @Override
    public void load(ImageView imageView, Drawable drawable, Drawable placeholder, IRequestListener requestListen) {
        if (imageView == null || drawable == null || placeholder == null) {
            return;
        }
        RequestOptions requestOptions = RequestOptions.placeholderOf(placeholder).error(placeholder);
        RequestBuilder<Drawable> load = Glide.with(PluginManager.getInstance().getApplication()).load(drawable);
        if (requestListen != null) {
            load = load.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                        Target<Drawable> target,
                        boolean isFirstResource) {
                    return requestListen.onLoadFailed(e, model, isFirstResource);
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                        Target<Drawable> target,
                        DataSource dataSource, boolean isFirstResource) {
                    return requestListen.onResourceReady(resource, model, isFirstResource);
                }
            });
        }
        load.apply(requestOptions).into(imageView);
    }

    @Override
    public void loadNoHolder(ImageView imageView, Drawable drawable) {
        if (imageView == null || drawable == null) {
            return;
        }
        // Unlike the other drawable loads, this applies no placeholder or error options at all.
        Glide.with(PluginManager.getInstance().getApplication()).load(drawable).into(imageView);
    }

    @Override
    public void loadWithRGB565(ImageView imageView, String url, Drawable placeholder) {
        if (imageView == null || placeholder == null) {
            return;
        }
        // PREFER_RGB_565 asks the decoder for two bytes per pixel instead of four. For example, a
        // 1000×1000 image needs about 2 MB instead of 4 MB, at the cost of colour depth.
        // dontAnimate stops animated sources such as GIFs from being decoded as animations, so a
        // static image is shown.
        RequestOptions options = RequestOptions.placeholderOf(placeholder)
                .error(placeholder)
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
                .dontAnimate();

        Glide.with(PluginManager.getInstance().getApplication()).load(url).apply(options).into(imageView);
    }

    @Override
    public void displayCornerImageViewWithListener(ImageView imageview, String url, int corners, final IRequestListener requestListen) {
        // A radius of zero or below returns without loading anything. bitmapTransform marks a
        // transformation as set, so Glide does not add the crop that the ImageView's scale type
        // would otherwise trigger. The rounding is therefore applied to the uncropped image.
        if (imageview == null || corners <= 0) {
            return;
        }
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(corners));
        RequestBuilder<Drawable> glideRequest = Glide.with(PluginManager.getInstance().getApplication()).load(url);
        if (requestListen != null) {
            glideRequest = glideRequest.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                        Target<Drawable> target,
                        boolean isFirstResource) {
                    return requestListen.onLoadFailed(e, model, isFirstResource);
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                        Target<Drawable> target,
                        DataSource dataSource, boolean isFirstResource) {
                    return requestListen.onResourceReady(resource, model, isFirstResource);
                }
            });
        }
        glideRequest.apply(options).into(imageview);
    }

    /**
     * Works like the overload above, but RoundedCornerTransform rounds only the flagged corners.
     * For example, with only roundTopLeft and roundTopRight true, the two bottom corners stay
     * square.
     */
    public void displayCornerImageViewWithListener(ImageView imageview, String url, int corner, boolean roundTopLeft, boolean roundBottomLeft, boolean roundTopRight, boolean roundBottomRight, final IRequestListener requestListen) {
        if (imageview == null || corner <= 0) {
            return;
        }
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornerTransform(corner, roundTopLeft, roundBottomLeft, roundTopRight, roundBottomRight));
        RequestBuilder<Drawable> glideRequest = Glide.with(PluginManager.getInstance().getApplication()).load(url);
        if (requestListen != null) {
            glideRequest = glideRequest.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                            Target<Drawable> target,
                                            boolean isFirstResource) {
                    return requestListen.onLoadFailed(e, model, isFirstResource);
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                                               Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    return requestListen.onResourceReady(resource, model, isFirstResource);
                }
            });
        }
        glideRequest.apply(options).into(imageview);
    }

    public void loadWithRGB565(ImageView imageView, String url, int corners, Drawable placeholder, IRequestListener requestListen) {
        if (imageView == null || placeholder == null || corners < 0) {
            return;
        }
        // CenterCrop runs first, so the corners are rounded on the cropped bitmap that is actually
        // shown, not on edges the crop would cut away.
        RequestOptions options = RequestOptions.placeholderOf(placeholder)
                .error(placeholder)
                .<Bitmap>transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(corners))
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
                .dontAnimate();

        RequestBuilder<Drawable> glideRequest = Glide.with(PluginManager.getInstance().getApplication()).load(url);
        if (requestListen != null) {
            glideRequest = glideRequest.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                        Target<Drawable> target,
                        boolean isFirstResource) {
                    return requestListen.onLoadFailed(e, model, isFirstResource);
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                        Target<Drawable> target,
                        DataSource dataSource, boolean isFirstResource) {
                    return requestListen.onResourceReady(resource, model, isFirstResource);
                }
            });
        }
        glideRequest.apply(options).into(imageView);
    }



    public void loadWithRGB565(ImageView imageView, String url, int corners, boolean roundTopLeft, boolean roundBottomLeft, boolean roundTopRight , boolean roundBottomRight , Drawable placeholder, IRequestListener requestListen) {
        if (imageView == null || placeholder == null || corners < 0) {
            return;
        }
        // The same crop-then-round order as above, with RoundedCornerTransform rounding only the
        // corners whose flag is true.
        RequestOptions options = RequestOptions.placeholderOf(placeholder)
                .error(placeholder)
                .<Bitmap>transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornerTransform(corners,roundTopLeft, roundBottomLeft, roundTopRight, roundBottomRight))
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
                .dontAnimate();

        RequestBuilder<Drawable> glideRequest = Glide.with(PluginManager.getInstance().getApplication()).load(url);
        if (requestListen != null) {
            glideRequest = glideRequest.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                            Target<Drawable> target,
                                            boolean isFirstResource) {
                    return requestListen.onLoadFailed(e, model, isFirstResource);
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                                               Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    return requestListen.onResourceReady(resource, model, isFirstResource);
                }
            });
        }
        glideRequest.apply(options).into(imageView);
    }
    /**
     * The placeholder is not null-checked here; a null placeholder means nothing is shown while
     * loading or after a failure. circleCropTransform crops the image to a circle fitted inside
     * the requested size.
     */
    @Override
    public void displayircleCropTransform(ImageView imageview, String url, Drawable placeholder) {
        if (imageview == null) {
            return;
        }
        RequestOptions options = RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder);
        Glide.with(PluginManager.getInstance().getApplication()).load(url).apply(options).into(imageview);
    }

    public void displayPhotoWithListenerAndOriginal(ImageView imageView, String url, IRequestListener requestListen) {
        if (imageView == null) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(PluginManager.getInstance().getApplication()).load(url);
        if (requestListen != null) {
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                            Target<Drawable> target,
                                            boolean isFirstResource) {
                    return requestListen.onLoadFailed(e, model, isFirstResource);
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                                               Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    return requestListen.onResourceReady(resource, model, isFirstResource);
                }
            });
        }
        // Target.SIZE_ORIGINAL makes Glide decode at the source's own pixel size instead of
        // scaling down to the view's size. Large photos keep full detail at a higher memory cost.
        builder.override(Target.SIZE_ORIGINAL).into(imageView);
    }

    /**
     * Blocks the thread it runs on until the bitmap is ready or timeout milliseconds pass; for
     * example, 3000 waits at most three seconds. A timeout, an interruption and a failed load all
     * land in the catch and return null.
     */
    public Bitmap downloadImg(String url, long timeout) {
        try {
            return Glide.with(PluginManager.getInstance().getApplication()).asBitmap().load(url).submit().get(
                    timeout, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * downloadOnly fetches the source into Glide's disk cache and returns the cached file without
     * decoding it. The same timeout applies, and the result stays null after any exception.
     */
    public File downloadImgByFile(String url, long timeout) {
        File localFile = null;
        try {
            localFile = Glide.with(PluginManager.getInstance().getApplication()).downloadOnly().load(url).submit().get(
                    timeout, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localFile;
    }

    /**
     * asBitmap decodes even an animated source as a single still bitmap, so a GIF URL shows only
     * one frame here.
     */
    public void loadAsBitmap(ImageView imageView, String url, Drawable placeholder) {
        if (imageView == null || placeholder == null) {
            return;
        }
        RequestOptions requestOptions = RequestOptions.placeholderOf(placeholder).error(placeholder);
        Glide.with(PluginManager.getInstance().getApplication()).asBitmap().load(url).apply(requestOptions).into(imageView);
    }

    public void loadAsBitmap(ImageView imageView, Drawable drawable, Drawable placeholder) {
        if (imageView == null || drawable == null || placeholder == null) {
            return;
        }
        RequestOptions requestOptions = RequestOptions.placeholderOf(placeholder).error(placeholder);
        Glide.with(PluginManager.getInstance().getApplication()).asBitmap().load(drawable).apply(requestOptions).into(imageView);
    }

    /**
     * Reports whether a drawable, such as one passed to IRequestListener.onResourceReady, is
     * Glide's GifDrawable; a null drawable yields false, because instanceof is false for null.
     */
    public boolean isGifDrawable(Drawable drawable) {
        try {
            return drawable instanceof GifDrawable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void load(Activity activity, final ImageView imageView, String url, Drawable placeholder,
            IRequestListener requestListen) {
        if (imageView == null || placeholder == null) {
            return;
        }
        RequestOptions requestOptions = RequestOptions.placeholderOf(placeholder).error(placeholder);
        // Binding to the activity ties the request to its lifecycle: Glide pauses it when the
        // activity stops and clears it when the activity is destroyed. Glide throws if the
        // activity is already destroyed.
        RequestBuilder<Drawable> load = Glide.with(activity).load(url).apply(requestOptions);
        if (requestListen != null) {
            load = load.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                        Target<Drawable> target,
                        boolean isFirstResource) {
                    return requestListen.onLoadFailed(e, model, isFirstResource);
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                        Target<Drawable> target,
                        DataSource dataSource, boolean isFirstResource) {
                    return requestListen.onResourceReady(resource, model, isFirstResource);
                }
            });
        }
        load.into(imageView);
    }

    @Override
    public void displayGifImageView(int id, ImageView imageView) {
        if (imageView == null) {
            return;
        }

        // A non-positive resource id leaves the view untouched. Glide chooses the decoder from the
        // resource's data, so a GIF resource is shown animated.
        if (id > 0) {
            Glide.with(PluginManager.getInstance().getApplication()).load(id).into(imageView);
        }
    }

    /**
     * Hands the result to target through reflection, by calling its methods named onResourceReady
     * and onLoadCleared with one Drawable parameter, so target needs no Glide type. A null target
     * is skipped, and any failure during setup or in either reflective call is printed and
     * dropped.
     */
    public void loadIntoTarget(String pic, final Object target) {
        try {
            // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on disk.
            // A CustomTarget built without sizes loads at the original size.
            Glide.with(PluginManager.getInstance().getApplication()).load(pic).diskCacheStrategy(DiskCacheStrategy.ALL).into(
                    new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource,
                                @Nullable Transition<? super Drawable> transition) {
                            if (target != null) {
                                try {
                                    ReflectWrapper.wrap(target).method("onResourceReady", new Class[]{Drawable.class}).invoke(new Object[]{resource});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // Glide calls this when the request is cleared and the earlier
                            // drawable may be reused, so the target should stop drawing it. This
                            // request sets no placeholder, so the drawable passed on here is null.
                            if (target != null) {
                                try {
                                    ReflectWrapper.wrap(target).method("onLoadCleared", new Class[]{Drawable.class}).invoke(new Object[]{placeholder});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
