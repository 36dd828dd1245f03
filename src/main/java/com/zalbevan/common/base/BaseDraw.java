package com.zalbevan.common.base;

import com.zalbevan.protocol.core.ICloudDraw;

/**
 * Base of a draw (vertical video feed) ad.
 */
public abstract class BaseDraw implements ICloudDraw {
    @Override
    public boolean isAvailable(long limitTime) {
        // Every draw ad counts as usable whatever limitTime is, unless a subclass overrides this.
        return true;
    }
}
