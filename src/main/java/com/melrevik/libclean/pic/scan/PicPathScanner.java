/*
 * Scans a fixed set of directories under the SD card root for picture files on a background thread
 * and files every hit into one group of a shared BasePicScan. startScan marks the scanner busy,
 * then the worker reports onScanBegin, examines each path's entries, reports onScanning for each
 * picture added and finally onScanEnd after clearing the busy flag. The result object and the
 * listener are shared with the caller, who can read isIdle and the result while the scan runs.
 */
package com.melrevik.libclean.pic.scan;

import android.os.Environment;
import android.text.TextUtils;

import com.melrevik.libclean.executor.BackgroundExecutor;
import com.melrevik.libclean.pic.PicUtils;
import com.melrevik.libclean.tencent.model.FileItem;
import com.melrevik.libclean.tencent.model.ListDataMode;
import com.melrevik.libclean.utils.CommonConstants;

import java.io.File;

/**
 * 图片路径扫描器
 */
public class PicPathScanner {

    /**
     * Title of the single group that collects every picture this scanner finds.
     */
    public static final String SINGLE_PATHS_SCAN_NAME = "SinglePathsPicScan";

    /**
     * Paths relative to CommonConstants.SDCard: startScan prefixes the root to each, and
     * containsPath strips it before comparing.
     */
    private final String[] scanPaths;

    public PicPathScanner(String[] scanPaths, BasePicScan result) {
        this.scanPaths = scanPaths;
        this.result = result;
        scanning = false;
    }

    private ScanListener listener;
    private final BasePicScan result;
    private boolean scanning;

    /**
     * Looks only at the immediate entries of dir and does not call itself, so pictures inside
     * subdirectories are not found.
     */
    private void scanDirectory(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }

        File[] children = dir.listFiles();
        if (null == children || children.length <= 0) {
            return;
        }

        for (File file : children) {
            if (null == file) {
                continue;
            }

            // 只处理类型1和类型2的文件
            int type = PicUtils.getTypeByExtension(file.getName());
            if (type != PicUtils.TYPE_GIF && type != PicUtils.TYPE_IMAGE) {
                continue;
            }

            // Files of zero length give null here and are skipped without a callback.
            FileItem fileItem = buildPicInfo(file);
            if (fileItem != null) {
                // Type 1 marks a picture; type 2 items are kept with image false.
                fileItem.image = (type == PicUtils.TYPE_GIF);
                addToResult(fileItem);
                if (/*事件回调，传递正在扫描的信息*/null != listener) {
                    listener.onScanning();
                }
            }
        }
    }

    private void addToResult(FileItem item) {
        if (result != null && item != null) {
            // The group is created with the first picture and then found by its title for each
            // later one, so all hits share one group.
            ListDataMode group = result.findGroup(SINGLE_PATHS_SCAN_NAME);
            if (group == null) {
                group = new ListDataMode();
                group.setTitle(SINGLE_PATHS_SCAN_NAME);
                group.addItem(item);
                result.addGroup(group);
            } else {
                group.addItem(item);
            }

            // picCount and both sizes grow together; e.g. two files of 100 and 250 bytes add 2
            // pictures and 350 bytes to each size.
            ++result.picCount;
            result.setTotalSize(result.getTotalSize() + item.size);
            result.setSize(result.getSize() + item.size);
        }
    }

    /**
     * 构建一个图片信息模型
     *
     * @param file 图片文件
     * @return 图片信息模型
     */
    private FileItem buildPicInfo(File file) {
        if (file != null) {
            long length = file.length();
            // A missing file also reports length 0, so it is skipped the same way.
            if (length > 0) {
                return new FileItem(file.getAbsolutePath(), file.lastModified(), length);
            }
        }
        return null;
    }

    public boolean isIdle() {
        return !scanning;
    }

    public boolean containsPath(String possibleSubPath) {
        if (TextUtils.isEmpty(possibleSubPath)) {
            return false;
        }
        if (scanPaths == null || scanPaths.length <= 0) {
            return false;
        }
        // Scan paths are relative to the SD card root, so the root is taken off before comparing.
        String relativePath = possibleSubPath.startsWith(CommonConstants.SDCard)
                ? possibleSubPath.substring(CommonConstants.SDCard.length()) : possibleSubPath;
        // Only exact equality counts: a scan path DCIM matches the SD root followed by DCIM, but
        // not a folder inside it.
        for (int i = 0; i < scanPaths.length; ++i) {
            if (relativePath.equals(scanPaths[i])) {
                return true;
            }
        }
        return false;
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    public boolean isPathListEmpty() {
        return scanPaths == null || scanPaths.length == 0;
    }


    public boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public void startScan() {

        // Set on the calling thread before the task is queued, so isIdle is already false when
        // startScan returns.
        scanning = true;

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {

                if (listener != null) {
                    listener.onScanBegin(); //扫描开始回调
                }

                // With no paths or no mounted card nothing is scanned, yet onScanBegin and
                // onScanEnd both still fire.
                if (scanPaths != null && isSdCardMounted()) {
                    String sdRoot = CommonConstants.SDCard;
                    for (int i = 0; i < scanPaths.length; i++) {
                        if (!TextUtils.isEmpty(scanPaths[i])) {
                            // A failure in one path is swallowed so the remaining paths are still
                            // scanned.
                            try {
                                File root = new File(sdRoot + scanPaths[i]);
                                scanDirectory(root);
                            } catch (Throwable e) {
                            }
                        }
                    }
                }

                // Cleared before onScanEnd, so a listener that checks isIdle there sees the
                // scanner idle.
                scanning = false;
                if (listener != null) {
                    listener.onScanEnd(); //扫描结束回调
                }
            }
        });
    }
}
