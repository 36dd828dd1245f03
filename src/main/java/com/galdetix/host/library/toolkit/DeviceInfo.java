package com.galdetix.host.library.toolkit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Device facts sent with the update check. MAC address and IMSI are not readable by apps on
 * current Android, so they are sent empty.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id becomes "".
        return id == null ? "" : id;
    }

    public static String getDeviceId(Context context) {
        // The device id is the Android ID here.
        return getAndroidId(context);
    }

    public static String getMacAddress(Context context) {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }

    /** "wifi", "mobile", "other" or "none". */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No connectivity service, or no active network, counts as "none".
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // Any other connected type, such as ethernet, is "other".
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
        } catch (Exception e) {
            return "none";
        }
    }
}
