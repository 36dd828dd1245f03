package com.melrevik.libclean.wechat.scanner.core;

import android.os.Environment;

import com.melrevik.libclean.tencent.model.JunkFolders;
import com.melrevik.libclean.tencent.model.JunkModel;
import com.melrevik.libclean.tencent.wechat.other.WechatDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's cache folders on the SD card: the app cache, and the per-account cache folders.
 */
public final class WeChatManager {
    private static final WeChatManager INSTANCE = new WeChatManager();

    public static WeChatManager getInstance() {
        return INSTANCE;
    }

    public JunkModel getCacheModel() {
        File root = Environment.getExternalStorageDirectory();
        return JunkFolders.collect("微信缓存",
                new File(root, "Android/data/com.tencent.mm/cache"),
                new File(root, "tencent/MicroMsg/xlog"),
                new File(root, "tencent/MicroMsg/CheckResUpdate"));
    }

    /** Cache folders inside each account folder (avatar and thumbnail caches). */
    public JunkModel getExtraCacheModel() {
        File microMsg = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg");
        List<File> dirs = new ArrayList<>();
        for (String account : WechatDirs.load(microMsg)) {
            dirs.add(new File(microMsg, account + "/avatar"));
            dirs.add(new File(microMsg, account + "/image2/.thumb"));
            dirs.add(new File(microMsg, account + "/sns"));
        }
        return JunkFolders.collect("微信账号缓存", dirs.toArray(new File[0]));
    }
}
