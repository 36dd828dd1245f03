package com.zalbevan.shell;

import com.galdetix.host.library.PluginClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host options of the ad shell (read by the plugin through the host bridge) and the plugin client.
 */
public final class ShellSettings {
    /**
     * Options may be set by the host and read by the plugin on different threads. Null keys are
     * refused, as ConcurrentHashMap forbids them.
     */
    private static final Map<String, Boolean> OPTIONS = new ConcurrentHashMap<>();
    private static volatile PluginClient sPluginClient;

    private ShellSettings() {
    }

    public static void setOption(String key, boolean value) {
        if (key != null) {
            OPTIONS.put(key, value);
        }
    }

    public static boolean getOption(String key) {
        Boolean value = key == null ? null : OPTIONS.get(key);
        // An unset key and a null key both read as false.
        return value != null && value;
    }

    public static void setPluginClient(PluginClient client) {
        sPluginClient = client;
    }

    public static PluginClient getPluginClient() {
        return sPluginClient;
    }

    /** Whether the plugin in use is loaded for the first time (its code is new on this device). */
    public static boolean isPluginFirstLoad() {
        // Read once into a local, so a concurrent setPluginClient cannot change it between the
        // check and the call.
        PluginClient client = sPluginClient;
        return client != null && client.isFirstInstall();
    }

    /** Drops the options and stops the plugin's statistics. */
    public static void release() {
        OPTIONS.clear();
        PluginClient client = sPluginClient;
        if (client != null) {
            client.removeOnStatisticListener();
        }
    }
}
