package com.teltetec.pluginsdk.tool.contentsdk;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.TTVfConfig;
import com.bykv.vk.openvk.TTVfSdk;
import com.teltetec.pluginsdk.config.SdkBuildConfig;

public class CsjHolder {

    /**
     * Set straight after TTVfSdk.init returns, whatever the outcome, so init is never tried again
     * in this process.
     */
    public static boolean initialized;

    /**
     * Returns null when no config is available or the app id is empty.
     */
    public static TTVfConfig buildConfig(Context context) {
        ByteDanceContentConfig config = ByteDanceContentSdkImp.getConfig();
        if (config == null || TextUtils.isEmpty(config.csjAppId)) {
            return null;
        }
        return new TTVfConfig.Builder()
                .appId(config.csjAppId)
                .appName(config.csjAppName)
                .useTextureView(true)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(SdkBuildConfig.DEBUG)
                .asyncInit(true)
                .build();
    }

    public static void initSdk(Context context) {
        // The null config from buildConfig is passed through unchanged, and the flag is still set.
        if (!initialized) {
            TTVfSdk.init(context, buildConfig(context));
            initialized = true;
        }
    }

    public static void start(Context context) {
        initSdk(context);
    }
}
