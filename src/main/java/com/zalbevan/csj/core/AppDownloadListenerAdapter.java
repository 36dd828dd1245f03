/*
 * Adapts the ad SDK's TTAppDownloadListener callbacks to a CloudAppDownloadListener. Byte counts
 * become a percentage and only the app name is passed on; file names and totals are dropped.
 */
package com.zalbevan.csj.core;

import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.bykv.vk.openvk.TTAppDownloadListener;

/**
 * 穿山甲应用下载适配器
 */
public class AppDownloadListenerAdapter implements TTAppDownloadListener {

    /**
     * May be null. Every callback checks it before forwarding, so a null listener turns the
     * adapter into a no-op.
     */
    public CloudAppDownloadListener listener;

    public AppDownloadListenerAdapter(CloudAppDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDownloadActive(long total, long current, String fileName, String appName) {
        // Progress stays 0 unless total is positive, so a zero or unknown total never reaches the
        // division. For example, total 200 and current 50 gives 50 * 100f / 200 = 25.0, which is
        // truncated to 25.
        int progress = 0;
        if (total > 0) {
            progress = (int) (current * 100f / total);
        }
        if (listener != null) {
            listener.onDownloadActive(appName, progress);
        }
    }

    @Override
    public void onDownloadFailed(long total, long current, String fileName, String appName) {
        int progress = 0;
        if (total > 0) {
            progress = (int) (current * 100f / total);
        }
        if (listener != null) {
            listener.onDownloadFailed(appName, progress);
        }
    }

    @Override
    public void onDownloadFinished(long total, String fileName, String appName) {
        // A finished download reports no progress value, only the app name.
        if (listener != null) {
            listener.onDownloadFinished(appName);
        }
    }

    @Override
    public void onDownloadPaused(long total, long current, String fileName, String appName) {
        int progress = 0;
        if (total > 0) {
            progress = (int) (current * 100f / total);
        }
        if (listener != null) {
            listener.onDownloadPaused(appName, progress);
        }
    }

    @Override
    public void onIdle() {
        if (listener != null) {
            listener.onIdle();
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (listener != null) {
            listener.onInstalled(appName);
        }
    }
}
