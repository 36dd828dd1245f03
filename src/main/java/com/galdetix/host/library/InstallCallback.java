package com.galdetix.host.library;

import com.galdetix.plugin.api.NotProguard;

/**
 * Result of PluginClient.install: onSuccess once the plugin is published, onReady after its setup
 * and Application ran, or onFailed with a negative code (-1 not initialised, -2 package, resources
 * or an exception, -3 bridge check, -4 no usable plugin file, -5 AndroidX mismatch).
 */
@NotProguard
public interface InstallCallback {
    /**
     * Comes before onReady: the plugin is published, but its Application may not have run yet.
     */
    void onSuccess();

    void onReady();

    /**
     * The codes are the negative values listed above.
     */
    void onFailed(int errorCode);
}
