package com.melrevik.libclean.tencent.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of one cleaner screen, in the order they were added.
 */
public class TencentContent {
    private final List<ScanModel> scanModels = new ArrayList<>();

    public synchronized void clear() {
        scanModels.clear();
    }

    public synchronized void addScanModel(ScanModel model) {
        scanModels.add(model);
    }

    public synchronized List<ScanModel> getScanModels() {
        // Returns a copy, so callers can iterate outside the lock.
        return new ArrayList<>(scanModels);
    }

    /** The group at index type, or null. */
    public synchronized ScanModel getScanModel(int type) {
        // type is a position in adding order. Out of range gives null instead of throwing.
        return type >= 0 && type < scanModels.size() ? scanModels.get(type) : null;
    }

    public synchronized long getTotalSize() {
        long total = 0;
        for (ScanModel model : scanModels) {
            // Adds up each model's totalSize, not its size.
            total += model.getTotalSize();
        }
        return total;
    }

    public synchronized int getGroupCount() {
        return scanModels.size();
    }
}
