// Stand-in for the Kuaishou (KS) ad SDK (not served by any registry): keeps the config; the load manager exists only
// after an init with an app id.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static volatile SdkConfig config;
    private static volatile KsLoadManager loadManager;

    public static boolean init(Context context, SdkConfig sdkConfig) {
        if (context == null || sdkConfig == null || sdkConfig.appId == null || sdkConfig.appId.isEmpty()) {
            return false;
        }
        config = sdkConfig;
        loadManager = new KsLoadManager();
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
