package com.melrevik.libclean.tencent.scan;

/**
 * Progress of a scan: update() while files are found, updateEnd(group) when a group is complete.
 */
public interface ScanProcessListener {
    void update();

    /**
     * For plain update() calls, TencentCleanBase passes 0 on as fileGroup.
     */
    void updateEnd(int fileGroup);
}
