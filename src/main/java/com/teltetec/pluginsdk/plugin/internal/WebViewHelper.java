/*
 * Adds the APK of the system WebView provider to a plugin AssetManager so that WebView resources
 * resolve through plugin Resources. addWebViewAssets finds the provider package by an SDK-specific
 * route, looks up its source directory through the host's package manager, then adds that path
 * through hidden AssetManager methods called by reflection. Failures along the way are printed and
 * reported rather than thrown, and end as false, null or a fixed default package name.
 */
package com.teltetec.pluginsdk.plugin.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.teltetec.pluginsdk.tool.statistics.StatisticsReporter;
import com.teltetec.pluginsdk.utils.ReflectWrapper;

public class WebViewHelper {
    /**
     * Process-wide flag set only on success; once true, later calls return true without touching
     * the AssetManager they receive.
     */
    public static boolean assetPathAdded = false;

    public static boolean addWebViewAssets(Context hostContext, AssetManager assetManager) {
        if (hostContext != null && assetManager != null) {
            if (!assetPathAdded) {
                String sourceDir = getWebViewSourceDir(hostContext);
                // No package or no source directory gives false and leaves the flag clear, so a
                // later call tries again.
                if (TextUtils.isEmpty(sourceDir)) {
                    return false;
                } else {
                    return assetPathAdded = addAssetPathReflect(assetManager, sourceDir);
                }
            } else {
                return true;
            }
        } else {
            StatisticsReporter.reportPluginError(new Exception("hostContext or assetManager is null"));
            return false;
        }
    }

    public static boolean addAssetPathReflect(AssetManager assetManager, String assetPath) {
        int cookie = 0;
        // From API 24 the shared-library variant is tried first, and a positive cookie means the
        // path was added. A zero cookie or an exception falls through to plain addAssetPath, which
        // is the only attempt below API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                cookie = (Integer) ReflectWrapper.forObject(assetManager)
                        .method("addAssetPathAsSharedLibrary", new Class[]{String.class})
                        .invoke(new Object[]{assetPath});
            } catch (Exception e) {
                e.printStackTrace();
                StatisticsReporter.reportPluginError(new Exception("反射调用addAssetPathAsSharedLibrary失败"));
            }
            if (cookie > 0) {
                return true;
            }
        }
        try {
            cookie = (Integer) ReflectWrapper.forObject(assetManager)
                    .method("addAssetPath", new Class[]{String.class})
                    .invoke(new Object[]{assetPath});
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsReporter.reportPluginError(new Exception("反射调用addAssetPath失败"));
        }

        // A null result fails the Integer unboxing inside the try, so cookie keeps its earlier
        // non-positive value and the method returns false.
        return cookie > 0;
    }

    public static String getWebViewSourceDir(Context hostContext) {
        String pkg = getWebViewPackage();
        if (TextUtils.isEmpty(pkg)) {
            return null;
        } else {
            try {
                PackageManager packageManager = hostContext.getPackageManager();
                // Any lookup failure, such as the package not being installed, is reported and
                // returns null.
                PackageInfo packageInfo = packageManager.getPackageInfo(pkg, PackageManager.GET_SHARED_LIBRARY_FILES);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                return applicationInfo.sourceDir;
            } catch (Exception e) {
                e.printStackTrace();
                StatisticsReporter.reportPluginError(new Exception("获取webview资源路径失败"));
                return null;
            }
        }
    }

    public static String getWebViewPackage() {
        // Example: SDK 22 reads the name from WebViewFactory; SDK 30 falls to the default branch
        // and, being above KITKAT_WATCH, uses the WebView context; SDK 19 returns null, so
        // addWebViewAssets returns false.
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.LOLLIPOP:
            case Build.VERSION_CODES.LOLLIPOP_MR1:
                return getWebViewPackageFromFactory();
            case Build.VERSION_CODES.M:
                return getWebViewPackageForApi23();
            case Build.VERSION_CODES.N:
                return getWebViewPackageFromContext();
            case Build.VERSION_CODES.N_MR1:
            case Build.VERSION_CODES.O:
                return getWebViewPackageDefault();
            default:
                return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH ? null : getWebViewPackageDefault();
        }
    }

    public static String getWebViewPackageFromFactory() {
        try {
            return (String) ReflectWrapper.forName("android.webkit.WebViewFactory")
                    .method("getWebViewPackageName", new Class[0]).invoke(new Object[0]);
        } catch (Throwable e) {
            e.printStackTrace();
            StatisticsReporter.reportPluginError(new Exception("获取webview包名失败"));
            // Any Throwable, not only an Exception, falls back to a fixed default package name.
            return "com.google.android.webview";
        }
    }

    public static String getWebViewPackageForApi23() {
        return getWebViewPackageFromFactory();
    }

    public static String getWebViewPackageDefault() {
        return getWebViewPackageFromContext();
    }

    public static String getWebViewPackageFromContext() {
        try {
            Context webViewContext = (Context) ReflectWrapper.forName("android.webkit.WebViewFactory")
                    .method("getWebViewContextAndSetProvider", new Class[0]).invoke(new Object[0]);
            // The name comes from the provider context the factory returns; a null context or
            // application info is reported and also ends with the fixed default name.
            if (webViewContext != null && webViewContext.getApplicationInfo() != null) {
                return webViewContext.getApplicationInfo().packageName;
            }
            StatisticsReporter.reportPluginError(new Exception("获取webview包名失败"));
        } catch (Throwable e) {
            e.printStackTrace();
            StatisticsReporter.reportPluginError(new Exception("获取webview包名失败"));
        }
        return "com.google.android.webview";
    }
}
