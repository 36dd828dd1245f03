package com.zalbevan.common.base.splash;

import com.zalbevan.common.base.BaseClientRequest;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSplash;

/**
 * A splash request; the ad source answers with the splash object through onLoaded or onError.
 */
public abstract class BaseSplashRequest extends BaseClientRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> {
}
