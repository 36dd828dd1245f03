package com.zalbevan.shell.init;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.zalbevan.common.util.ShellDebugMode;
import com.zalbevan.shell.ShellSettings;

/**
 * Sets the shell's environment: whether the SDK is enabled (host option "sdk_enabled") and debug
 * mode for a debuggable app.
 */
public final class EnvironmentInitializer {
    public static final String OPTION_ENABLED = "sdk_enabled";

    private EnvironmentInitializer() {
    }

    public static void init(boolean enabled, Application app) {
        // Stored as a host option so the plugin reads it through the bridge.
        ShellSettings.setOption(OPTION_ENABLED, enabled);
        // Debug is only switched on here, never off, so an earlier true stays.
        if ((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            ShellDebugMode.DEBUG = true;
        }
    }
}
