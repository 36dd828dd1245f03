// Stand-in for the StarNews host/plugin interface jar (com.common.interactive; not served by any registry): image loading that the plugin asks of the host.
package com.common.interactive.tool.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface IGlideDelegator {
    void load(ImageView imageView, String url);

    void displayImageViewWithListener(ImageView imageView, String url, IRequestListener requestListen);

    void load(ImageView imageView, Drawable drawable);

    void load(ImageView imageView, String url, int defaultImgId);

    void load(ImageView imageView, String url, Drawable placeholder);

    void load(ImageView imageView, Drawable drawable, Drawable placeholder);

    void load(ImageView imageView, String url, Drawable placeholder, IRequestListener requestListen);

    void load(ImageView imageView, Drawable drawable, Drawable placeholder, IRequestListener requestListen);

    void loadNoHolder(ImageView imageView, Drawable drawable);

    void loadWithRGB565(ImageView imageView, String url, Drawable placeholder);

    void displayCornerImageViewWithListener(ImageView imageview, String url, int corners, IRequestListener requestListen);

    void displayircleCropTransform(ImageView imageview, String url, Drawable placeholder);

    void displayGifImageView(int id, ImageView imageView);
}
