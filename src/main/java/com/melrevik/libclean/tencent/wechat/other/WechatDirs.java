package com.melrevik.libclean.tencent.wechat.other;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The WeChat account folders (32-hex-digit names under tencent/MicroMsg), found by WeChatManager.
 */
public final class WechatDirs {
    /**
     * load replaces the whole list rather than changing it in place.
     */
    public static volatile List<String> dirNames = new ArrayList<>();

    private WechatDirs() {
    }

    /** Reads the account folder names under microMsgDir. */
    public static List<String> load(File microMsgDir) {
        List<String> names = new ArrayList<>();
        // Null when microMsgDir is missing or unreadable. The empty result then still replaces
        // dirNames.
        File[] files = microMsgDir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Lower-case hex of exactly 32 characters. Names with upper-case letters or
                // another length are skipped.
                if (f.isDirectory() && f.getName().matches("[0-9a-f]{32}")) {
                    names.add(f.getName());
                }
            }
        }
        dirNames = names;
        return names;
    }
}
