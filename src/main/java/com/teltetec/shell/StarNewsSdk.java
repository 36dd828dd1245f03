/*
 * Entry point a host app uses to start the SDK. init sets up the plugin manager and the download
 * manager, writes fixed and host-supplied values into SdkBuildConfig, checks the host values and
 * stores them in PluginConfig, then starts HTTP and loads the plugin with the event callback. The
 * two config classes are static state that these steps fill before loading.
 */
package com.teltetec.shell;

import android.app.Application;
import android.text.TextUtils;

import com.providers.downloads.DownloadManager;
import com.teltetec.pluginsdk.PluginEventListener;
import com.teltetec.pluginsdk.config.PluginConfig;
import com.teltetec.pluginsdk.config.SdkBuildConfig;
import com.teltetec.pluginsdk.http.HttpHelper;
import com.teltetec.pluginsdk.load.PluginLoader;
import com.teltetec.pluginsdk.plugin.PluginManager;
import com.teltetec.pluginsdk.utils.DebugLog;

public class StarNewsSdk {


    /**
     * The JVM creates INSTANCE the first time this nested class is used, and class initialization
     * keeps that creation to one thread.
     */
    public static final class SingletonHolder {
        public static final StarNewsSdk INSTANCE = new StarNewsSdk();

        public static StarNewsSdk getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    /**
     * When the holder creates INSTANCE, this constructor reads the holder again while the holder
     * is still initializing, sees null and goes on. Any later construction finds INSTANCE set and
     * only prints a stack trace. The object is still built.
     */
    public StarNewsSdk() {
        if (StarNewsSdk.SingletonHolder.getInstance() != null) {
            try {
                throw new IllegalAccessException("非法反射构造函数");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static StarNewsSdk getInstance() {
        return StarNewsSdk.SingletonHolder.getInstance();
    }

    /**
     * appKey must be above 0, and both strings must be non-null and non-empty. Each failure is
     * logged, then thrown. A valid call stores appKey in PluginConfig.versionCode, hostChannel in
     * appId and hostAppName in channel.
     */
    public static void setSdkConfig(int appKey, String hostChannel, String hostAppName) {
        if (appKey <= 0) {
            DebugLog.error("StarNews SDK appkey需要大于0");
            throw new IllegalArgumentException("appKey 需要大于0,请和信息流SDK项目申请");
        }

        if (TextUtils.isEmpty(hostChannel)) {
            DebugLog.error("StarNewsSdk hostChannel is null");
            throw new IllegalArgumentException("hostChannel 不能为空");
        }
        if (TextUtils.isEmpty(hostAppName)) {
            DebugLog.error("StarNewsSdk  hostAppName is null");
            throw new IllegalArgumentException("hostAppName 不能为空");
        }
        PluginConfig.versionCode = appKey;
        PluginConfig.appId = hostChannel;
        PluginConfig.channel = hostAppName;
    }


    /**
     * Checks run only at setSdkConfig, after the managers and build config are already set up. An
     * invalid argument therefore throws after those steps have run, and HTTP setup and plugin
     * loading never happen.
     */
    public void init(final Application app, int appKey, String hostChannel, String hostKey, String hostAppName, String hostSecret, PluginEventListener callback) {
        PluginManager.getInstance().init(app);
        DownloadManager.getInstance(app).initDownloadStatus();
        DownloadManager.getInstance(app).setDebug(false);
        //*****************SDK内置完成部分*********************//
        applyBuildConfig(hostChannel, hostKey, hostSecret);
        //*****************SDK内置完成部分*********************//

        //*****************以下是传入部分*********************//
        setSdkConfig(appKey, hostChannel, hostAppName);
        //设置http;
        HttpHelper.init(app);
        //设置插件包事件回调
        new PluginLoader(app).load(callback);
    }

    /**
     * Sets fixed release values on every call. Only the channel, key and secret come from the
     * arguments, and none of them is checked here.
     */
    public final void applyBuildConfig(String hostChannel, String hostKey, String hostSecret) {
        SdkBuildConfig.DEBUG = false;
        SdkBuildConfig.SDK_PKG = "com.teltetec.shell";
        SdkBuildConfig.BUILD_TYPE = "release";
        SdkBuildConfig.API_PATH = "";
        SdkBuildConfig.VERSION_CODE = 50207;
        SdkBuildConfig.VERSION_NAME = "5.2.7";
        SdkBuildConfig.HOST_SECRET = hostSecret;
        SdkBuildConfig.HOST_APP_ID = "YOUR_HOST_APP_ID";
        SdkBuildConfig.PLUGIN_VERSION_CODE = 50207;
        SdkBuildConfig.PLUGIN_VERSION_NAME = "5.2.7.50200";
        SdkBuildConfig.HOST_PLUGIN_PKG = "com.startnews.plugin";

        // hostChannel is stored here and also, through setSdkConfig, in PluginConfig.appId.
        SdkBuildConfig.HOST_CHANNEL = hostChannel;
        SdkBuildConfig.HOST_KEY = hostKey;

    }
}
