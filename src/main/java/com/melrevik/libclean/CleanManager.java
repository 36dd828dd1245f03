package com.melrevik.libclean;

import android.content.Context;
import android.util.Log;

import com.melrevik.libclean.datacenter.DataCenter;
import com.melrevik.libclean.executor.BackgroundExecutor;
import com.melrevik.libclean.mode.ApkItem;
import com.melrevik.libclean.mode.BaseItem;
import com.melrevik.libclean.mode.CacheItem;
import com.melrevik.libclean.mode.ListItem;
import com.melrevik.libclean.mode.ScanFileItem;
import com.melrevik.libclean.mode.ScanItemGroup;
import com.melrevik.libclean.scan.CacheJunkScanner;
import com.melrevik.libclean.scan.IScanResult;
import com.melrevik.libclean.scan.JunkScanner;
import com.melrevik.libclean.scan.ResidueScanner;
import com.melrevik.libclean.scan.SystemCacheScanner;
import com.melrevik.libclean.scan.UnusedApkScanner;
import com.melrevik.libclean.utils.AppContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Entry of the junk cleaner: startScan runs the system-cache, cache-junk, uninstall-residue and
 * unused-APK scans in the background and reports IScanResult.STATE_DONE; clean deletes the
 * selected items' files.
 */
public final class CleanManager {
    private static final String TAG = "CleanManager";
    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile CleanManager instance;

    private final boolean debug;
    private final SystemCacheScanner systemCacheScanner = new SystemCacheScanner();
    private final CacheJunkScanner cacheJunkScanner = new CacheJunkScanner();
    private final ResidueScanner residueScanner = new ResidueScanner();
    private final UnusedApkScanner unusedApkScanner = new UnusedApkScanner();
    private final List<JunkScanner> scanners = new ArrayList<>();
    private volatile IScanResult listener;
    private volatile boolean scanning;
    private volatile boolean stopped;
    private volatile boolean cleaned;
    private volatile List<ScanItemGroup> groups = Collections.emptyList();
    private volatile long scannedSize;
    private volatile long cleanSize;

    private CleanManager(boolean debug) {
        this.debug = debug;
        // This is the scan order. cacheJunkScanner.buildResult reads systemCacheScanner after both
        // have run.
        Collections.addAll(scanners, systemCacheScanner, cacheJunkScanner, residueScanner, unusedApkScanner);
    }

    /** @param debug log the scan's steps */
    public static CleanManager getInstance(Context context, boolean debug) {
        // The context is set on every call, but debug takes effect only on the first call, which
        // creates the instance.
        AppContextHolder.init(context);
        if (instance == null) {
            synchronized (CleanManager.class) {
                if (instance == null) {
                    instance = new CleanManager(debug);
                }
            }
        }
        return instance;
    }

    public void setScanResultListener(IScanResult listener) {
        this.listener = listener;
        // Each scanner reports to the same listener directly.
        for (JunkScanner scanner : scanners) {
            scanner.setListener(listener);
        }
    }

    /** Marks the page's scanning state; leaving it (false) stops a running scan. */
    public void setScanning(boolean scanning) {
        this.scanning = scanning;
        if (!scanning) {
            stopScanners();
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Starts a scan in the background; calcSizeOnly only adds up sizes and lists no items. */
    public void startScan(final boolean calcSizeOnly) {
        // Both flags are reset before the job starts. Otherwise a previous stop would end the new
        // scan at once, and getGarbageSize would keep reporting 0.
        stopped = false;
        cleaned = false;
        BackgroundExecutor.execute(() -> runScan(calcSizeOnly));
    }

    private void runScan(boolean calcSizeOnly) {
        // Installed apps are read again on every scan, so installs and removals since the last
        // scan count.
        DataCenter.getInstance(AppContextHolder.getContext()).loadInstalledApps();
        for (JunkScanner scanner : scanners) {
            // After a stop, the remaining scanners are cleared instead of run. The result is still
            // built and STATE_DONE is still sent.
            if (stopped) {
                scanner.clear();
                continue;
            }
            log("scan " + scanner.getClass().getSimpleName());
            scanner.scan(calcSizeOnly);
        }
        List<ScanItemGroup> result = new ArrayList<>();
        addGroup(result, cacheJunkScanner.buildResult(systemCacheScanner));
        addGroup(result, residueScanner.createResult());
        addGroup(result, unusedApkScanner.createResult());
        long size = 0;
        for (JunkScanner scanner : scanners) {
            size += scanner.getScannedSize();
        }
        // A whole new list is swapped in, so readers of getGroups never see a half-built one.
        groups = result;
        scannedSize = size;
        log("scan end, " + size + " bytes" + (stopped ? " (stopped)" : ""));
        // Read once, so a listener changed during this call cannot turn null between the check and
        // the use.
        IScanResult l = listener;
        if (l != null) {
            l.scanState(IScanResult.STATE_DONE);
        }
    }

    private static void addGroup(List<ScanItemGroup> result, ScanItemGroup group) {
        if (group != null) {
            result.add(group);
        }
    }

    public void stopScan() {
        scanning = false;
        stopScanners();
    }

    private void stopScanners() {
        stopped = true;
        for (JunkScanner scanner : scanners) {
            scanner.setScanEnabled(false);
        }
    }

    /** Bytes found by the last scan. */
    public long getScannedSize() {
        return scannedSize;
    }

    /** Bytes of the selected junk of the last scan; 0 once it was cleaned. */
    public long getGarbageSize() {
        if (cleaned) {
            return 0;
        }
        // Sums the three scanners that make result groups; systemCacheScanner is not asked.
        return cacheJunkScanner.getSelectedSize() + residueScanner.getSelectedSize() + unusedApkScanner.getSelectedSize();
    }

    public List<ScanItemGroup> getGroups() {
        return groups;
    }

    /** The top-level items of all result groups. */
    public Collection<BaseItem> getGarbageItems() {
        // A new list on each call; a group whose item list is null adds nothing.
        List<BaseItem> all = new ArrayList<>();
        for (ScanItemGroup group : groups) {
            if (group.getItems() != null) {
                all.addAll(group.getItems());
            }
        }
        return all;
    }

    /** Deletes the files of the selected items (level 1; for a partly selected group, its selected children). */
    public void clean() {
        long size = 0;
        for (BaseItem item : getGarbageItems()) {
            size += clean(item, false);
        }
        // cleaned is not set here; callers set it through setCleaned.
        cleanSize = size;
        log("cleaned " + size + " bytes");
    }

    private long clean(BaseItem item, boolean parentSelected) {
        // Level-1 and level-2 items are visited on their own; deeper items are visited only under
        // a selected parent.
        if (item == null || !(parentSelected || item.getLevel() == 1 || item.getLevel() == 2)) {
            return 0;
        }
        // A CacheItem frees nothing itself. Its children count, and all of them when the CacheItem
        // is level 1.
        if (item instanceof CacheItem) {
            List<BaseItem> children = ((CacheItem) item).children;
            long size = 0;
            if (children != null) {
                for (BaseItem child : children) {
                    size += clean(child, parentSelected || item.getLevel() == 1);
                }
            }
            return size;
        }
        if (!parentSelected && item.getLevel() != 1) {
            return 0;
        }
        List<String> paths = null;
        if (item instanceof ScanFileItem) {
            paths = ((ScanFileItem) item).paths;
        } else if (item instanceof ListItem) {
            paths = ((ListItem) item).values;
        } else if (item instanceof ApkItem && ((ApkItem) item).apkInfo != null) {
            paths = Collections.singletonList(((ApkItem) item).apkInfo.path);
        }
        boolean deleted = false;
        if (paths != null) {
            for (String path : paths) {
                // Every path is tried, even after one fails.
                deleted |= path != null && delete(new File(path));
            }
        }
        // The whole item.size counts if any path was deleted. Paths A and B with only A gone still
        // report item.size.
        return deleted ? item.size : 0;
    }

    private static boolean delete(File file) {
        // Children go first, since File.delete fails on a non-empty directory. listFiles is null
        // for a plain file.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Only the top file's result is returned. A child that fails to delete keeps the directory
        // in place, so this gives false.
        return file.delete();
    }

    /** Bytes freed by the last clean. */
    public long getCleanSize() {
        return cleanSize;
    }

    public void setCleaned(boolean cleaned) {
        this.cleaned = cleaned;
    }

    private void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
