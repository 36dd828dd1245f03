package com.galdetix.plugin.api.plugin;

import com.galdetix.plugin.api.NotProguard;

/**
 * A plugin passes the install check when checkValue() returns "success".
 */
@NotProguard
public interface IPluginCheckBridge {
    /**
     * The key for fetching this bridge from the plugin's IBridgeProvider.
     */
    String KEY = "plugin_check_bridge";

    String checkValue();
}
