package com.zalbevan.protocol.core;

/**
 * Download of the app an ad promotes; progress is a whole percentage.
 */
public interface CloudAppDownloadListener {
    void onIdle();

    /**
     * Active, paused and failed carry the last percentage reached. Finished and installed carry
     * none.
     */
    void onDownloadActive(String appName, int progress);

    void onDownloadPaused(String appName, int progress);

    void onDownloadFailed(String appName, int progress);

    void onDownloadFinished(String appName);

    void onInstalled(String appName);
}
