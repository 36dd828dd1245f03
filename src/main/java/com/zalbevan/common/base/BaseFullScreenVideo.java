package com.zalbevan.common.base;

import com.zalbevan.protocol.core.ICloudFullScreenVideo;

/**
 * Base of a full-screen video ad.
 */
public abstract class BaseFullScreenVideo implements ICloudFullScreenVideo {
}
