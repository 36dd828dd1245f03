package com.melrevik.libclean.tencent.interfaces;

import com.melrevik.libclean.permission.PermissionChecker;
import com.melrevik.libclean.tencent.model.ScanModel;
import com.melrevik.libclean.tencent.model.TencentContent;
import com.melrevik.libclean.tencent.scan.ScanProcessListener;
import com.melrevik.libclean.utils.AppContextHolder;

/**
 * Base of a cleaner screen's data source: the content groups, a scan that reports through
 * scanListener, and the host's dataUpdateListener.
 */
public abstract class TencentCleanBase {
    protected final Object LOCK = new Object();

    public interface DataUpdateListener {
        void update(boolean usingCache);

        void updateEnd();
    }

    /** Set by the host to hear progress and the end of a scan. */
    public volatile DataUpdateListener dataUpdateListener;

    protected final ScanProcessListener scanListener = new ScanProcessListener() {
        @Override
        public void update() {
            // Progress is passed on as group 0, so onScanCallback cannot tell update() from
            // updateEnd(0).
            onScanCallback(0);
        }

        @Override
        public void updateEnd(int fileGroup) {
            onScanCallback(fileGroup);
        }
    };

    /** A scan needs the storage permission. */
    protected boolean canScan() {
        // Checked against the library context held in AppContextHolder.
        return PermissionChecker.hasStoragePermission(AppContextHolder.getContext());
    }

    protected String getString(int resId) {
        // Throws NullPointerException when AppContextHolder has no context yet.
        return AppContextHolder.getContext().getString(resId);
    }

    public abstract boolean isUsingCache();

    public abstract TencentContent getContent();

    public abstract long getTotalSize();

    public abstract boolean isScanFinished();

    protected abstract void onScanCallback(int fileGroup);

    public abstract long getLastScanTime();

    public abstract TencentContent getCachedContent();

    public abstract ScanModel getCleanItem(int type);

    public abstract void setLastScanTime(long lastScanTime);

    public abstract int getGroupCount();
}
