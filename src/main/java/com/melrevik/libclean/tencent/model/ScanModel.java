package com.melrevik.libclean.tencent.model;

/**
 * One group of a scan: name, found size, total and selected size, and a state (0 idle/shown, 2 cleaned).
 */
public class ScanModel {
    private final String name;
    /**
     * size is the found size. totalSize is what TencentContent.getTotalSize adds up.
     */
    private long size;
    private long totalSize;
    private long selectedSize;
    private int state;

    public ScanModel(String name, long size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getSelectedSize() {
        return selectedSize;
    }

    public void setSelectedSize(long selectedSize) {
        this.selectedSize = selectedSize;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Always true here; a subclass can override it.
     */
    public boolean isMultiSelectable() {
        return true;
    }
}
