package com.mellaro.sharelib.listener;

/**
 * Progress of a share to one platform (platform code, e.g. 7 for Kuaishou).
 */
public interface ShareListener {
    void onStart(int platform);

    void onResult(int platform);

    /**
     * Every callback names the platform, so one listener can follow several shares.
     */
    void onError(int platform, int code, Throwable error);

    void onCancel(int platform);
}
