package com.galdetix.plugin.api.plugin;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.galdetix.plugin.api.NotProguard;

/**
 * Sets a plugin up after install and takes the host's bridge objects.
 */
@NotProguard
public interface IPluginSetupBridge {
    /**
     * The key for IBridgeProvider.getBridge; the host then passes its own bridges in through
     * putHostBridge.
     */
    String KEY = "plugin_setup_bridge";

    void setupPlugin(Bundle params, Context pluginContext, Application hostApplication);

    void putHostBridge(String key, Object value);
}
