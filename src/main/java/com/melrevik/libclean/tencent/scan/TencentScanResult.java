package com.melrevik.libclean.tencent.scan;

import java.util.ArrayList;

/**
 * What one clean removed: the items and the bytes freed.
 */
public class TencentScanResult {
    public final ArrayList<?> items;
    public final long size;

    public TencentScanResult(ArrayList<?> items, long size) {
        this.items = items;
        this.size = size;
    }
}
