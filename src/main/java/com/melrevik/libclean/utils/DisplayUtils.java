package com.melrevik.libclean.utils;

import android.content.Context;
import android.content.res.Resources;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    private static Resources res() {
        Context c = AppContextHolder.getContext();
        // Without a context, the system resources supply the density.
        return c != null ? c.getResources() : Resources.getSystem();
    }

    public static int dp2px(float dp) {
        // Rounded to the nearest pixel, e.g. 10dp at density 2.75 gives 28.
        return Math.round(dp * res().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return res().getDisplayMetrics().widthPixels;
    }
}
