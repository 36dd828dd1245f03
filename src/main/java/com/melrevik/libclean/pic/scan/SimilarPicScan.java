/*
 * Holds a similar-picture scan whose results live in its own list of SimilarPicBO groups, each
 * holding BitmapBO pictures, instead of in the inherited children. addGroup fills that list, and
 * the overridden readers for flattening, the first four paths and counting walk it in place of the
 * base groups. picCount is still kept by whoever fills the scan, not derived from the list.
 */
package com.melrevik.libclean.pic.scan;

import android.text.TextUtils;

import com.melrevik.libclean.pic.similar.BitmapBO;
import com.melrevik.libclean.pic.similar.SimilarPicBO;
import com.melrevik.libclean.tencent.model.FileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存一次类似图片的扫描结果
 */
public class SimilarPicScan extends BasePicScan {

    /**
     * Separate from the inherited children; only this list is read by the overrides below.
     */
    protected List<SimilarPicBO> groups = new ArrayList<>();

    public SimilarPicScan(String name, int smartId) {
        super(name, smartId);
    }

    @Override
    public boolean isMultiSelectable() {
        return false;
    }

    /**
     * Overloads the inherited addGroup but appends to groups only, so the base class methods never
     * see these entries; null entries are kept and the readers skip them.
     */
    public void addGroup(SimilarPicBO similarPicBO) {
        groups.add(similarPicBO);
    }

    @Override
    public int getPicCount() {
        return picCount;
    }

    /**
     * 收集保存在该分组下的所有图片列表，并且查找给定docId指向的图片在列表中的下标
     * @param docId 要查找的图片docId
     * @param allPics 保存当前分组下所有图片的列表，如果为null，则直接返回-1
     * @return docId指定的图片在所有图片中的下标，如果没找到则返回-1
     */
    @Override
    public int collectPicsAndFindIndex(String docId, List<FileItem> allPics) {
        if (allPics == null) {
            return -1;
        }
        allPics.clear();
        int foundIndex = -1;
        int index = -1;
        // Iterates a copy, as firstFourPaths does, so a group added by the scan meanwhile cannot
        // throw ConcurrentModificationException here.
        for (SimilarPicBO group : new ArrayList<>(groups)) {
            if (group == null || group.getSamePicsSize() <= 0) {
                continue;
            }
            // BitmapBO items go straight into the FileItem list, each taking one position; e.g.
            // groups of 2 and 3 pictures with docId equal to the second picture of the latter
            // return 3.
            for (BitmapBO pic : group.getSamePics()) {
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
    @Override
    public String[] firstFourPaths() {
        // Unfilled slots stay null when fewer than four pictures have a path.
        String[] ret = new String[4];
        if (groups == null) {
            return ret;
        }
        List<SimilarPicBO> childrenClone = new ArrayList<>(groups);
        if (childrenClone.size() > 0) {
            int i = 0;
            for (SimilarPicBO child : childrenClone) {
                if (i > 3) {
                    break;
                }
                if (child == null) {
                    continue;
                }
                List<BitmapBO> pics = child.getSamePics();
                if (pics == null || pics.size() == 0) {
                    continue;
                }
                for (BitmapBO pic : pics) {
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

    @Override
    public int countPics() {
        if (groups == null) {
            return 0;
        }
        int count = 0;
        List<SimilarPicBO> childrenClone = new ArrayList<>(groups);
        if (childrenClone.size() > 0) {
            for (SimilarPicBO child : childrenClone) {
                // Sums getSamePicsSize for each non-null group whose getSamePics list is present;
                // other groups add nothing.
                if (child != null && child.getSamePics() != null) {
                    count += child.getSamePicsSize();
                }
            }
        }
        return count;
    }

    /**
     * Returns the live list, so changes made by the caller alter what the readers above see.
     */
    public List<SimilarPicBO> getGroups() {
        return groups;
    }
}
