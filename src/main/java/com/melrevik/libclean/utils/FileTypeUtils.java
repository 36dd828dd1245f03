package com.melrevik.libclean.utils;

public final class FileTypeUtils {
    private FileTypeUtils() {
    }

    public static boolean isApk(String name) {
        // Case-insensitive, so "APP.APK" matches.
        return name != null && name.toLowerCase().endsWith(".apk");
    }
}
