package com.galdetix.host.library;

import android.content.pm.PackageInfo;

import com.galdetix.host.library.parser.ComponentBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-process cache of each plugin's parsed PackageInfo and manifest receivers.
 */
public final class PluginCache {
    /**
     * Lives only as long as the process. Null ids and values are never stored, so a null from get
     * means not cached.
     */
    private static final Map<String, PackageInfo> PACKAGES = new ConcurrentHashMap<>();
    private static final Map<String, List<ComponentBean>> COMPONENTS = new ConcurrentHashMap<>();

    private PluginCache() {
    }

    public static PackageInfo get(String pluginId) {
        return pluginId == null ? null : PACKAGES.get(pluginId);
    }

    public static void put(String pluginId, PackageInfo info) {
        if (pluginId != null && info != null) {
            PACKAGES.put(pluginId, info);
        }
    }

    public static List<ComponentBean> getComponents(String pluginId) {
        return pluginId == null ? null : COMPONENTS.get(pluginId);
    }

    /**
     * The list is stored as given.
     */
    public static void putComponents(String pluginId, List<ComponentBean> components) {
        if (pluginId != null && components != null) {
            COMPONENTS.put(pluginId, components);
        }
    }

    /** Drops both entries of the plugin. */
    public static void remove(String pluginId) {
        // Both maps are cleared, so package data and receivers never outlive each other.
        if (pluginId != null) {
            PACKAGES.remove(pluginId);
            COMPONENTS.remove(pluginId);
        }
    }

    /** Called when a new plugin file takes over: what was parsed from the old one is dropped. */
    public static void refresh(String pluginId) {
        // Same as remove; call it before the new file is parsed, so nothing from the old file is
        // served.
        remove(pluginId);
    }
}
