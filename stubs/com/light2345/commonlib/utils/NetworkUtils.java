// Stand-in for the 2345 commonlib (not served by any registry): connectivity check.
package com.light2345.commonlib.utils;

import android.content.Context;

import com.light2345.commonlib.util.NetworkUtil;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isConnected(context);
    }
}
