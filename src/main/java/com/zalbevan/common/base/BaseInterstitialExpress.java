package com.zalbevan.common.base;

import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudInterstitialExpress;

/**
 * Base of an interstitial template ad; it has no video events unless the ad source adds them.
 */
public abstract class BaseInterstitialExpress implements ICloudInterstitialExpress {
    /**
     * Empty: the listener is not kept, so no video callbacks arrive unless a subclass overrides
     * this.
     */
    @Override
    public void setVideoListener(CloudVideoListener videoListener) {
    }
}
