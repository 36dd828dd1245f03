package com.teltetec.pluginsdk.tool.contentsdk;

import android.content.Context;

import com.teltetec.pluginsdk.annotation.PluginAnnotation;
import com.teltetec.pluginsdk.utils.GsonUtils;

/**
 * The plugin hands its content-SDK ids here (JSON of ByteDanceContentConfig); they are kept for
 * DpHolder and CsjHolder, which are then started.
 */
@PluginAnnotation
public class ByteDanceContentSdkImp {
    /**
     * Null until init gets parsable JSON; each later init replaces it.
     */
    private static volatile ByteDanceContentConfig sConfig;

    public static ByteDanceContentConfig getConfig() {
        return sConfig;
    }

    public void init(Context context, String configJson) {
        ByteDanceContentConfig config = GsonUtils.getInstance().fromJson(configJson, ByteDanceContentConfig.class);
        // Empty or malformed JSON gives null, and then neither SDK is started.
        if (config == null) {
            return;
        }
        // Stored before the holders start, so it is in place when they run.
        sConfig = config;
        CsjHolder.start(context);
        DpHolder.getInstance().init(context);
    }
}
