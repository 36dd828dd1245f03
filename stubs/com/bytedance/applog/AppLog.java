// Stand-in for the ByteDance AppLog SDK (com.bytedance.applog; not served by any registry): keeps the init config;
// no events leave the device.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    private static volatile InitConfig config;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        if (initConfig != null && initConfig.getLogger() != null) {
            initConfig.getLogger().log("AppLog init appId=" + initConfig.getAppId()
                    + " channel=" + initConfig.getChannel(), null);
        }
    }

    public static boolean hasStarted() {
        return config != null && config.isAutoStart();
    }
}
