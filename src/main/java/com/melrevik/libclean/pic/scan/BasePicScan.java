/*
 * Holds the result of one picture scan as groups of FileItem pictures in the inherited children,
 * plus a picCount raised by whoever fills the scan, such as PicPathScanner. The readers walk the
 * groups in order: collectPicsAndFindIndex flattens them for paging, firstFourPaths picks up to
 * four paths and countPics sums the group sizes.
 */
package com.melrevik.libclean.pic.scan;

import android.text.TextUtils;

import com.melrevik.libclean.tencent.model.FileItem;
import com.melrevik.libclean.tencent.model.GroupedScanModel;
import com.melrevik.libclean.tencent.model.ListDataMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存一次图片扫描的结果
 */
public class BasePicScan extends GroupedScanModel {

    /**
     * Not derived from the groups, so it can differ from what countPics returns.
     */
    public int picCount = 0;

    public BasePicScan(String name, int smartId) {
        super(name, 0L, smartId, "", "");
    }

    @Override
    public boolean isMultiSelectable() {
        return false;
    }

    /**
     * 获取当前扫描到的图片总数
     * @return 图片总数
     */
    public int getPicCount() {
        return picCount;
    }

    /**
     * 收集保存在该分组下的所有图片列表，并且查找给定docId指向的图片在列表中的下标
     * @param docId 要查找的图片docId
     * @param allPics 保存当前分组下所有图片的列表，如果为null，则直接返回-1
     * @return docId指定的图片在所有图片中的下标，如果没找到则返回-1
     */
    public int collectPicsAndFindIndex(String docId, List<FileItem> allPics) {
        if (allPics == null) {
            return -1;
        }
        // The caller's list is reused and emptied before it is filled.
        allPics.clear();
        int foundIndex = -1;
        // index counts only pictures actually added, so null or pathless items do not shift it,
        // and a docId seen twice keeps the later index; e.g. groups [a, b] and [null, c] with
        // docId c give allPics [a, b, c] and return 2.
        int index = -1;
        for (ListDataMode group : children) {
            if (group == null) {
                continue;
            }
            List<FileItem> samePics = group.getItems();
            if (samePics == null || samePics.size() <= 0) {
                continue;
            }
            for (FileItem pic : samePics) {
                if (pic != null && !TextUtils.isEmpty(pic.path)) {
                    allPics.add(pic);
                    ++index;
                    if (pic.path.equals(docId)) {
                        foundIndex = index;
                    }
                }
            }
        }
        return foundIndex;
    }

    /**
     * 返回列表中的前4条数据的docId
     */
    public String[] firstFourPaths() {
        // Unfilled slots stay null, e.g. the last slot when only three pictures have a path.
        String[] ret = new String[4];
        if (children == null) {
            return ret;
        }
        List<ListDataMode> childrenClone = new ArrayList<>(children);
        if (childrenClone.size() > 0) {
            int i = 0;
            for (ListDataMode child : childrenClone) {
                // i counts stored paths across groups taken in order, so groups of 3 and 2
                // pictures give all three of the first and the first of the second.
                if (i > 3) {
                    break;
                }
                if (child == null) {
                    continue;
                }

                List<FileItem> pics = child.getItems();
                if (pics == null || pics.size() == 0) {
                    continue;
                }
                for (FileItem pic : pics) {
                    if (i > 3) {
                        break;
                    }
                    if (pic == null) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(pic.path)) {
                        ret[i] = pic.path;
                        ++i;
                    }
                }
            }
        }
        return ret;
    }

    public int countPics() {
        if (children == null) {
            return 0;
        }
        int count = 0;
        List<ListDataMode> childrenClone = new ArrayList<>(children);
        if (childrenClone.size() > 0) {
            for (ListDataMode child : childrenClone) {
                if (child == null) {
                    continue;
                }

                List<FileItem> samePics = child.getItems();
                if (samePics != null) {
                    // Counts every entry, nulls and pathless items included, so the total can
                    // exceed what collectPicsAndFindIndex gathers.
                    count += samePics.size();
                }
            }
        }
        return count;
    }
}
