/*
 * Finds leftover files of apps that are no longer installed, using rows of residue_table that hold
 * an encoded relative path, app name and package, plus a group id. scanAll opens the database when
 * needed and hands off to scanResidueDatabase. That method resolves each path against the primary
 * root and then the secondary root. It drops rows of installed or own packages and rows whose file
 * size is zero, and merges the rest into one ListItem per group id. The groups reach items only
 * after the whole cursor is read, and createResult wraps them under one titled group.
 */
package com.melrevik.libclean.scan;

import android.database.Cursor;
import android.text.TextUtils;

import com.melrevik.libclean.ScanProvider;
import com.melrevik.libclean.datacenter.DataCenter;
import com.melrevik.libclean.db.PicDbHelper;
import com.melrevik.libclean.mode.BaseItem;
import com.melrevik.libclean.mode.InstalledAppInfo;
import com.melrevik.libclean.mode.ListItem;
import com.melrevik.libclean.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class ResidueScanner extends JunkScanner {

    public static final String uninstallResidueTitle = "卸载残留";

    /**
     * Walks every installed app on each call, so each cursor row costs one pass over the installed
     * list. An empty or null name counts as not installed.
     */
    private boolean isInstalledPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        for (InstalledAppInfo info : DataCenter.getInstance(AppContextHolder.getContext()).getInstalledApps().values()) {
            if (packageName.equals(info.packageName)) {
                return true;
            }
        }

        return false;

    }

    /**
     * Merges rows that share an index into one item. Sizes add up and each path is appended, while
     * packageName and extraText take the values of the latest row. For example, two rows with
     * index 7 and sizes 100 and 250 give one item of size 350 with two paths. A new group starts
     * at level 1, which getSelectedSize counts.
     */
    private void addResidue(String filePath, int index, HashMap<Integer, ListItem> residueMap, long size, String appName, String packageName) {
        if (residueMap == null || TextUtils.isEmpty(filePath)) {
            return;
        }

        ListItem residue;
        if (residueMap.containsKey(index) && residueMap.get(index) != null) {
            residue = residueMap.get(index);
        } else {
            residue = new ListItem();
            residue.code = index;
            residue.values = new ArrayList<String>();
            residue.level = 1;
            residueMap.put(index, residue);
        }

        if (residue != null) {
            residue.size += size;
            residue.packageName = packageName;
            residue.extraText = appName;
            residue.values.add(filePath);
        }
    }

    @Override
    public com.melrevik.libclean.mode.ScanItemGroup createResult() {
        // Returns null rather than an empty group when nothing was found. The total reported is
        // scannedSize, not the selected size.
        if (items != null && items.size() > 0) {
            com.melrevik.libclean.mode.ScanItemGroup category = new com.melrevik.libclean.mode.ScanItemGroup();
            category.setPath(uninstallResidueTitle);
            category.setTotalSize(scannedSize);
            category.setItems(items);
            return category;
        }

        return null;
    }

    @Override
    protected void scanAll(boolean onlyMeasure) {
        try {
            if (database == null) {
                database = new PicDbHelper().getDatabase();
            }

            scanResidueDatabase(onlyMeasure);
        } catch (Throwable ignore) {
        }

        // Runs even when the scan failed or stopped early, because any throwable above is
        // swallowed.
        setProgress(6);
    }

    public void scanResidueDatabase(boolean onlyMeasure) {
        if (database == null) {
            return;
        }

        Cursor cursor = null;

        try {
            if (!database.isOpen()) {
                database = new PicDbHelper().getDatabase();
            }

            cursor = database.rawQuery("select * from residue_table", null);
            HashMap<Integer, ListItem> residueMap = new HashMap<Integer, ListItem>();
            while (cursor != null && cursor.moveToNext()) {
                // Stopping here returns before any item is published, so a cancelled scan adds no
                // items, though scannedSize may already include some rows.
                if (!running) return;

                String shortResiduePath = PicDbHelper.decrypt(cursor.getString(cursor.getColumnIndex("encrypted_file_path")));
                String appName = PicDbHelper.decrypt(cursor.getString(cursor.getColumnIndex("app_name")));
                String packageName = PicDbHelper.decrypt(cursor.getString(cursor.getColumnIndex("package")));
                int index = cursor.getInt(cursor.getColumnIndex("pck_name_id"));

                // Rows with no app name or no package are dropped before any file is checked.
                if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(packageName)) {
                    continue;
                }

                // 包名所标识的app已经安装或者是自己，则忽略
                if (isInstalledPackage(packageName) || isOwnPackage(packageName)) {
                    continue;
                }

                String residuePath;
                // Stored paths are relative. The primary SD card is tried before the secondary one,
                // and a row matching neither is skipped.
                if (existsIn(primaryRoot, shortResiduePath)) {
                    residuePath = primaryRoot + shortResiduePath;
                } else if (existsIn(secondaryRoot, shortResiduePath)){
                    residuePath = secondaryRoot + shortResiduePath;
                } else {
                    continue;
                }

                long size = getFileSize(residuePath);
                // A zero size drops the row, so no group is ever built from empty files.
                if (size == 0) {
                    continue;
                }

                scannedSize += size;

                // Measure-only mode counts toward scannedSize but not selectedSize, and builds no
                // items.
                if (onlyMeasure) {
                    continue;
                } else {
                    selectedSize += size;
                }

                addResidue(residuePath, index, residueMap, size, appName, packageName);
            }

            // Groups are appended in HashMap key order, which need not match id order. A stop at
            // this point leaves items partly filled.
            if (!onlyMeasure) {
                for (Integer index : residueMap.keySet()) {
                    if (!running) return;

                    ListItem residue = residueMap.get(index);
                    if(residue != null) {
                        items.add(residue);
                    }
                }
            }
        } catch (Throwable ignore) {

        } finally {
            if(cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignore) {

                }
            }
        }
    }

    @Override
    public long getSelectedSize() {
        // Recomputes the total from items instead of returning selectedSize, so it reflects level
        // changes made after the scan. Only ListItems at level 1 count.
        long totalSize = 0;
        if (items != null && items.size() > 0) {
            for (BaseItem item : items) {
                if (item instanceof ListItem) {
                    ListItem residue = (ListItem) item;
                    if (residue.getLevel() == 1) {
                        totalSize += residue.size;
                    }
                }
            }
        }

        return totalSize;
    }

    @Override
    protected void initData() {
        provider = new ScanProvider(AppContextHolder.getContext()).load();
    }
}
