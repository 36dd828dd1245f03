package com.teltetec.pluginsdk.tool.contentsdk;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.TTVfConfig;
import com.bykv.vk.openvk.TTVfSdk;
import com.teltetec.pluginsdk.config.SdkBuildConfig;

public class CsjHolder {

    /**
     * Set straight after TTVfSdk.init returns for a built config, so init is not tried again in
     * this process; while no config can be built it stays false and a later call tries again.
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
        // Without a config (none yet, or no app id) the SDK is left alone and the flag stays unset.
        TTVfConfig config = buildConfig(context);
        if (!initialized && config != null) {
            TTVfSdk.init(context, config);
            initialized = true;
        }
    }

    public static void start(Context context) {
        initSdk(context);
    }
}
