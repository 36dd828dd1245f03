package com.zenretec.cleansdk;

import android.os.Environment;

import com.melrevik.libclean.datacenter.DataCenter;
import com.melrevik.libclean.download.DownloadConfig;
import com.melrevik.libclean.utils.AppContextHolder;

import java.io.File;

/**
 * Which cleaning functions the page can offer (1 yes, 0 no): speed-up always, virus and power
 * checks never (no engine in this library), WeChat cleaning when WeChat is installed, and the
 * downloads result when the library's download folder holds files.
 */
public class CleanCheckResult {
    public int getSpeed() {
        return 1;
    }

    public int getVirus() {
        return 0;
    }

    public int getPower() {
        return 0;
    }

    public int getWeixin() {
        // Asks DataCenter on every call whether WeChat's package is installed.
        return DataCenter.getInstance(AppContextHolder.getContext()).isInstalled("com.tencent.mm") ? 1 : 0;
    }

    public int getResultDownloads() {
        // listFiles returns null when the folder is missing or unreadable, and that counts as no
        // downloads.
        File[] files = new File(Environment.getExternalStorageDirectory(), DownloadConfig.DOWNLOAD_DIR).listFiles();
        return files != null && files.length > 0 ? 1 : 0;
    }
}
