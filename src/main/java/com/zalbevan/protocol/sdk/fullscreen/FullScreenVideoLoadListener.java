package com.zalbevan.protocol.sdk.fullscreen;

import com.zalbevan.protocol.core.CloudError;

/**
 * Host-side events of one full-screen video: shown, closed or failed.
 */
public interface FullScreenVideoLoadListener {
    void onShow();

    void onClose();

    void onError(CloudError error);
}
