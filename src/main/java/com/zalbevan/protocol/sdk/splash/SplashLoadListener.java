package com.zalbevan.protocol.sdk.splash;

import com.zalbevan.protocol.core.CloudError;

/**
 * Host-side events of one splash ad. onTick gives the remaining milliseconds; onCustomSkipButton
 * tells whether the host's own skip button is used.
 */
public interface SplashLoadListener {
    void onPresent();

    void onShow();

    void onClick();

    void onClose();

    /**
     * Repeats with the remaining time, so a host skip button can show the count.
     */
    void onTick(long millisUntilFinished);

    void onCustomSkipButton(boolean isSupport);

    void onError(CloudError error);
}
