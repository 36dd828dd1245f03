package com.galdetix.plugin.api.host;

import com.galdetix.plugin.api.NotProguard;

/**
 * The host's component bridge, handed to the plugin under KEY after setup.
 */
@NotProguard
public interface IHostComponentBridge {
    /**
     * The key this bridge is handed to the plugin under, through IPluginSetupBridge.putHostBridge.
     */
    String KEY = "host_component_bridge";
}
