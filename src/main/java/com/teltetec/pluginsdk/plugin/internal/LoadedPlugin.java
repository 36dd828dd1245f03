/*
 * Loads one plugin APK from a file path and holds what the host needs to run it. The constructor
 * parses the archive through the package manager, rejects a package name the manager already
 * holds, builds the plugin's Resources and class loader, indexes its activities by class name,
 * creates its manifest receivers and registers them on the host application, then wires a
 * PluginApplication and a PluginLauncher to that class loader and those resources. The launcher
 * reads this object's activity map, class loader, host context and proxy resolver when it
 * redirects activity launches, so the constructor must finish before the launcher is used.
 */
package com.teltetec.pluginsdk.plugin.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.text.TextUtils;

import com.common.interactive.plugin.PluginApplication;
import com.common.interactive.plugin.PluginClassLoader;
import com.teltetec.apkparser.ApkParser;
import com.teltetec.apkparser.model.AndroidComponent;
import com.teltetec.apkparser.model.AndroidManifest;
import com.teltetec.apkparser.model.IntentFilter;
import com.teltetec.pluginsdk.plugin.PluginManager;
import com.teltetec.pluginsdk.tool.statistics.StatisticsReporter;
import com.teltetec.pluginsdk.utils.CollectionUtils;
import com.teltetec.pluginsdk.utils.ReflectWrapper;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadedPlugin {
    public final String pluginPath;
    public final PackageInfo packageInfo;
    public final File nativeLibDir;
    public PluginManager manager;
    public Context hostContext;
    public Resources resources;

    public PluginClassLoader classLoader;

    /**
     * Keyed by the class name from the archive's ActivityInfo and assigned an unmodifiable view in
     * the constructor, so hasActivity and getActivityInfo see exactly the activities declared in
     * the APK.
     */
    public Map<String, ActivityInfo> activityInfos;

    public PluginLauncher launcher;

    public PluginApplication pluginApplication;

    public PluginInfo pluginInfo;

    /**
     * Each LoadedPlugin gets its own resolver, so proxy-slot counters and the cache are not shared
     * between plugins.
     */
    public ProxyActivityResolver proxyResolver = new ProxyActivityResolver();

    public LoadedPlugin(PluginManager manager, Context context,
                        String pluginPath) throws Exception {
        this.manager = manager;
        this.hostContext = context;
        this.pluginPath = pluginPath;
        PackageManager packageManager = context.getPackageManager();

        // pluginPath must name an archive the package manager can parse; the result is
        // dereferenced at once, so an unparseable file makes the constructor throw before anything
        // is registered.
        packageInfo = packageManager.getPackageArchiveInfo(pluginPath,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                        | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS
                        | PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA);

        // Both source paths point at the APK so that getResourcesForApplication below builds
        // Resources from this archive.
        packageInfo.applicationInfo.sourceDir = pluginPath;
        packageInfo.applicationInfo.publicSourceDir = pluginPath;

        // The duplicate check runs before any class loader, receiver or WebView asset work, so
        // loading the same package twice leaves the first load untouched.
        if (manager.getPlugin(packageInfo.packageName) != null) {
            throw new RuntimeException("plugin has already been loaded : " + packageInfo.packageName);
        }

        pluginInfo = new PluginInfo();
        pluginInfo.versionCode = packageInfo.versionCode;
        pluginInfo.versionName = packageInfo.versionName;
        pluginInfo.packageName = packageInfo.packageName;
        pluginInfo.path = pluginPath;

        //获取当前插件的channel
        if (packageInfo.applicationInfo.metaData != null) {
            // A missing key yields an empty string; with no meta-data bundle at all, channel stays
            // null.
            pluginInfo.channel = packageInfo.applicationInfo.metaData.getString("UMENG_CHANNEL", "");
        }

        packageInfo.permissions = new PermissionInfo[0];

        // getDir uses a fixed name, so every loaded plugin shares the same libs directory; it is
        // set here before the class loader receives it as its library search path.
        nativeLibDir = getDir(context, "libs");
        packageInfo.applicationInfo.nativeLibraryDir = nativeLibDir.getAbsolutePath();
        resources = packageManager.getResourcesForApplication(packageInfo.applicationInfo);
        classLoader = createClassLoader(context, pluginPath, nativeLibDir, context.getClassLoader());

        // If the archive lists one activity name twice the later entry wins; a null activities
        // array gives an empty map, not null.
        Map<String, ActivityInfo> activityInfos = new HashMap<>();
        if (packageInfo.activities != null) {
            for (ActivityInfo info : packageInfo.activities) {
                activityInfos.put(info.name, info);
            }
        }

        this.activityInfos = Collections.unmodifiableMap(activityInfos);
        Map<String, ServiceInfo> serviceInfos = new HashMap<>();
        if (packageInfo.services != null) {
            for (ServiceInfo info : packageInfo.services) {
                serviceInfos.put(info.name, info);
            }
        }

        serviceInfos = Collections.unmodifiableMap(serviceInfos);

        // PackageInfo carries no receiver intent filters, so the manifest is parsed directly; a
        // parse failure is only printed, leaves manifest null and skips receiver registration
        // while loading continues. The parser is closed in every case.
        ApkParser parser = ApkParser.create(pluginPath);
        AndroidManifest manifest = null;
        try {
            manifest = parser.getAndroidManifest();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                parser.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (manifest != null) {
            // Each receiver is built through the plugin class loader with its no-arg constructor
            // and registered at runtime on the host application. A failure for one receiver is
            // printed and reported, and the loop moves on.
            for (AndroidComponent component : manifest.receivers) {
                BroadcastReceiver receiver = null;
                try {
                    receiver = (BroadcastReceiver) ReflectWrapper.forName(component.name, true, classLoader)
                            .constructor(new Class[0]).newInstance();
                    List<IntentFilter> intentFilters = component.intentFilters;
                    android.content.IntentFilter systemFilter = new android.content.IntentFilter();

                    if (!CollectionUtils.isEmpty(intentFilters)) {
                        for (IntentFilter filter : intentFilters) {
                            if (!CollectionUtils.isEmpty(filter.actions)) {
                                for (String action : filter.actions) {
                                    systemFilter.addAction(action);
                                }
                            }
                            if (!CollectionUtils.isEmpty(filter.categories)) {
                                for (String category : filter.categories) {
                                    systemFilter.addCategory(category);
                                }
                            }
                            if (!CollectionUtils.isEmpty(filter.dataList)) {
                                for (IntentFilter.IntentData data : filter.dataList) {
                                    if (!TextUtils.isEmpty(data.host)) {
                                        // A blank port is passed as null, which IntentFilter
                                        // treats as any port; a port without a host is never
                                        // added.
                                        systemFilter.addDataAuthority(data.host,
                                                TextUtils.isEmpty(data.port) ? null : data.port);
                                    }
                                    if (!TextUtils.isEmpty(data.scheme)) {
                                        systemFilter.addDataScheme(data.scheme);
                                    }
                                }
                            }
                        }
                    }
                    manager.getApplication().registerReceiver(receiver, systemFilter);
                } catch (Exception e) {
                    e.printStackTrace();
                    StatisticsReporter.reportPluginError(e);
                }
            }
        }

        // Created only after the activity map and class loader are set, because its redirects read
        // both through this object.
        launcher = new PluginLauncher(this);

        // Runs over the host application's context but takes classes, native libraries and
        // resources from the fields built above, and hands component launches to the launcher.
        pluginApplication = new PluginApplication();
        //setup context base
        pluginApplication.setHostApplicationContextAsBase(PluginManager.getInstance().getApplication());
        pluginApplication.setDexPath(pluginPath);
        pluginApplication.setPluginClassLoader(classLoader);
        pluginApplication.setLibrarySearchPath(nativeLibDir.getAbsolutePath());
        pluginApplication.setPluginComponentLauncher(launcher);
        pluginApplication.setPluginResources(this.resources);
        // Skipped when Resources could not be built.
        if (this.resources != null) {
            WebViewHelper.addWebViewAssets(hostContext, this.resources.getAssets());
        }
    }

    public ActivityInfo getActivityInfo(String activity) {
        return activityInfos.get(activity);
    }

    public PluginApplication getPluginApplication() {
        return pluginApplication;
    }

    /**
     * Optimized dex goes to the host's private dex directory, shared by all plugins like the libs
     * directory; the parent loader is passed through as given.
     */
    public PluginClassLoader createClassLoader(Context context, String apk,
                                               File libsDir, ClassLoader parent) throws Exception {
        File dexOutputDir = getDir(context, "dex");
        String dexOutputPath = dexOutputDir.getAbsolutePath();
        return new PluginClassLoader(apk, dexOutputPath, libsDir.getAbsolutePath(), parent);
    }

    public File getDir(Context context, String subDir) {
        return context.getDir(subDir, Context.MODE_PRIVATE);
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * Only activities declared in the plugin archive count, matched by exact class name with no
     * package check.
     */
    public boolean hasActivity(String className) {
        return activityInfos.containsKey(className);
    }

    public PluginLauncher getLauncher() {
        return launcher;
    }

    public Context getHostContext() {
        return hostContext;
    }

    public String getPluginPath() {
        return pluginPath;
    }

    public String getNativeLibDir() {
        return nativeLibDir.getAbsolutePath();
    }

    public String getPackageName() {
        return packageInfo.packageName;
    }

    public Resources getResources() {
        return resources;
    }

    public ProxyActivityResolver getProxyResolver() {
        return proxyResolver;
    }

}
