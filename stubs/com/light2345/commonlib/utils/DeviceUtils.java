// Stand-in for the 2345 commonlib (not served by any registry): device id. Apps can no longer read the
// IMEI (Android 10+), so the Android id stands in for it, as the platform advises.
package com.light2345.commonlib.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {
    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
