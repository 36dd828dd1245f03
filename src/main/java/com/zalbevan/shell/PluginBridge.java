package com.zalbevan.shell;

import com.zalbevan.common.util.ShellDebugMode;
import com.zalbevan.shell.sdk.host.HostCallback;
import com.zalbevan.shell.sdk.host.HostConfig;
import com.zalbevan.shell.sdk.host.HostEventListener;
import com.zalbevan.shell.sdk.host.HostFlags;
import com.zalbevan.shell.sdk.host.HostSettingsProvider;

/**
 * Holds the host objects set through HostSettings, for the plugin to read through the host bridge.
 */
public final class PluginBridge {
    /**
     * Volatile because the host sets these and the plugin reads them on other threads. Each is
     * null until set.
     */
    static volatile HostSettingsProvider settings;
    static volatile HostEventListener listener;
    static volatile HostConfig config;
    static volatile HostFlags flags;
    static volatile HostCallback callback;

    private PluginBridge() {
    }

    public static void applyHostSettings(HostSettingsProvider value) {
        settings = value;
    }

    public static void applyHostListener(HostEventListener value) {
        listener = value;
    }

    public static void applyHostConfig(HostConfig value) {
        config = value;
    }

    public static void applyHostFlags(HostFlags value) {
        flags = value;
    }

    public static void applyHostCallback(HostCallback value) {
        callback = value;
    }

    /**
     * Sets the shell-wide debug flag directly. EnvironmentInitializer also turns it on for a
     * debuggable app.
     */
    public static void setDebugMode(boolean debug) {
        ShellDebugMode.DEBUG = debug;
    }
}
