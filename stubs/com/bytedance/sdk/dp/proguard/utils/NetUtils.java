// Stand-in for the Pangle content SDK (not served by any registry): the second name its callers use for NetworkUtils.isConnected.
package com.bytedance.sdk.dp.proguard.utils;

import android.content.Context;

public final class NetUtils {
    private NetUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
