package com.galdetix.host.library;

import com.galdetix.host.library.toolkit.PluginStateStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Whether a plugin counts as installed before, so that its cached package data may be used.
 */
public final class PluginStateChecker {
    private static final Map<String, Boolean> USE_PACKAGE_CACHE = new ConcurrentHashMap<>();

    private PluginStateChecker() {
    }

    public static void setUsePackageCache(String pluginId, boolean enable) {
        if (pluginId != null) {
            USE_PACKAGE_CACHE.put(pluginId, enable);
        }
    }

    /** True when the cache is allowed for the plugin (it is by default) and a plugin version was recorded. */
    public static boolean isInstalled(String pluginId) {
        Boolean use = pluginId == null ? null : USE_PACKAGE_CACHE.get(pluginId);
        // With no flag set the cache is allowed. Example: after setUsePackageCache(id, false),
        // this is false even when a version is recorded.
        return (use == null || use) && PluginStateStore.getPatchVersion(pluginId) > 0;
    }
}
