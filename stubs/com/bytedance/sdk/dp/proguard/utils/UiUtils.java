// Stand-in for the Pangle content SDK (not served by any registry): dp/px conversion and the screen width.
package com.bytedance.sdk.dp.proguard.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.bytedance.sdk.dp.internal.core.GlobalContext;

public final class UiUtils {
    private UiUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics(GlobalContext.getContext()).density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / metrics(GlobalContext.getContext()).density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }
}
