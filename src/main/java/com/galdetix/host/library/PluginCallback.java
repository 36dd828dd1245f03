package com.galdetix.host.library;

import com.galdetix.plugin.api.host.IHostComponentBridge;

/**
 * The host component bridge of one plugin.
 */
public class PluginCallback implements IHostComponentBridge {
    /**
     * The plugin this bridge serves; visible within the package only.
     */
    final String pluginId;

    public PluginCallback(String pluginId) {
        this.pluginId = pluginId;
    }
}
