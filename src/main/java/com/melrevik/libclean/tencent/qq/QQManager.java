package com.melrevik.libclean.tencent.qq;

import android.os.Environment;

import com.melrevik.libclean.tencent.model.JunkFolders;
import com.melrevik.libclean.tencent.model.JunkModel;

import java.io.File;

/**
 * QQ's cache folders on the SD card.
 */
public final class QQManager {
    private static final QQManager INSTANCE = new QQManager();

    public static QQManager getInstance() {
        return INSTANCE;
    }

    public JunkModel getCacheModel() {
        // Primary storage only.
        File root = Environment.getExternalStorageDirectory();
        File data = new File(root, "Android/data/com.tencent.mobileqq");
        // Covers folders inside the app's data folder and in the shared tencent folder; collect
        // skips missing ones.
        return JunkFolders.collect("QQ缓存",
                new File(data, "cache"),
                new File(data, "Tencent/MobileQQ/diskcache"),
                new File(root, "tencent/MobileQQ/diskcache"),
                new File(root, "tencent/MobileQQ/thumb"));
    }
}
