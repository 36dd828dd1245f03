// Stand-in for the CSJ (Pangle) ad SDK in its com.bykv.vk.openvk flavour (not served by any registry): init gives a manager only for a config with an app id.
package com.bykv.vk.openvk;

import android.content.Context;
import android.text.TextUtils;

public final class TTVfSdk {
    private static TTVfManager manager;

    private TTVfSdk() {
    }

    public static TTVfManager init(Context context, TTVfConfig config) {
        if (context == null || config == null || TextUtils.isEmpty(config.appId)) {
            return null;
        }
        manager = new TTVfManager();
        return manager;
    }

    public static TTVfManager getVfManager() {
        return manager;
    }
}
