/*
 * Holds one titled group of scan items with a path, a count and a total size. Count and total size
 * are stored exactly as set and are never computed from the items list, so callers keep the three
 * consistent.
 */
package com.melrevik.libclean.mode;

import java.util.List;

public class ScanItemGroup {

    private int count;

    private List<BaseItem> items;

    private String title;

    private String path;

    private long totalSize;

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getItems.
     */
    public void setItems(List<BaseItem> items) {
        this.items = items;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getPath() {
        return path;
    }

    public List<BaseItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

}
