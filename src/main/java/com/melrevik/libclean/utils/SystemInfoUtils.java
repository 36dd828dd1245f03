package com.melrevik.libclean.utils;

import android.os.Build;

public final class SystemInfoUtils {
    private SystemInfoUtils() {
    }

    public static String getOsVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static int getOsVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getRomName() {
        return Build.MANUFACTURER;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }
}
