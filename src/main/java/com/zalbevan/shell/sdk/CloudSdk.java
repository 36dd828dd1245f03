/*
 * Static entry point that initializes the shell and installs the ad plugin. init validates the
 * config, prepares environment and context, loads a ShellConfig for the channel and builds a host
 * bridge from it, then registers and installs the plugin through PluginManager. Install results
 * come back through an InstallTimingCallback, which sets the shared pluginReady flag, informs
 * AdManager and calls the caller's InitializeCallBack. enabled and usePackageCache are read during
 * init, so they must be set before it to have any effect.
 */
package com.zalbevan.shell.sdk;

import android.app.Application;
import android.content.Context;

import com.zalbevan.protocol.IBizHostBridge;
import com.zalbevan.shell.AdManager;
import com.zalbevan.shell.PluginStatisticListener;
import com.zalbevan.shell.ShellConfig;
import com.zalbevan.shell.ShellHostBridge;
import com.zalbevan.shell.ShellSettings;
import com.zalbevan.shell.init.ConfigLoader;
import com.zalbevan.shell.init.ContextInitializer;
import com.zalbevan.shell.init.EnvironmentInitializer;
import com.zalbevan.shell.log.ShellLogger;
import com.galdetix.host.library.PluginClient;
import com.galdetix.host.library.PluginManager;
import com.galdetix.host.library.Project;

public final class CloudSdk {

    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000, passed to checkUpdateInterval once
     * install either succeeds or fails.
     */
    private static final long UPDATE_CHECK_INTERVAL = 60 * 60 * 1000L;

    /**
     * Read only inside init, where its current value is handed to EnvironmentInitializer; changing
     * it later does not affect an init that already ran.
     */
    private static boolean enabled = true;
    private static Application application;
    private static boolean pluginReady;
    /**
     * Null means no preference, so installPlugin leaves the client's own setting alone; only a
     * non-null value is forwarded to setUsePackageCache.
     */
    private static Boolean usePackageCache;
    /**
     * Assigned only after the ShellConfig loads; while it is null, attachHostBridge does nothing.
     */
    private static IBizHostBridge hostBridge;

    @Deprecated
    public static void setEnabled(boolean enabled) {
        CloudSdk.enabled = enabled;
    }

    public static void setOption(String key, boolean value) {
        ShellSettings.setOption(key, value);
    }

    /**
     * Always stores false under the given key through setOption.
     */
    public static void setStringOption(String str) {
        setOption(str, false);
    }

    @Deprecated
    public static void initWithApplication(Application application) {
        // The deprecated entry points leave every field they do not set as null, so
        // ConfigLoader.load receives a null channel from all four of them.
        CloudInitConfig config = new CloudInitConfig.Builder()
                .setApplication(application)
                .build();
        init(config);
    }

    @Deprecated
    public static void initWithCallback(Application application,
                                   final CloudSdk.InitializeCallBack callback) {
        CloudInitConfig config = new CloudInitConfig.Builder()
                .setApplication(application)
                .setCallback(callback)
                .build();
        init(config);
    }

    @Deprecated
    public static void initWithAppKey(Application application, String appKey) {
        CloudInitConfig config = new CloudInitConfig.Builder()
                .setApplication(application)
                .setAppKey(appKey)
                .build();
        init(config);
    }

    @Deprecated
    public static void initWithAppKeyAndCallback(Application application,
                                                 String appKey,
                                                 final InitializeCallBack callback) {
        CloudInitConfig config = new CloudInitConfig.Builder()
                .setApplication(application)
                .setAppKey(appKey)
                .setCallback(callback)
                .build();
        init(config);
    }

    public static void setUsePackageCache(Boolean usePackageCache) {
        CloudSdk.usePackageCache = usePackageCache;
    }

    public static void init(final CloudInitConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("init failed, because the CloudInitConfig is null");
        }

        final Application targetApplication = config.getApplication();
        final InitializeCallBack callback = config.getCallback();

        // The start message is logged before the application check, so it still appears when init
        // then throws.
        ShellLogger.info("The cloudAdSdk plugin installation start");

        if (targetApplication == null) {
            throw new IllegalArgumentException("init failed, because the application context is null");
        }
        EnvironmentInitializer.init(enabled, targetApplication);
        ContextInitializer.init(targetApplication);
        final ShellConfig shellConfig = ConfigLoader.load(targetApplication, config.getChannel());
        // A missing config is reported through the callback rather than thrown, and the early
        // return leaves application and hostBridge unset.
        if (shellConfig == null) {
            String msg = "The config is empty, please check if the config file exists";
            ShellLogger.error(msg);
            notifyFailed(msg, callback);
            return;
        }

        // Assigned only after the config loads, so getContext still returns null after a failed
        // load.
        application = targetApplication;
        // The caller's app key, null if none was given, is written into the loaded config together
        // with the fixed SDK version values before the bridge is built from that config.
        shellConfig.setAppKey(config.getAppKey());
        shellConfig.setSdkVersionCode(30800);
        shellConfig.setSdkVersionName("3.8.0");
        hostBridge = new ShellHostBridge(shellConfig);

        // The plugin channel comes from the loaded config's jar channel, not straight from
        // CloudInitConfig.getChannel().
        installPlugin(targetApplication, shellConfig.getJarChannel(), callback);
    }

    /**
     * Returns its argument unchanged, so a call can stand inside an expression.
     */
    public static boolean setPluginReady(boolean ready) {
        pluginReady = ready;
        return ready;
    }

    public static boolean isPluginReady() {
        return pluginReady;
    }

    public static void bindPluginClient(PluginClient client) {
        attachHostBridge(client);
    }

    public static void release() {
        ShellSettings.release();
    }

    /**
     * Any throwable during registration or install is printed and reported through the init
     * callback's onFailed.
     */
    private static void installPlugin(
            Application application,
            String channel,
            final CloudSdk.InitializeCallBack callback) {
        // The whole registration and install sequence is wrapped, so a throw from any step ends in
        // reportFailed instead of escaping init.
        try {
            PluginManager.init(application);
            final PluginClient client = PluginManager.registerPlugin(
                    Project.getSdkCreator()
                            .setAppKey("YOUR_APP_KEY")
                            .setFileName("cloudAds")
                            .setPackageName("com.zalbevan.adware")
                            .setChannel(channel)
                            .setInternalPatchVersionCode(90800)
                            .setInternalPatchVersionName("9.08.00")
                            .setHostVersionCode(30800)
                            .setHostVersionName("3.8.0")
                            .build());
            // The statistics listener is tagged with the same channel used for registration.
            client.setOnStatisticListener(new PluginStatisticListener(channel));
            if (usePackageCache != null) {
                client.setUsePackageCache(usePackageCache);
            }

            // The client is stored in ShellSettings before install starts, so it stays reachable
            // whichever way install ends.
            ShellSettings.setPluginClient(client);
            ShellLogger.info("The cloudAdSdk plugin installation start install");

            client.install(new InstallTimingCallback() {
                @Override
                public void onReady() {
                    // The super call must come first: it records the ready duration and posts the
                    // timing events.
                    super.onReady();
                    ShellLogger.info("The cloudAdSdk plugin installation success");
                    setPluginReady(true);
                    AdManager.getInstance().onSuccess();
                    reportSucceeded(callback);
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    // The update check and the bridge binding happen in onSuccess, while the ready
                    // flag and the caller's success callback wait for onReady.
                    client.checkUpdateInterval(UPDATE_CHECK_INTERVAL);
                    bindPluginClient(client);
                }

                @Override
                public void onFailed(int errorCode) {
                    client.checkUpdateInterval(UPDATE_CHECK_INTERVAL);
                    // onFailed does not call a super method, so a failed install posts no timing
                    // events.
                    setPluginReady(false);
                    String msg = "The cloudAdSdk plugin installation failed, errorCode is: " + errorCode;
                    ShellLogger.error(msg);
                    AdManager.getInstance().onFailed(msg);
                    reportFailed(msg, callback);
                }
            });
        } catch (Throwable t) {
            // Catches Errors as well as Exceptions, and the message passed on is the throwable's
            // toString text.
            t.printStackTrace();
            reportFailed(String.valueOf(t), callback);
        }
    }

    private static void attachHostBridge(PluginClient client) {
        // Skips quietly when init never built a bridge or the client is null.
        if (client == null || hostBridge == null) {
            return;
        }
        client.putHostBridge(IBizHostBridge.KEY, hostBridge);
    }

    /**
     * Public wrappers over the null-checked helpers below, so a null callback makes each one a
     * no-op.
     */
    public static void reportFailed(String msg, final InitializeCallBack callback) {
        notifyFailed(msg, callback);
    }

    public static void reportSucceeded(final InitializeCallBack callback) {
        notifySucceeded(callback);
    }

    private static void notifyFailed(String msg, final InitializeCallBack callback) {
        if (callback != null) {
            callback.onFailed(msg);
        }
    }

    private static void notifySucceeded(final InitializeCallBack callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static Context getContext() {
        return application;
    }

    /**
     * onFailed receives either the missing-config message, the install error-code message or a
     * throwable's text.
     */
    public interface InitializeCallBack {

        void onFailed(String msg);

        void onSuccess();
    }
}
