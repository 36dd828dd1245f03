package com.melrevik.libclean.scan;

import com.melrevik.libclean.datacenter.DataCenter;
import com.melrevik.libclean.mode.InstalledAppInfo;
import com.melrevik.libclean.mode.ScanFileItem;
import com.melrevik.libclean.mode.ScanItemGroup;
import com.melrevik.libclean.utils.AppContextHolder;

import java.util.ArrayList;

/**
 * The system cache: each installed app's cache folder on the SD card (Android/data/PACKAGE/cache),
 * one selected item per app. CacheJunkScanner.buildResult lists it first.
 */
public class SystemCacheScanner extends JunkScanner {
    public static final String SYSTEM_CACHE_NAME = "系统缓存";

    @Override
    protected void scanAll(boolean calcSizeOnly) {
        // Checked between apps. The app being sized when the stop comes may already have a partial
        // size.
        for (InstalledAppInfo app : DataCenter.getInstance(AppContextHolder.getContext()).getInstalledApps().values()) {
            if (!running) {
                break;
            }
            // Skips the host app and apps with a null or empty package name.
            if (isExcluded(app.packageName)) {
                continue;
            }
            setCurrentApp(app.packageName);
            // Only the primary root is looked at; secondaryRoot is not used here.
            String dir = primaryRoot + "/Android/data/" + app.packageName + "/cache";
            long size = getFileSize(dir);
            // A missing or empty cache folder gives no item and adds nothing.
            if (size <= 0) {
                continue;
            }
            // Counted even when calcSizeOnly is set, so a size-only pass gives scannedSize without
            // items.
            scannedSize += size;
            if (!calcSizeOnly) {
                ScanFileItem item = new ScanFileItem();
                // Level 1 makes getSelectedSize count the item.
                item.level = 1;
                item.size = size;
                item.name = app.packageName;
                item.packageName = app.packageName;
                item.description = SYSTEM_CACHE_NAME;
                item.type = ScanFileItem.TYPE_DIR;
                item.fileCount = 1;
                item.paths = new ArrayList<>();
                item.paths.add(dir);
                items.add(item);
                selectedSize += size;
            }
        }
        // Set even when the loop was stopped early.
        setProgress(1);
    }

    @Override
    public ScanItemGroup createResult() {
        // After a size-only scan items is empty, so this returns null even when scannedSize is
        // above 0.
        if (items.isEmpty()) {
            return null;
        }
        ScanItemGroup group = new ScanItemGroup();
        group.setPath(SYSTEM_CACHE_NAME);
        group.setTotalSize(scannedSize);
        group.setItems(items);
        return group;
    }
}
