// Stand-in for the ad plugin's entry class (the ad service's own build, which no registry serves). The
// installer finds it on the host class path (the plugin's class loader has the host's as parent); the
// plugin package itself is only a manifest (build/cloudAds, made into the asset cloudAds.jar by aapt).
// It passes the install check, keeps the host application and shell config it is handed, and answers
// the load-manager key with the app's own GDT load manager, initialised with the config's GDT app id
// (thirdSdkConfig.gdt.appId): one fixed network serves every slot.
package com.galdetix.plugin.library;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.galdetix.plugin.api.IBridgeProvider;
import com.galdetix.plugin.api.plugin.IPluginCheckBridge;
import com.galdetix.plugin.api.plugin.IPluginSetupBridge;
import com.zalbevan.gdt.GdtSdkManager;
import com.zalbevan.protocol.IBizHostBridge;
import com.zalbevan.protocol.ICloudSdkConfig;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.shell.ShellConfig;
import com.zalbevan.shell.ShellHostBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginBridgeProvider implements IBridgeProvider {
    private static final PluginBridgeProvider INSTANCE = new PluginBridgeProvider();
    private volatile Application hostApplication;
    private volatile ShellConfig config;

    private final IPluginCheckBridge checkBridge = () -> "success";

    private final IPluginSetupBridge setupBridge = new IPluginSetupBridge() {
        @Override
        public void setupPlugin(Bundle params, Context pluginContext, Application hostApplication) {
            PluginBridgeProvider.this.hostApplication = hostApplication;
        }

        @Override
        public void putHostBridge(String key, Object value) {
            if (IBizHostBridge.KEY.equals(key) && value instanceof ShellHostBridge) {
                config = ((ShellHostBridge) value).getConfig();
            }
        }
    };

    public static PluginBridgeProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public <T> T getBridge(String key, Class<T> cls) {
        Object bridge = null;
        if (IPluginCheckBridge.KEY.equals(key)) {
            bridge = checkBridge;
        } else if (IPluginSetupBridge.KEY.equals(key)) {
            bridge = setupBridge;
        } else if (ICloudLoadManager.class.getName().equals(key)) {
            bridge = loadManager();
        }
        return cls.isInstance(bridge) ? cls.cast(bridge) : null;
    }

    private ICloudLoadManager loadManager() {
        final Application app = hostApplication;
        final ShellConfig shellConfig = config;
        if (app == null || shellConfig == null) {
            return null;
        }
        final String appId = gdtAppId(shellConfig);
        ICloudSdkParam param = new ICloudSdkParam() {
            @Override
            public String getAppId() {
                return appId;
            }

            @Override
            public String getAppKey() {
                return shellConfig.getAppKey();
            }

            @Override
            public String getAppName() {
                return app.getPackageName();
            }

            @Override
            public Context getContext() {
                return app;
            }
        };
        GdtSdkManager manager = GdtSdkManager.getInstance(param);
        if (manager.getLoadManager() == null) {
            manager.init(param);
        }
        return manager.getLoadManager();
    }

    private static String gdtAppId(ShellConfig shellConfig) {
        try {
            JSONObject third = new JSONObject(shellConfig.getSdkConfigJson()).optJSONObject(ICloudSdkConfig.KEY_THIRD_SDK);
            JSONObject gdt = third == null ? null : third.optJSONObject(ICloudSdkConfig.KEY_THIRD_SDK_GDT);
            return gdt == null ? "" : gdt.optString(ICloudSdkConfig.KEY_APP_ID);
        } catch (JSONException e) {
            return "";
        }
    }
}
