package com.melrevik.libclean.datacenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.melrevik.libclean.mode.InstalledAppInfo;
import com.melrevik.libclean.tencent.scan.TencentScanResult;
import com.melrevik.libclean.utils.AppContextHolder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared data of the cleaner: the user apps installed on the device (loaded from the package
 * manager), the selection state and the last clean's result.
 */
public final class DataCenter {
    private static final DataCenter INSTANCE = new DataCenter();
    private volatile Map<String, InstalledAppInfo> installedApps;
    private volatile boolean lastSelected;
    private volatile TencentScanResult scanResult;

    private DataCenter() {
    }

    public static DataCenter getInstance(Context context) {
        // The context is set only if none is held yet; later contexts are ignored.
        if (AppContextHolder.getContext() == null) {
            AppContextHolder.init(context);
        }
        return INSTANCE;
    }

    /** Reads the installed user apps again (system apps are left out). */
    public synchronized void loadInstalledApps() {
        // LinkedHashMap keeps the package manager's order, which is also the JSON order.
        Map<String, InstalledAppInfo> apps = new LinkedHashMap<>();
        Context context = AppContextHolder.getContext();
        if (context != null) {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo p : packages) {
                ApplicationInfo ai = p.applicationInfo;
                // Only packages flagged as system are skipped. A package without applicationInfo
                // is kept, with a null installPath.
                if (ai != null && (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                InstalledAppInfo info = new InstalledAppInfo();
                info.packageName = p.packageName;
                info.versionCode = (int) p.getLongVersionCode();
                info.installPath = ai != null ? ai.sourceDir : null;
                apps.put(p.packageName, info);
            }
        }
        installedApps = apps;
    }

    public Map<String, InstalledAppInfo> getInstalledApps() {
        // Loads on first use when no scan has loaded the apps yet.
        if (installedApps == null) {
            loadInstalledApps();
        }
        // A read-only view; callers cannot change the shared map.
        return Collections.unmodifiableMap(installedApps);
    }

    public boolean isInstalled(String packageName) {
        return packageName != null && getInstalledApps().containsKey(packageName);
    }

    public InstalledAppInfo getInstalledApp(String packageName) {
        return packageName == null ? null : getInstalledApps().get(packageName);
    }

    /** The installed apps as a JSON array of {packageName, versionCode, installPath}. */
    public String getInstalledAppsJson() {
        // The JSON field names come from the InstalledAppInfo field names.
        return new Gson().toJson(getInstalledApps().values());
    }

    /** Notes the latest selection change made on a result item. */
    public void updateSelected(boolean selected) {
        lastSelected = selected;
    }

    public boolean isLastSelected() {
        return lastSelected;
    }

    public void setScanResult(TencentScanResult result) {
        scanResult = result;
    }

    public TencentScanResult getScanResult() {
        return scanResult;
    }
}
