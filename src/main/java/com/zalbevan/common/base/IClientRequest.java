package com.zalbevan.common.base;

import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;

/**
 * One ad request to an ad source; its result T goes to the listener L.
 */
public interface IClientRequest<T, L extends ICloudLoadManager.CloudLoadListener<T>> {
    /**
     * The outcome arrives through listener rather than a return value.
     */
    void load(ICloudLoadParam param, L listener);
}
