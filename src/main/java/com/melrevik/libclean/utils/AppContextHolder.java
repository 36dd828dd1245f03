package com.melrevik.libclean.utils;

import android.content.Context;

/**
 * The application context of the cleaner library, set by CleanManager.getInstance.
 */
public final class AppContextHolder {
    /** Version code of this library (sent as zsVerCode). */
    public static final int LIB_VERSION_CODE = 1;
    private static final String APP_DIR_NAME = "libclean";
    private static volatile Context context;

    private AppContextHolder() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            // Keeps the application context so that no Activity is held, and falls back to ctx
            // when that is null. A null ctx leaves the earlier context in place.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static int getVersionCode() {
        return LIB_VERSION_CODE;
    }

    public static String getPackageName() {
        // Empty until init has run.
        return context != null ? context.getPackageName() : "";
    }

    /** The library's own folder on the SD card (its downloads live under it). */
    public static String getAppDirName() {
        return APP_DIR_NAME;
    }
}
