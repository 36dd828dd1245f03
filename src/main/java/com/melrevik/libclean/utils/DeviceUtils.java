package com.melrevik.libclean.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Device values sent with requests. Identifiers that Android no longer gives to ordinary apps
 * (IMEI, IMSI, ICCID, MAC, OAID) are sent empty.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    private static Context ctx() {
        return AppContextHolder.getContext();
    }

    public static String getImei() {
        return "";
    }

    public static String getImsi() {
        return "";
    }

    public static String getIccid() {
        return "";
    }

    public static String getMac() {
        return "";
    }

    public static String getOaid() {
        return "";
    }

    public static String getAndroidId() {
        Context c = ctx();
        // Settings can still return null here.
        return c == null ? "" : Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getResolution() {
        Context c = ctx();
        if (c == null) {
            return "";
        }
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        // Width and height joined by "*", e.g. 1080*2340. The order follows the current
        // orientation.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetInfo() {
        Context c = ctx();
        ConnectivityManager cm = c == null ? null : (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the capabilities are null and the result is "none".
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        // Any transport other than Wi-Fi, e.g. ethernet, is reported as "mobile".
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi" : "mobile";
    }

    /** A random id made on first use and kept in preferences. */
    public static String getUuid() {
        Context c = ctx();
        if (c == null) {
            return "";
        }
        // Shares the libclean_config preferences with ConfigUtils, under the key "uuid".
        SharedPreferences prefs = c.getSharedPreferences(ConfigUtils.PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            // The id stays the same until the app's data is cleared.
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getUid() {
        // The Linux uid of this process.
        return String.valueOf(Process.myUid());
    }

    public static int getTargetSdkVersion() {
        Context c = ctx();
        // 0 when no context is set.
        return c == null ? 0 : c.getApplicationInfo().targetSdkVersion;
    }
}
