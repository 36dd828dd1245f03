/*
 * Collects per-app cache junk for a cleaner. runScan first checks each installed app against an
 * encrypted rule database, then walks the rule packages whose type is 1, and finally reports
 * progress 2. For each app, the files found are merged by description into child entries through
 * addFileEntry, QQ and WeChat also get prebuilt JunkModel entries, and the children are wrapped in
 * one CacheItem group that is appended to the inherited items list while scannedSize and
 * selectedSize grow. With calcSizeOnly set, sizes are summed but no items are built. buildResult
 * later puts a system cache group first and sets each group's tri-state level.
 */
package com.melrevik.libclean.scan;

import android.database.Cursor;
import android.text.TextUtils;

import com.melrevik.libclean.SecurityAppInfo;
import com.melrevik.libclean.ScanProvider;
import com.melrevik.libclean.datacenter.DataCenter;
import com.melrevik.libclean.db.PicDbHelper;
import com.melrevik.libclean.mode.BaseItem;
import com.melrevik.libclean.mode.CacheItem;
import com.melrevik.libclean.mode.InstalledAppInfo;
import com.melrevik.libclean.mode.ScanFileItem;
import com.melrevik.libclean.mode.ScanItemGroup;
import com.melrevik.libclean.mode.ToolItem;
import com.melrevik.libclean.storage.StorageHelper;
import com.melrevik.libclean.tencent.model.JunkModel;
import com.melrevik.libclean.tencent.qq.QQManager;
import com.melrevik.libclean.tencent.wechat.other.WechatDirs;
import com.melrevik.libclean.utils.AppContextHolder;
import com.melrevik.libclean.utils.StringHelper;
import com.melrevik.libclean.wechat.scanner.core.WeChatManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CacheJunkScanner extends JunkScanner {
    /**
     * Used as the path label of the ScanItemGroup that buildResult creates.
     */
    public static final String CACHE_JUNK_NAME = "缓存垃圾";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /**
     * Marker inside a rule path; scanWechatAccounts replaces every occurrence of it with each name
     * in WechatDirs.dirNames.
     */
    private static final String PATH_PLACEHOLDER = "********************************";
    /**
     * Joins each file rule to its package row. The single parameter is the encrypted package name,
     * and only rules with proposal = 1 come back, so the file entries made from this query start
     * at level 1.
     */
    private static final String FILE_QUERY_SQL = "select a.encrypted_file_path,a.encrypted_file_desp,a.encrypted_file_tip,a.proposal,b.encrypted_pck_name,b.encrypted_app_name,b.encrypted_tip from file_table as a join package_table as b on a.pck_name_id = b._id where b.encrypted_pck_name = ? and a.proposal = 1";

    @Override
    protected void scanAll(boolean calcSizeOnly) {
        // The boolean is passed straight through; the order of the two passes is fixed in runScan.
        runScan(calcSizeOnly);

    }

    @Override
    protected void initData() {
        // The database is opened only when no handle exists yet; the scan methods reopen it if it
        // has been closed since.
        rootDir = new ScanProvider(AppContextHolder.getContext()).getRootDir();
        if (database == null) {
            database = new PicDbHelper().getDatabase();
        }
    }

    /**
     * Second pass: it walks package rows from the rule table rather than installed apps. For each
     * package it sums the files under its rules that exist under either storage root, and it adds
     * one level-1 group per package with a non-zero total.
     */
    private void scanPackages(boolean calcSizeOnly) {
        if (database == null || !database.isOpen()) {
            return;
        }
        // Only package rows whose type column equals 1 are visited.
        final String SQL = "select * from package_table where type=1";
        String packageName = null;
        String tip = null;
        long subSum = 0;// 该App包下面的所有的缓存大小
        List<BaseItem> subItems = null;
        // One map is reused for every package and cleared per package, so description merging
        // never spans two apps.
        HashMap<String, ScanFileItem> scanFileItems = new HashMap<>();
        Cursor cursor = database.rawQuery(SQL, null);
        String appName = null;
        try {
            while (cursor != null && cursor.moveToNext()) {
                // Returning here still runs the outer finally, so the package cursor is closed;
                // the inner cursor has its own finally.
                if (!running) {
                    return;
                }
                appName = PicDbHelper.decrypt(cursor.getString(cursor
                        .getColumnIndex("encrypted_app_name")));
                // An empty app name skips only this row; later packages are still scanned.
                if (TextUtils.isEmpty(appName)) {
                    continue;
                }
                packageName = PicDbHelper.decrypt(cursor.getString(cursor
                        .getColumnIndex("encrypted_pck_name")));
                tip = PicDbHelper.decrypt(cursor.getString(cursor
                        .getColumnIndex("encrypted_tip")));
                // Exclusion is checked on the decrypted package name, after the app-name check.
                if (isExcluded(packageName)) {
                    continue;
                }
                // This pass reports the app name as the current app, while scanPackageCaches
                // reports the package name.
                setCurrentApp(appName);
                int packageId = cursor.getInt(cursor.getColumnIndex("_id"));
                subItems = new ArrayList<BaseItem>();
                if (database == null || !database.isOpen()) {
                    database = new PicDbHelper().getDatabase();
                }
                Cursor cursorTemp = database.rawQuery("select * from file_table where pck_name_id= ?",
                        new String[]{packageId + ""});
                scanFileItems.clear();
                subSum = 0;
                try {
                    while (cursorTemp != null && cursorTemp.moveToNext()) {
                        if (!running) {
                            return;
                        }
                        String path = PicDbHelper.decrypt(cursorTemp.getString(cursorTemp
                                .getColumnIndex("encrypted_file_path")));
                        String realPath = null;
                        // The rule path is appended directly to the root with no separator. For
                        // example, root "/storage/emulated/0" and path "/Android/data/x/cache"
                        // give "/storage/emulated/0/Android/data/x/cache". Rules found under
                        // neither root are skipped.
                        if (existsIn(primaryRoot, path)) {
                            realPath = primaryRoot + path;
                        } else if (existsIn(secondaryRoot, path)) {
                            realPath = secondaryRoot + path;
                        } else {
                            continue;
                        }
                        String name = PicDbHelper.decrypt(cursorTemp.getString(cursorTemp
                                .getColumnIndex("encrypted_file_desp")));
                        String des = PicDbHelper.decrypt(cursorTemp.getString(cursorTemp
                                .getColumnIndex("encrypted_file_tip")));
                        int proposal = cursorTemp.getInt(cursorTemp
                                .getColumnIndex("proposal"));
                        long size = getFileSize(realPath);
                        // The size counts toward the package total even when calcSizeOnly is set;
                        // only positive sizes become entries.
                        subSum += size;
                        if (!calcSizeOnly && size > 0) {
                            addFileEntry(name, size, des, proposal, realPath, subItems, scanFileItems,
                                    packageName, appName);
                        }
                    }
                    // 缓存按照应用分组，一个应用为1组
                    if (subSum > 0) {
                        // In this pass every group is level 1, so its whole total is also added to
                        // selectedSize.
                        scannedSize += subSum;
                        if (!calcSizeOnly) {
                            CacheItem group = new CacheItem();
                            group.children = subItems;
                            group.level = 1;
                            group.size = subSum;
                            group.tip = tip;
                            group.packageName = packageName;
                            group.extraText = appName;
                            items.add(group);
                            selectedSize += subSum;
                        }
                    }
                } catch (Throwable e) {
                    // 单个应用出错时跳过，继续下一个应用
                } finally {
                    if (cursorTemp != null) {
                        try {
                            cursorTemp.close();
                        } catch (Throwable e) {
                        }
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * First pass: for each installed, non-excluded app, it encrypts the package name and looks up
     * that app's file rules. QQ and WeChat first get their module totals. The group's level and
     * its share of selectedSize depend on whether any child sits at level 0.
     */
    private void scanPackageCaches(boolean calcSizeOnly) {
        if (database == null) {
            return;
        }
        long subSum;
        List<BaseItem> subItems = null;
        CacheItem fileItem;
        Collection<InstalledAppInfo> apps = DataCenter.getInstance(AppContextHolder.getContext())
                .getInstalledApps().values();
        HashMap<String, ScanFileItem> scanFileItems = new HashMap<>();

        for (InstalledAppInfo app : apps) {
            if (!running) {
                return;
            }
            if (isExcluded(app.packageName)) {
                continue;
            }
            setCurrentApp(app.packageName);
            subItems = new ArrayList<BaseItem>();
            subSum = 0;
            scanFileItems.clear();
            // The key is fetched for each app. A null key ends this whole pass, not just this app,
            // and runScan then goes on to scanPackages.
            byte[] key = SecurityAppInfo.getSolidKey(AppContextHolder.getContext());
            if (key == null) {
                return;
            }
            // Rows are matched on encrypted text, so the encrypted and trimmed package name must
            // equal the stored encrypted_pck_name exactly. An empty result becomes "", which still
            // queries.
            String secPackageName = StringHelper
                    .encrypt(app.packageName, new String(key));
            if (TextUtils.isEmpty(secPackageName)) {
                secPackageName = "";
            } else {
                secPackageName = secPackageName.trim();
            }
            if (!database.isOpen()) {
                database = new PicDbHelper().getDatabase();
            }
            Cursor cursor = database.rawQuery(FILE_QUERY_SQL, new String[]{secPackageName});
            String path = null;
            String realPath = null;
            long size = 0;
            String name = null;
            String des = null;
            int proposal = 0;
            String tip = "";
            // Module totals are added before the rule rows are read, so any ToolItems come first
            // in subItems.
            if (QQ_PACKAGE.equals(app.packageName)) {
                subSum += scanQqCache(subItems, calcSizeOnly, app.installPath, app.packageName);
            }
            if (WECHAT_PACKAGE.equals(app.packageName)) {
                subSum += scanWechatCache(subItems, calcSizeOnly, app.installPath, app.packageName);
            }
            try {
                while (cursor != null && cursor.moveToNext()) {
                    if (!running) {
                        // The cursor is closed here and again in the finally block, where a
                        // failure on the second close is caught.
                        cursor.close();
                        return;
                    }
                    path = PicDbHelper.decrypt(cursor
                            .getString(cursor
                                    .getColumnIndex("encrypted_file_path")));
                    // Exclusion uses the sdcard path plus the rule path, while the file lookup
                    // below uses primaryRoot or secondaryRoot.
                    if (isExcluded(StorageHelper.getSdcardPath() + path)) {
                        continue;
                    }
                    name = PicDbHelper.decrypt(cursor.getString(cursor
                            .getColumnIndex("encrypted_file_desp")));
                    des = PicDbHelper.decrypt(cursor.getString(cursor
                            .getColumnIndex("encrypted_file_tip")));
                    proposal = cursor.getInt(cursor
                            .getColumnIndex("proposal"));
                    tip = PicDbHelper.decrypt(cursor.getString(cursor
                            .getColumnIndex("encrypted_tip")));
                    // Placeholder rows skip the root lookup and the zero-size check below;
                    // scanWechatAccounts does its own sizing against primaryRoot only.
                    if (WECHAT_PACKAGE.equals(app.packageName) && path.contains(PATH_PLACEHOLDER)
                            && WechatDirs.dirNames != null && WechatDirs.dirNames.size() > 0) {
                        // 路径中的占位符逐个替换为微信目录列表中的项
                        subSum += scanWechatAccounts(path, name, des, proposal,
                                calcSizeOnly, app.installPath, app.packageName, subItems, scanFileItems);
                        continue;
                    }
                    if (existsIn(primaryRoot, path)) {
                        realPath = primaryRoot + path;
                    } else if (!TextUtils.isEmpty(secondaryRoot) && existsIn(secondaryRoot, path)) {
                        realPath = secondaryRoot + path;
                    } else {
                        continue;
                    }
                    size = getFileSize(realPath);
                    // Zero-size files are dropped before they reach the total, so missing files
                    // never create entries.
                    if (size == 0) {
                        continue;
                    }
                    subSum += size;
                    if (calcSizeOnly) {
                        continue;
                    }
                    addFileEntry(name, size, des, proposal, realPath, subItems, scanFileItems,
                            app.packageName, app.installPath);
                }

                // 缓存按照应用分组，一个应用为1组
                if (subSum > 0) {
                    scannedSize += subSum;
                    if (!calcSizeOnly) {
                        fileItem = new CacheItem();
                        fileItem.children = subItems;
                        fileItem.level = 1;
                        // One level-0 child makes the whole group level 0, and then its total is
                        // not added to selectedSize. For example, children at levels 1, 1 and 0
                        // give a level-0 group.
                        for (BaseItem item : subItems) {
                            if (item.getLevel() == 0) {
                                fileItem.level = 0;
                                break;
                            }
                        }
                        if (fileItem.level == 1) {
                            selectedSize += subSum;
                        }
                        fileItem.size = subSum;
                        fileItem.tip = tip;
                        fileItem.packageName = app.packageName;
                        // This group stores the install path as its extra text, whereas
                        // scanPackages stores the app name.
                        fileItem.extraText = app.installPath;
                        items.add(fileItem);
                    }
                }
            } catch (Throwable e) {
                // 单个应用出错时跳过，继续下一个应用
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable e) {
                    }
                }
            }
        }
    }

    /**
     * Expands one placeholder rule into one path per WeChat directory name and returns their
     * summed size. For example, two names whose files measure 100 and 0 bytes return 100 and add a
     * single entry. Each path is primaryRoot, a separator, then the substituted rule path.
     */
    private long scanWechatAccounts(String path, String fileName, String desc,
                                   int proposal, boolean calcSizeOnly, String appName, String packageName,
                                   List<BaseItem> subItems, HashMap<String, ScanFileItem> scanFileItems) {
        // The sizes are accumulated as a long, as getFileSize returns them.
        long size = 0;
        // Null inputs yield 0, so the caller's total is unchanged.
        if (WechatDirs.dirNames == null || subItems == null || scanFileItems == null) {
            return 0;
        }
        String realPath = null;
        for (int i = 0; i < WechatDirs.dirNames.size(); i++) {
            String dirPath = path.replace(PATH_PLACEHOLDER, WechatDirs.dirNames.get(i));
            realPath = primaryRoot + File.separator + dirPath;
            long itemSize = getFileSize(realPath);
            size += itemSize;
            if (!calcSizeOnly && itemSize > 0) {
                addFileEntry(fileName, itemSize, desc, proposal, primaryRoot
                        + File.separator + dirPath, subItems, scanFileItems, packageName, appName);
            }
        }
        return size;
    }

    private long scanQqCache(List<BaseItem> subItems, boolean calcSizeOnly, String packageName, String path) {
        // The QQ module supplies a ready-made cache model; it becomes at most one ToolItem.
        JunkModel qqModel = QQManager.getInstance().getCacheModel();
        return addModelItem(qqModel, calcSizeOnly, subItems, packageName, path);
    }

    private long scanWechatCache(List<BaseItem> subItems, boolean calcSizeOnly, String packageName, String path) {
        long size = 0;
        // WeChat contributes two models, the main cache and the extra cache, each summed and each
        // possibly adding its own ToolItem.
        JunkModel model = WeChatManager.getInstance().getCacheModel();
        size += addModelItem(model, calcSizeOnly, subItems, packageName, path);
        model = WeChatManager.getInstance().getExtraCacheModel();
        size += addModelItem(model, calcSizeOnly, subItems, packageName, path);
        return size;
    }

    /**
     * Turns a JunkModel into one level-1 ToolItem and returns its size. A null model, zero size,
     * or null or empty path list contributes 0 and adds nothing. With calcSizeOnly set, the size
     * is still returned but no item is added.
     */
    private long addModelItem(JunkModel model,
                              boolean calcSizeOnly,
                              List<BaseItem> subItems,
                              String packageName,
                              String path) {
        if (null == model
                || 0 == model.getSize()
                || null == model.getPaths()
                || 0 == model.getPaths().size()) {
            return 0;
        }
        if (!calcSizeOnly) {
            ToolItem toolItem = new ToolItem();
            toolItem.level = 1;
            toolItem.size = model.getSize();
            toolItem.extraText = model.getName();
            // The packageName parameter goes into description and the path parameter into tip, in
            // that order.
            toolItem.description = packageName;
            toolItem.tip = path;
            toolItem.paths = model.getPaths();
            subItems.add(toolItem);
        }
        return model.getSize();
    }

    /**
     * Merges file rules that share a description into one ScanFileItem per app, keyed by name in
     * scanFileItems. For example, two rules named the same with sizes 10 and 30 give one entry of
     * size 40 with both paths, while fileCount stays 1. An empty name or package name adds
     * nothing.
     */
    private void addFileEntry(String name, long size, String des, int proposal,
                              String realPath, List<BaseItem> subItems, HashMap<String, ScanFileItem> scanFileItems,
                              String packageName, String appName) {
        if (TextUtils.isEmpty(name) || null == scanFileItems || null == subItems
                || TextUtils.isEmpty(packageName)) {
            return;
        }
        ScanFileItem fileItem;
        if (scanFileItems.containsKey(name) && null != scanFileItems.get(name)) {
            fileItem = scanFileItems.get(name);
            // On a merge, the level is overwritten by the latest rule's proposal rather than
            // combined with earlier ones.
            fileItem.level = proposal == 1 ? 1 : 0;
            fileItem.size += size;
        } else {
            fileItem = new ScanFileItem();
            fileItem.fileCount = 1;
            fileItem.tip = des;
            fileItem.level = proposal == 1 ? 1 : 0;
            fileItem.size = size;
            fileItem.description = name;
            fileItem.extraText = appName;
            fileItem.packageName = packageName;
            fileItem.paths = new ArrayList<String>();
            subItems.add(fileItem);
            scanFileItems.put(name, fileItem);
        }

        // Every call that gets past the guard appends its path, both for new entries and for
        // merged ones.
        fileItem.paths.add(realPath);
    }

    /**
     * Recomputes the level of every CacheItem group in items. It iterates over a copy of the list.
     */
    private void updateGroupStates() {
        if (items == null) {
            return;
        }
        final ArrayList<BaseItem> tmpArray = new ArrayList<>(items);
        if (tmpArray.size() > 0) {
            for (final BaseItem item : tmpArray) {
                if (item instanceof CacheItem) {
                    updateItemLevel((CacheItem) item);
                }
            }
        }
    }

    /**
     * Sets a group's level from its children: 1 if all are 1, 0 if all are 0, and 2 if they are
     * mixed. For example, children at levels [1,0] or [0,1] give 2. The first child picks which
     * loop runs. Null or empty children leave the level unchanged.
     */
    private void updateItemLevel(CacheItem item) {
        if (item == null) {
            return;
        }
        final List<BaseItem> childItems = item.children;
        if (childItems != null && childItems.size() > 0) {
            if (1 == childItems.get(0).getLevel()) {
                for (final BaseItem child : childItems) {
                    if (child.getLevel() == 0) {
                        item.setLevel(2);
                        return;
                    }
                }
                item.setLevel(1);
            } else {
                for (final BaseItem child : childItems) {
                    if (1 == child.getLevel()) {
                        item.setLevel(2);
                        return;
                    }
                }
                item.setLevel(0);
            }
        }
    }

    /**
     * Installed apps are scanned before rule packages. Any throwable ends both passes early, but
     * progress is still set to 2.
     */
    private void runScan(boolean calcSizeOnly) {
        try {
            scanPackageCaches(calcSizeOnly);
            scanPackages(calcSizeOnly);
        } catch (Throwable e) {
        }
        setProgress(2);
    }

    @Override
    public ScanItemGroup createResult() {
        // Results are assembled by buildResult; this override returns no group.
        return null;
    }

    @Override
    public long getSelectedSize() {
        if (items == null || items.size() <= 0) {
            return 0;
        }
        long size = 0;
        CacheItem item = null;
        List<BaseItem> childs = null;
        for (BaseItem i : items) {
            if (i instanceof CacheItem) {
                item = (CacheItem) i;
                if (CacheItem.SYSTEM_CACHE_DIR.equals(item.packageName)) {
                    if (item.getLevel() == 1) {
                        size += item.size;
                    }
                    continue;
                }
                childs = item.children;
                // Children are read without a null check on the list, so groups reaching here are
                // expected to carry one.
                for (BaseItem child : childs) {
                    if (child != null && child.getLevel() == 1) {
                        size += child.size;
                    }
                }
            }
        }
        return size;
    }

    /**
     * Builds the final group. When subScanner is a SystemCacheScanner with items, its items are
     * sorted and wrapped in a system CacheItem inserted at index 0. The group's total is this
     * scanner's scannedSize plus the subscanner's. Null is returned when items is null or empty.
     */
    public ScanItemGroup buildResult(JunkScanner subScanner) {
        ScanItemGroup group = null;
        long systemCacheSize = 0;
        if (null != subScanner
                && subScanner instanceof SystemCacheScanner
                && subScanner.items != null
                && subScanner.items.size() > 0) {
            //加上系统垃圾一项
            CacheItem systemItem = new CacheItem();
            systemItem.level = 1;
            systemItem.size = subScanner.scannedSize;
            systemItem.tip = "建议清理";
            systemItem.extraText = SystemCacheScanner.SYSTEM_CACHE_NAME;
            systemItem.packageName = CacheItem.SYSTEM_CACHE_DIR;
            // Only pairs of ScanFileItems are ordered, largest first; any other pair compares
            // equal. For example, sizes 5, 20 and 10 become 20, 10, 5.
            Collections.sort(subScanner.items, new Comparator<BaseItem>() {
                @Override
                public int compare(BaseItem o1, BaseItem o2) {
                    if (o1 instanceof ScanFileItem && o2 instanceof ScanFileItem) {
                        long size1 = o1.size;
                        long size2 = o2.size;
                        if (size1 > size2) {
                            return -1;
                        } else if (size1 == size2) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                    return 0;
                }
            });
            systemItem.children = subScanner.items;
            // With a null items list the system item is dropped, and the check below then returns
            // null.
            if (null != items) {
                items.add(0, systemItem);
            }
            systemCacheSize = subScanner.scannedSize;
        }
        if (null != items && items.size() > 0) {
            group = new ScanItemGroup();
            group.setPath(CACHE_JUNK_NAME);
            group.setTotalSize(scannedSize + systemCacheSize);
            // Levels are recomputed after the system item is inserted, so its preset level 1 is
            // replaced by the one derived from its children.
            updateGroupStates();
            group.setItems(items);
        }

        return group;
    }
}
