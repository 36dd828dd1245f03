package com.galdetix.host.library.upgrade;

import android.os.Build;

/**
 * The host's operating system, as sent with the update check.
 */
final class HostOsInfo {
    private HostOsInfo() {
    }

    static String getOs() {
        return "android";
    }

    static String getOsVersion() {
        // The user-visible release string, not the API level.
        return Build.VERSION.RELEASE;
    }
}
