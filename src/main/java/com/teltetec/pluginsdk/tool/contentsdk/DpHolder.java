/*
 * Lazily creates one shared holder that starts the content SDK from the config held by
 * ByteDanceContentSdkImp and hands out its widget factory. When StarNewsShell.isInitAbTest is set,
 * init starts AppLog first, then starts DPSdk with the SDK's own AppLog setup turned off. The
 * initialized flag changes only inside the SDK's completion callback. getFactory and
 * createDrawWidget return null while no config exists, and neither checks initialized.
 */
package com.teltetec.pluginsdk.tool.contentsdk;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.teltetec.pluginsdk.utils.DebugLog;
import com.teltetec.shell.StarNewsShell;

/**
 * dp sdk holder
 */
public final class DpHolder {

    public static volatile DpHolder instance;

    public boolean initialized;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static DpHolder getInstance() {
        if (instance == null) {
            synchronized (DpHolder.class) {
                if (instance == null) {
                    instance = new DpHolder();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null while no config exists, as getFactory does.
     */
    public IDPWidget createDrawWidget(DPWidgetDrawParams params) {
        IDPWidgetFactory factory = getFactory();

        return factory == null ? null : factory.createDraw(params);
    }

    public final IDPWidgetFactory getFactory() {
        ByteDanceContentConfig config = ByteDanceContentSdkImp.getConfig();
        if (config == null) {
            return null;
        }
        return DPSdk.factory();
    }

    public void init(Context context) {
        // The flag becomes true only when the init callback reports success, so a call made before
        // that callback arrives, or after a failed init, goes on to call DPSdk.init again.
        if (initialized) {
            return;
        }

        ByteDanceContentConfig config = ByteDanceContentSdkImp.getConfig();
        if (config == null) {
            return;
        }

        if (StarNewsShell.isInitAbTest) {
            // The AppLog id and channel come from the same content config as the DP credentials
            // below, so both SDKs start from one ByteDanceContentConfig.
            InitConfig config1 = new InitConfig(config.appLogAppId, config.appLogChannel);
            config1.setUriConfig(0);
            config1.setAbEnable(true);
            config1.setAutoStart(true);
            if (StarNewsShell.sShellDebug) {
                config1.setLogger(new ILogger() {
                    @Override
                    public void log(String s, Throwable throwable) {
                        DebugLog.log(s);
                    }
                });
            }
            AppLog.init(context, config1);
        }

        // needInitAppLog(false) leaves AppLog to the block above, so when isInitAbTest is false
        // nothing in this method starts AppLog.
        DPSdkConfig sdkConfig = new DPSdkConfig.Builder()
                .debug(StarNewsShell.sShellDebug)
                .needInitAppLog(false)
                .partner(config.dpPartner)
                .secureKey(config.dpSecureKey)
                .appId(config.dpAppId)
                .initListener(new DPSdkConfig.InitListener() {
                    @Override
                    public void onInitComplete(boolean success) {
                        DebugLog.log("DPHolder init result=" + success);
                        if (success) {
                            // The flag is written from the SDK's callback, which may arrive on
                            // another thread than the one that called init.
                            initialized = true;
                        }
                    }
                })
                .build();

        DebugLog.log("DPHolder init start");
        DPSdk.init(context, sdkConfig);
    }
}
