/*
 * Carries an ApkInfo alongside the selection, level and size state that every BaseItem holds.
 */
package com.melrevik.libclean.mode;

public class ApkItem extends BaseItem {

    public ApkInfo apkInfo;
}
