// Stand-in for the StarNews host/plugin interface jar (com.common.interactive; not served by any registry): image-load result listener of the plugin.
package com.common.interactive.tool.glide;

import android.graphics.drawable.Drawable;

public interface IRequestListener {
    boolean onLoadFailed(Exception e, Object model, boolean isFirstResource);

    boolean onResourceReady(Drawable resource, Object model, boolean isFirstResource);
}
