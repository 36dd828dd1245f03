/*
 * Static facade whose every method passes its argument unchanged to the matching PluginBridge
 * method, so host settings, listener, config, flags, callback and debug mode all reach the plugin
 * through one place.
 */
package com.zalbevan.shell.sdk;

import com.zalbevan.shell.PluginBridge;

public final class HostSettings {

    private HostSettings() {
        // Utility class
    }

    /**
     * No null check is made here, so a null argument goes to PluginBridge as it is.
     */
    public static void applyHostSettings(com.zalbevan.shell.sdk.host.HostSettingsProvider settings) {
        PluginBridge.applyHostSettings(settings);
    }

    public static void applyHostListener(com.zalbevan.shell.sdk.host.HostEventListener listener) {
        PluginBridge.applyHostListener(listener);
    }

    public static void applyHostConfig(com.zalbevan.shell.sdk.host.HostConfig config) {
        PluginBridge.applyHostConfig(config);
    }

    public static void setDebugMode(boolean debug) {
        PluginBridge.setDebugMode(debug);
    }

    public static void applyHostFlags(com.zalbevan.shell.sdk.host.HostFlags flags) {
        PluginBridge.applyHostFlags(flags);
    }

    public static void applyHostCallback(com.zalbevan.shell.sdk.host.HostCallback callback) {
        PluginBridge.applyHostCallback(callback);
    }
}
