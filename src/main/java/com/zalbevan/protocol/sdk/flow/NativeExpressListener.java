package com.zalbevan.protocol.sdk.flow;

import android.view.View;

import com.zalbevan.protocol.core.CloudError;

public interface NativeExpressListener {
    /**
     * adView is the rendered ad, ready to be added to the host layout.
     */
    void onLoaded(View adView);

    void onShow();

    void onClick(boolean isDownload);

    void onClose();

    void onError(CloudError error);
}
