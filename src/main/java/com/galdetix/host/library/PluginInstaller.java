/*
 * Loads a plugin APK into the running host app and brings it to a runnable state. install builds a
 * DexClassLoader over the file, obtains PackageInfo and a component list (from PluginCache when
 * PluginStateChecker reports the plugin installed, otherwise by parsing), creates Resources, and
 * checks that the plugin declares AndroidX support like the host. It then wraps these in a
 * PluginContext and verifies the plugin through a reflected bridge provider; only on success is
 * the PluginInfo stored, the setup bridge called, receivers registered and a plugin Application
 * created and started. The static set of dirty plugin ids and the id-to-PluginInfo map are shared
 * by all installs, and EventReporter records each step.
 */
package com.galdetix.host.library;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.galdetix.host.library.parser.ComponentBean;
import com.galdetix.host.library.parser.ManifestParser;
import com.galdetix.host.library.toolkit.FileDeleter;
import com.galdetix.host.library.toolkit.Logger;
import com.galdetix.host.library.toolkit.OatState;
import com.galdetix.host.library.toolkit.PluginStateStore;
import com.galdetix.plugin.api.IBridgeProvider;
import com.galdetix.plugin.api.host.IHostComponentBridge;
import com.galdetix.plugin.api.plugin.IPluginCheckBridge;
import com.galdetix.plugin.api.plugin.IPluginSetupBridge;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * @description 插件安装
 */
public class PluginInstaller {

    /**
     * Plugin ids whose path state was 0 at loader creation or whose oat folder was deleted; read
     * through isMarkedDirty and not cleared anywhere in this class.
     */
    private static CopyOnWriteArraySet<String> dirtyPlugins = new CopyOnWriteArraySet();

    /**
     * Filled only after checkPluginBridge succeeds; installing the same id again replaces the
     * earlier entry.
     */
    private static HashMap<String, PluginInfo> pluginInfos = new HashMap<>();

    /**
     * For each component with a class name and at least one filter, loads the class through the
     * plugin loader, instantiates it with its no-arg constructor and registers it once per
     * non-null filter. A failure in one component is caught so the rest still register; classes
     * that are not BroadcastReceivers are skipped.
     */
    private static void registerReceivers(Context context, PluginInfo pluginInfo, ClassLoader loader) {
        if (context == null || pluginInfo == null || loader == null || pluginInfo.receivers == null) {
            return;
        }
        for (ComponentBean componentBean : pluginInfo.receivers) {
            if (componentBean == null) {
                continue;
            }
            String className = componentBean.name;
            List<IntentFilter> filters = componentBean.intentFilters;
            if (TextUtils.isEmpty(className) || filters == null || filters.size() == 0) {
                continue;
            }
            try {

                Class<?> receiverClazz = loader.loadClass(className);
                Object object = receiverClazz.newInstance();
                if (object instanceof BroadcastReceiver) {
                    BroadcastReceiver receiver = (BroadcastReceiver) object;
                    for (IntentFilter filter : filters) {
                        if (filter == null) {
                            continue;
                        }
                        // Registration goes through the plugin's own context; the context argument
                        // is only null-checked.
                        pluginInfo.context.registerReceiver(receiver, filter);
                    }
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
    }

    /**
     * Builds the plugin's loader, running the oat clean-up and state marking first; returns null
     * on a null context or empty path.
     */
    private static ClassLoader createClassLoader(Context context, String pluginId, String apkFilePath) {
        EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_CREATE_LOADER_STEP_01);
        if (context == null || TextUtils.isEmpty(apkFilePath)) {
            return null;
        }

        File apkFile = new File(apkFilePath);
        /**
         * 以插件路径的哈希值作为插件标识
         */
        String flag = String.valueOf(apkFilePath.hashCode());

        int pluginState = PluginStateStore.getState(flag);
        // State 0 is treated as a path not loaded before, so the plugin is flagged dirty.
        if (pluginState == 0) {
            dirtyPlugins.add(pluginId);
        }
        File pluginDir = apkFile.getParentFile();
        // The opt folder beside the APK is the optimized-dex directory handed to DexClassLoader;
        // the result of mkdirs is not checked.
        File optFile = new File(pluginDir, "opt");
        if (!optFile.exists() || !optFile.isDirectory()) {
            optFile.mkdirs();
        }
        ClassLoader classLoader;
        File oatFile = new File(pluginDir, "oat");
        EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_CREATE_LOADER_STEP_02);
        // Runs before markLoaded so it reads the state left by earlier loads of this path.
        deleteOatIfHostChanged(pluginId, flag, oatFile);
        EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_CREATE_LOADER_STEP_03);
        PluginStateStore.markLoaded(flag);
        // The host's loader is the parent, so classes the host already has, such as the shared
        // bridge interfaces, resolve to the host's copies; no native library path is given.
        classLoader = new DexClassLoader(apkFilePath, optFile.getAbsolutePath(), null, context.getClassLoader());
        EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_CREATE_LOADER_STEP_04);
        return classLoader;
    }

    static boolean isMarkedDirty(String pluginId) {
        return dirtyPlugins.contains(pluginId);
    }

    /**
     * Reads the archive's manifest without installing it and points sourceDir and publicSourceDir
     * at the file, since getResourcesForApplication needs them to open an uninstalled APK; returns
     * null when the archive cannot be parsed.
     */
    private static PackageInfo parsePackageInfo(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo install = null == pm ? null : pm.getPackageArchiveInfo(filePath,
                PackageManager.GET_ACTIVITIES
                        | PackageManager.GET_PROVIDERS
                        | PackageManager.GET_RECEIVERS
                        | PackageManager.GET_SERVICES
                        | PackageManager.GET_META_DATA);
        if (install != null && install.applicationInfo != null) {
            install.applicationInfo.sourceDir = filePath;
            install.applicationInfo.publicSourceDir = filePath;
            return install;
        }
        return null;
    }

    /**
     * Null until install for that id has passed the bridge check.
     */
    public static PluginInfo getPluginInfo(String pluginId) {
        return pluginInfos.get(pluginId);
    }

    /**
     * Returns false and calls onFailed with -1, -2, -5 or -3 on each failure path; returns true
     * once the bridge check passes, even if later setup throws.
     */
    public static boolean install(final Application application,
                                  final String pluginId,
                                  final String pluginFilePath,
                                  final InstallCallback installCallback) {

        if (application == null || TextUtils.isEmpty(pluginId) || TextUtils.isEmpty(pluginFilePath)) {
            if (null != installCallback) {
                installCallback.onFailed(-1);
            }
            Logger.info("正在安装插件，安装失败，未初始化");
            EventReporter.reportAction(pluginId, Event.ACTION.INSTALL_FAILED_03);
            EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_FAILED_03);
            return false;
        }
        EventReporter.reportEvent(pluginId,Event.EVENT.EVENT_INSTALL_STEP_03);
        long createLoaderStartTime = System.currentTimeMillis();
        // A null loader is not rejected here; it makes checkPluginBridge return false, giving code
        // -3.
        ClassLoader classLoader = createClassLoader(application, pluginId, pluginFilePath);
        EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_16);
        Logger.info("正在安装插件【" + pluginId + "】，创建ClassLoader完成，耗时：" + (System.currentTimeMillis() - createLoaderStartTime));

        long parsePackageInfoStartTime = System.currentTimeMillis();
        Resources resources;
        PackageInfo packageInfo;
        if (PluginStateChecker.isInstalled(pluginId)) {
            EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_04);
            // On a cache miss the freshly parsed value is stored, which can be null if parsing
            // failed.
            packageInfo = PluginCache.get(pluginId);
            if (packageInfo == null) {
                PluginCache.remove(pluginId);
                packageInfo = parsePackageInfo(application, pluginFilePath);
                PluginCache.put(pluginId,packageInfo);
            }
            EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_05);
        }else{
            EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_06);
            packageInfo = parsePackageInfo(application, pluginFilePath);
            EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_07);
        }
        EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_08);
        // createResources returns null for a null PackageInfo, so both failures reach the single
        // check below.
        resources = createResources(application, packageInfo);
        EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_09);
        if (null == packageInfo || null == resources) {
            if (null != installCallback) {
                installCallback.onFailed(-2);
            }
            Logger.info("正在安装插件【" + pluginId + "】，安装失败，解析PackageInfo或创建Resource失败");
            EventReporter.reportAction(pluginId, Event.ACTION.INSTALL_FAILED_04);
            EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_FAILED_04);
            return false;
        }

        // Fails when the plugin's metadata lacks a true support_androidx flag, since the host side
        // is fixed to true.
        boolean androidXSupportMatch = checkAndroidXSupport(packageInfo);
        if (!androidXSupportMatch) {
            if (null != installCallback) {
                installCallback.onFailed(-5);
            }
            Logger.info("正在安装插件【" + pluginId + "】，安装失败，宿主插件对AndroidX支持不一致");
            EventReporter.reportAction(pluginId, Event.ACTION.INSTALL_FAILED_06);
            EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_FAILED_06);
            return false;
        }

        PluginInfo info = new PluginInfo();
        info.packageInfo = packageInfo;

        long parseManifestStartTime = System.currentTimeMillis();
        List<ComponentBean> componentBeans;

        // Checked again rather than reused, so state changed by the earlier calls is reflected.
        if (PluginStateChecker.isInstalled(pluginId)){
            EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_10);
            componentBeans = PluginCache.getComponents(pluginId);
            if (null == componentBeans) {
                componentBeans = ManifestParser.parse(pluginFilePath);
                PluginCache.putComponents(pluginId,componentBeans);
            }
            EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_11);
        }else{
            EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_12);
            componentBeans = ManifestParser.parse(pluginFilePath);
            EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_13);
        }

        EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_14);
        // Every parsed component becomes a receiver candidate; a null list leaves info.receivers
        // null and registerReceivers does nothing.
        if (componentBeans != null) {
            for (ComponentBean componentBean : componentBeans) {
                if (componentBean == null) {
                    continue;
                }
                Logger.info("正在安装插件，解析Receiver = " + componentBean.name
                        + ", intent-filter = " + ManifestParser.describeFilters(componentBean.intentFilters));
            }
            info.receivers = componentBeans;
        }

        EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_15);
        long parsePackageInfoEndTime = System.currentTimeMillis();
        // The first figure spans PackageInfo, resources, AndroidX check and manifest parsing; the
        // second covers only the manifest part.
        Logger.info("正在安装插件【" + pluginId + "】，解析插件包完成，总耗时："
                + (parsePackageInfoEndTime - parsePackageInfoStartTime)
                + "， 其中解析AndroidManifest耗时：" + (parsePackageInfoEndTime - parseManifestStartTime));

        // The same callback object is given both to the PluginContext and, below, to the plugin's
        // setup bridge.
        PluginCallback hostComponentBridge = new PluginCallback(pluginId);

        info.context = new PluginContext(application, classLoader, resources, hostComponentBridge);

        EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_17);
        if (checkPluginBridge(classLoader, info)) {
            EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_18);
            Logger.info("正在安装插件【" + pluginId + "】，检查插件运行成功");
            // Stored before onSuccess so callers can already look up the PluginInfo from the
            // callback.
            pluginInfos.put(pluginId, info);
            Logger.info("插件安装成功【" + pluginId + "】");
            /**
             * 上报插件安装成功
             */
            EventReporter.reportAction(pluginId, Event.ACTION.SUCCESS);
            EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_SUCCESS);
            if (null != installCallback) {
                installCallback.onSuccess();
            }
            EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_19);
            // Any Exception from setup, receiver registration or the Application is caught after
            // onSuccess has fired; onReady is then skipped but install still returns true.
            try {
                {
                    IPluginSetupBridge pluginSetupBridge = info.pluginBridgeProvider.getBridge(IPluginSetupBridge.KEY, IPluginSetupBridge.class);
                    if (pluginSetupBridge != null) {
                        Bundle paramsBundle = new Bundle();
                        paramsBundle.putString("EXTRA_HOST_VERSION_NAME", BuildConfig.VERSION_NAME);
                        paramsBundle.putInt("EXTRA_HOST_VERSION_CODE", BuildConfig.VERSION_CODE);
                        pluginSetupBridge.setupPlugin(paramsBundle, info.context, application);
                        // Runs after setupPlugin, so the plugin receives the host bridge only once
                        // it has the host version data and context.
                        pluginSetupBridge.putHostBridge(IHostComponentBridge.KEY, hostComponentBridge);
                    }
                }
                EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_20);
                registerReceivers(application, info, classLoader);
                EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_21);
                // Never null here: the loader is non-null because the bridge check passed, and a
                // plain Application is used as fallback.
                Application pluginApplication = createApplication(info, classLoader);
                if (null != pluginApplication) {
                    EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_22);
                    if (info.context instanceof PluginContext) {
                        ((PluginContext) info.context).setApplication(pluginApplication);
                    }
                    long onCreateStartTime = System.currentTimeMillis();
                    // Called after attachBaseContext inside createApplication, so the plugin
                    // Application already sees the plugin context.
                    pluginApplication.onCreate();
                    Logger.info("正在运行插件【" + pluginId + "】，运行插件Application.OnCreate()，耗时：" + (System.currentTimeMillis() - onCreateStartTime));
                    EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_23);
                }
                if (null != installCallback) {
                    installCallback.onReady();
                }
                EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_24);
            } catch (Exception e) {
                e.printStackTrace();
                EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_STEP_25);
            }
            return true;
        }
        // Reached only when checkPluginBridge fails; unlike the other failure paths, onFailed runs
        // after the events are reported.
        Logger.info("正在安装插件【" + pluginId + "】，安装失败，检测插件运行失败");
        EventReporter.reportAction(pluginId, Event.ACTION.INSTALL_FAILED_05);
        EventReporter.reportEvent(pluginId, Event.EVENT.EVENT_INSTALL_FAILED_05);
        if (null != installCallback) {
            installCallback.onFailed(-3);
        }
        return false;
    }

    /**
     * 宿主版本变化时清除插件缓存，API大于28时再删除插件 oat 文件夹
     *
     * @param pluginId 插件标识
     * @param flag     插件路径标识
     * @param oatFile  插件 oat 文件夹
     */
    private static void deleteOatIfHostChanged(String pluginId, String flag, File oatFile) {
        // Once the state for this path equals the deleted value, later loads skip all clean-up.
        // Otherwise the cached PackageInfo and components are dropped on every API level, but the
        // oat folder is deleted and the plugin flagged dirty only from API 29 (Q) up; on API 28
        // only the cache is cleared.
        if (PluginStateStore.getState(flag) == OatState.getDeletedValue()) {
            return;
        }
        PluginCache.remove(pluginId);
        // Android 10 以下不删除 oat 文件夹
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        if (oatFile != null && oatFile.exists() && oatFile.isDirectory()) {
            FileDeleter.delete(oatFile);
            dirtyPlugins.add(pluginId);
            Logger.info("正在安装插件【" + pluginId + "】，因宿主版本变化，删除OAT文件：" + oatFile.getAbsolutePath());
        }
    }

    /**
     * Instantiates the Application class named in the plugin manifest, falling back to a plain
     * Application when none is named or it cannot be created, then attaches the plugin context as
     * its base.
     */
    private static Application createApplication(PluginInfo pluginInfo,
                                                 ClassLoader classLoader) {
        if (pluginInfo == null || classLoader == null) {
            return null;
        }

        Application pluginApplication = null;
        if (pluginInfo.packageInfo != null
                && pluginInfo.packageInfo.applicationInfo != null
                && !TextUtils.isEmpty(pluginInfo.packageInfo.applicationInfo.className)) {

            try {
                Class<?> applicationClass = classLoader.loadClass(pluginInfo.packageInfo.applicationInfo.className);
                Object object = applicationClass.newInstance();
                if (object instanceof Application) {
                    pluginApplication = (Application) object;
                }

            } catch (Throwable tr) {
                tr.printStackTrace();
            }

        }

        if (pluginApplication == null) {
            pluginApplication = new Application();
        }

        try {
            // attachBaseContext is protected on ContextWrapper, so it is reached through
            // reflection; a failure leaves the Application without a base context.
            Method method = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            method.setAccessible(true);
            method.invoke(pluginApplication, pluginInfo.context);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        return pluginApplication;
    }

    /**
     * Loads a fixed provider class from the plugin, calls its static getInstance, and passes only
     * if the result is an IBridgeProvider whose check bridge returns "success". Only then is the
     * provider saved on info for the setup step; any Throwable yields false.
     */
    private static boolean checkPluginBridge(ClassLoader classLoader,
                                             PluginInfo info) {
        if (classLoader == null || info == null) {
            return false;
        }

        try {
            Class checkCls = classLoader.loadClass("com.galdetix.plugin.library.PluginBridgeProvider");
            Method method = checkCls.getDeclaredMethod("getInstance");

            Object object = method.invoke(null);
            if (object instanceof IBridgeProvider) {
                IBridgeProvider pluginBridgeProvider = (IBridgeProvider) object;
                IPluginCheckBridge checkBridge = pluginBridgeProvider.getBridge(
                        IPluginCheckBridge.KEY,
                        IPluginCheckBridge.class);
                if (checkBridge != null) {

                    if ("success".equals(checkBridge.checkValue())) {
                        info.pluginBridgeProvider = pluginBridgeProvider;
                        return true;
                    }

                }

            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        return false;
    }

    /**
     * Bundle.getBoolean returns false for a missing key, so a plugin without the flag does not
     * match the host's fixed true; a null PackageInfo or ApplicationInfo also fails.
     */
    private static boolean checkAndroidXSupport(PackageInfo packageInfo) {
        boolean pass = false;

        if (packageInfo != null && packageInfo.applicationInfo != null) {
            Bundle metaData = packageInfo.applicationInfo.metaData;

            boolean pluginSuppport = false;
            String META_FLAG_ANDROIDX_SUPPORT = "support_androidx";
            if (null != metaData) {
                pluginSuppport = metaData.getBoolean(META_FLAG_ANDROIDX_SUPPORT);
            }
            // 宿主始终支持AndroidX
            boolean hostSuppport = true;
            Logger.info("正在安装插件【" + packageInfo.packageName + "】，判断宿主与插件对AndroidX的支持是否一致：宿主【" + hostSuppport + "】，插件【" + pluginSuppport + "】");
            pass = hostSuppport == pluginSuppport;
        }
        return pass;
    }

    /**
     * Needs a non-null context; returns null when any input is missing or the package manager
     * throws NameNotFoundException.
     */
    private static Resources createResources(Context context, PackageInfo packageInfo) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null && packageInfo != null && packageInfo.applicationInfo != null) {
                return pm.getResourcesForApplication(packageInfo.applicationInfo);
            }
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }

        return null;
    }

}
