// Stand-in for the 2345 commonlib (not served by any registry): dp to px.
package com.light2345.commonlib.utils;

import android.content.Context;

public class DensityUtil {
    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
