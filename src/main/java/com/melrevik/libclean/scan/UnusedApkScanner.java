/*
 * Collects APK files found on storage into items, labelling each one by the numeric status the
 * scan assigns. startScan registers a listener on an ApkScan and starts it. Each APK found is
 * first recorded in apkByKey, where a repeat of the same directory and file name is demoted to
 * status 4. Then, unless its status is 6 or 7, it is counted in scannedSize and wrapped into
 * items. When the walk ends, sortResults regroups items by status and then by size. initData
 * clears apkByKey before each scan, and setScanEnabled passes the flag down to the walker.
 */
package com.melrevik.libclean.scan;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.melrevik.libclean.R;
import com.melrevik.libclean.ScanProvider;
import com.melrevik.libclean.mode.ApkInfo;
import com.melrevik.libclean.mode.ApkItem;
import com.melrevik.libclean.mode.BaseItem;
import com.melrevik.libclean.utils.AppContextHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class UnusedApkScanner extends JunkScanner {

    public static final String unusedApkTitle = "无用安装包";

    /**
     * Keyed by directory plus file name, or by the package name hash when there is no directory.
     * Holds the first APK seen for each key.
     */
    private final ArrayMap<String, ApkInfo> apkByKey = new ArrayMap<String, ApkInfo>();

    private final ApkScan apkScanner = new ApkScan();

    private void startScan(final boolean onlyMeasure) {
        apkScanner.setListener(new ApkScan.ApkScanListener() {
            @Override
            public void findApk(ApkInfo apkInfo) {
                if (apkInfo == null) {
                    return;
                }

                // Must run before status is read. A repeat demoted to 4 is then counted and
                // wrapped as a duplicate, even if it arrived as 6 or 7.
                recordApk(apkInfo);

                int status = apkInfo.status;
                // Types 6 and 7 never add to scannedSize or items.
                if (status != 6 && status != 7) {
                    scannedSize += apkInfo.size;
                    // Measure-only mode still counts the size but builds no item. Because wrapApk
                    // is where selectedSize grows, selectedSize stays unchanged in that mode.
                    if (!onlyMeasure) {
                        items.add(wrapApk(apkInfo));
                    }
                }
            }

            @Override
            public boolean filter(String filePath) {
                return isOwnPackage(filePath);
            }

            @Override
            public void onScan(String fileName) {
                onPathScanned(fileName);
            }

            @Override
            public void onScanEnd() {
                // Sorting happens only once the walk ends, so items stays in discovery order until
                // then.
                sortResults();
            }
        });

        apkScanner.start(true);
        setProgress(3);
    }

    private void recordApk(ApkInfo apkInfo) {
        if (apkInfo == null || apkByKey == null) {
            return;
        }

        // For example, dirPath /sdcard/Download/ and fileName a.apk give the key
        // /sdcard/Download/a.apk. With no dirPath, the key is the decimal hash of the package
        // name, so two such APKs of one package share a key.
        String key = apkInfo.dirPath;
        if (TextUtils.isEmpty(key)) {
            key = String.valueOf(apkInfo.packageName.hashCode());
        } else {
            key += apkInfo.fileName;
        }

        if (!apkByKey.containsKey(key)) {
            apkByKey.put(key, apkInfo);
        } else {
            // Only statuses above 4 are lowered. A repeat with status 1 to 4 keeps its own status.
            if (apkInfo.status > 4) {
                apkInfo.status = 4;
            }
        }
    }

    private void sortResults() {
        if (items == null || items.size() == 0) {
            return;
        }

        List<ApkItem> apkList1 = new LinkedList<ApkItem>();
        List<ApkItem> apkList2 = new LinkedList<ApkItem>();
        List<ApkItem> apkList3 = new LinkedList<ApkItem>();
        List<ApkItem> apkList4 = new LinkedList<ApkItem>();
        List<ApkItem> apkList5 = new LinkedList<ApkItem>();
        List<ApkItem> apkList6 = new LinkedList<ApkItem>();
        List<ApkItem> apkList7 = new LinkedList<ApkItem>();

        // 按类型分组后再按大小降序放回列表
        Iterator<BaseItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            BaseItem baseItem = iterator.next();
            if (baseItem instanceof ApkItem) {
                ApkItem apkItem = (ApkItem) baseItem;
                ApkInfo apkInfo = apkItem.apkInfo;
                if (apkInfo != null) {

                    // 自身安装包不参与分组
                    if (isOwnPackage(apkInfo.packageName)) {
                        continue;
                    }

                    switch (apkInfo.status) {
                        case 1:
                            apkList1.add(apkItem);
                            break;
                        case 2:
                            apkList2.add(apkItem);
                            break;
                        case 3:
                            apkList3.add(apkItem);
                            break;
                        case 4:
                            apkList4.add(apkItem);
                            break;
                        case 5:
                            apkList5.add(apkItem);
                            break;
                        case 6:
                            apkList6.add(apkItem);
                            break;
                        case 7:
                            apkList7.add(apkItem);
                            break;
                        default:
                            break;
                    }
                }
            }

            iterator.remove();
        }

        // Orders by size, largest first, and treats a null as equal. Collections.sort is stable,
        // so equal sizes keep discovery order. For example, sizes 30, 80 and 50 become 80, 50, 30.
        Comparator<ApkItem> comparator = new Comparator<ApkItem>() {
            @Override
            public int compare(ApkItem lhs, ApkItem rhs) {
                if (lhs != null && rhs != null) {
                    long l = lhs.size;
                    long r = rhs.size;
                    if (l > r) {
                        return -1;
                    } else if (l == r) {
                        return 0;
                    } else {
                        return 1;
                    }
                }

                return 0;
            }
        };

        Collections.sort(apkList1, comparator);
        Collections.sort(apkList2, comparator);
        Collections.sort(apkList3, comparator);
        Collections.sort(apkList4, comparator);
        Collections.sort(apkList5, comparator);
        Collections.sort(apkList6, comparator);
        Collections.sort(apkList7, comparator);

        // Groups are appended in status order 1 to 7, so status outranks size. A 10-byte item with
        // status 1 comes before a 500-byte item with status 2.
        items.addAll(apkList1);
        items.addAll(apkList2);
        items.addAll(apkList3);
        items.addAll(apkList4);
        items.addAll(apkList5);
        items.addAll(apkList6);
        items.addAll(apkList7);
    }

    /**
     * Types 1 to 5 are selectable (level 1) and count toward selectedSize. Types 6 and 7 only get
     * a description. Any other type is returned without a level or description.
     */
    private BaseItem wrapApk(ApkInfo apkInfo) {
        if (apkInfo == null) {
            return null;
        }

        ApkItem item = new ApkItem();
        item.apkInfo = apkInfo;
        item.size = apkInfo.size;
        item.extraText = apkInfo.filePath;

        switch (apkInfo.status) {
            case 1:
                item.setLevel(1);
                // selectedSize grows here at wrap time, once per selectable item, separately from
                // the recount done in getSelectedSize.
                selectedSize += item.size;
                apkInfo.description= AppContextHolder.getContext().getString(R.string.old_version_apk);
                break;
            case 2:
                item.setLevel(1);
                selectedSize += item.size;
                apkInfo.description= AppContextHolder.getContext().getString(R.string.already_install_apk);
                break;
            case 3:
                item.setLevel(1);
                selectedSize += item.size;
                apkInfo.description= AppContextHolder.getContext().getString(R.string.broken_apk);
                break;
            case 4:
                item.setLevel(1);
                selectedSize += item.size;
                apkInfo.description= AppContextHolder.getContext().getString(R.string.duplicate_apk);
                break;
            case 5:
                item.setLevel(1);
                selectedSize += item.size;
                apkInfo.description= AppContextHolder.getContext().getString(R.string.uninstall_old_apk);
                break;
            case 6:
                apkInfo.description= AppContextHolder.getContext().getString(R.string.uninstall_new_apk);
                break;
            case 7:
                apkInfo.description= AppContextHolder.getContext().getString(R.string.new_version_apk);
                break;
            default:
                break;
        }

        return item;
    }

    @Override
    public com.melrevik.libclean.mode.ScanItemGroup createResult() {
        // Returns null when nothing was found. The reported total is scannedSize, which was summed
        // in findApk.
        if (items != null && items.size() > 0) {
            com.melrevik.libclean.mode.ScanItemGroup category = new com.melrevik.libclean.mode.ScanItemGroup();
            category.setPath(unusedApkTitle);
            category.setTotalSize(scannedSize);
            category.setItems(items);
            return category;
        }

        return null;
    }

    @Override
    protected void scanAll(boolean onlyMeasure) {
        startScan(onlyMeasure);
    }

    /**
     * Counts only items at level 1, so this can differ from scannedSize.
     */
    @Override
    public long getSelectedSize() {
        long totalSize = 0;
        if (items != null && items.size() > 0) {
            for (BaseItem item : items) {
                if (item != null && item.getLevel() == 1) {
                    totalSize += item.size;
                }
            }
        }

        return totalSize;
    }

    @Override
    protected void initData() {
        try {
            // Clearing restarts duplicate detection for each scan. Without it, every APK seen in
            // an earlier scan would come back as status 4.
            apkByKey.clear();
        } catch (Exception ignore) {
        }

        provider = new ScanProvider(AppContextHolder.getContext()).load();
    }

    @Override
    public void setScanEnabled(boolean enabled) {
        super.setScanEnabled(enabled);

        // Passes the same flag to the APK walker as well as the base scanner.
        apkScanner.setRunning(enabled);
    }
}
