/*
 * Wraps an InstalledAppInfo in a BaseItem, set either through the constructor or the setter.
 */
package com.melrevik.libclean.mode;

public class ParentItem extends BaseItem {

    private InstalledAppInfo appInfo;

    public ParentItem() {
    }


    public void setAppInfo(InstalledAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public InstalledAppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Both constructors run BaseItem's constructor, so every ParentItem starts selected.
     */
    public ParentItem(InstalledAppInfo item) {
        this.appInfo = item;
    }

    /**
     * Static, so one value is shared by all ParentItem instances.
     */
    public static long counter;

}
