package com.zalbevan.protocol.core;

import android.view.View;

/**
 * Feed template ad, rendered by the ad source into a ready view.
 */
public interface ICloudNativeExpress {
    /**
     * May return null. CloudAdLoader treats that as no ad.
     */
    View getExpressView();
}
