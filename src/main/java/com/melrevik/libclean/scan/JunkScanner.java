package com.melrevik.libclean.scan;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.melrevik.libclean.ScanProvider;
import com.melrevik.libclean.mode.BaseItem;
import com.melrevik.libclean.mode.ScanItemGroup;
import com.melrevik.libclean.utils.AppContextHolder;

import java.io.File;
import java.util.List;
import java.util.ArrayList;

/**
 * Base of the junk scanners. scan(calcSizeOnly) resets the result, reads the storage roots and runs
 * scanAll; a scanner adds its found size to scannedSize, the part it lists as selected to
 * selectedSize, and its items to items. setScanEnabled(false) stops a running scan.
 */
public abstract class JunkScanner {
    /**
     * Cleared by setScanEnabled(false), possibly from another thread. The loops and sizeOf check
     * it, so a stop takes effect between files.
     */
    protected volatile boolean running;
    protected final List<BaseItem> items = new ArrayList<>();
    protected long scannedSize;
    protected long selectedSize;
    protected String primaryRoot;
    protected String secondaryRoot;
    protected String rootDir;
    protected ScanProvider provider;
    protected SQLiteDatabase database;
    private volatile int progress;
    private volatile IScanResult listener;

    /** Runs the scan on the calling thread. */
    public void scan(boolean calcSizeOnly) {
        // Re-enabled first so that a scanner stopped earlier can run again. clear() then drops the
        // last result, so a second scan does not add to the old sizes.
        setScanEnabled(true);
        clear();
        initData();
        ScanProvider roots = provider != null ? provider : new ScanProvider(AppContextHolder.getContext());
        // A non-empty rootDir overrides the primary root. The secondary root always comes from the
        // provider.
        primaryRoot = !TextUtils.isEmpty(rootDir) ? rootDir : roots.getRootDir();
        secondaryRoot = roots.getSecondaryDir();
        scanAll(calcSizeOnly);
    }

    /** Drops the last result. */
    public void clear() {
        items.clear();
        scannedSize = 0;
        selectedSize = 0;
        progress = 0;
    }

    protected abstract void scanAll(boolean calcSizeOnly);

    protected void initData() {
    }

    /** The result group, or null when nothing was found. */
    public abstract ScanItemGroup createResult();

    /** Bytes of the selected (level 1) items. */
    public long getSelectedSize() {
        // Recomputed from items rather than read from selectedSize. Null items and items of other
        // levels are skipped.
        long size = 0;
        for (BaseItem item : items) {
            if (item != null && item.getLevel() == 1) {
                size += item.size;
            }
        }
        return size;
    }

    public long getScannedSize() {
        return scannedSize;
    }

    public List<BaseItem> getItems() {
        return items;
    }

    public void setScanEnabled(boolean enabled) {
        running = enabled;
    }

    public boolean isRunning() {
        return running;
    }

    public void setListener(IScanResult listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    protected void setProgress(int progress) {
        this.progress = progress;
    }

    protected void setCurrentApp(String name) {
        // Read once, so a concurrent setListener(null) cannot clear it between the check and the
        // call.
        IScanResult l = listener;
        if (l != null && name != null) {
            l.scanning(name);
        }
    }

    protected void onPathScanned(String path) {
        setCurrentApp(path);
    }

    /** The library's host app and its own folders are never cleaned. */
    protected boolean isExcluded(String packageOrPath) {
        // A null or empty name counts as excluded, so callers skip it.
        if (TextUtils.isEmpty(packageOrPath)) {
            return true;
        }
        String own = AppContextHolder.getPackageName();
        // Matches the package name exactly, or any path inside its data folder such as
        // /sdcard/Android/data/PKG/cache.
        return packageOrPath.equals(own) || packageOrPath.contains("/Android/data/" + own);
    }

    protected boolean isOwnPackage(String packageName) {
        return packageName != null && packageName.equals(AppContextHolder.getPackageName());
    }

    /** Whether root + relativePath exists. */
    protected boolean existsIn(String root, String relativePath) {
        // Plain concatenation, so relativePath must start with "/" when root has no trailing
        // slash.
        return !TextUtils.isEmpty(root) && !TextUtils.isEmpty(relativePath) && new File(root + relativePath).exists();
    }

    /** Size of a file, or of everything under a folder; 0 once the scan is stopped. */
    protected long getFileSize(String path) {
        return TextUtils.isEmpty(path) ? 0 : sizeOf(new File(path));
    }

    private long sizeOf(File file) {
        // Once the scan is stopped, everything left returns 0, so sizes from a stopped scan are
        // undercounts.
        if (!running || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable folder, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
