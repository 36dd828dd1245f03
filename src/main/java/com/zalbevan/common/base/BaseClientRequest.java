package com.zalbevan.common.base;

import androidx.annotation.NonNull;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;

/**
 * Common part of a request: keeps the param and listener, checks the param, and reports the result
 * once (later results are dropped).
 */
public abstract class BaseClientRequest<T, L extends ICloudLoadManager.CloudLoadListener<T>> implements IClientRequest<T, L> {
    protected ICloudLoadParam mParam;
    protected L mListener;
    /**
     * Set by the first onLoaded or onError. After that both return early, so the listener gets at
     * most one result. It is never cleared, so a second load on the same instance has its results
     * dropped.
     */
    private boolean mFinished;

    @Override
    public void load(ICloudLoadParam param, L listener) {
        // Stored before the null check so the param error below still reaches the listener.
        mParam = param;
        mListener = listener;
        if (param == null) {
            onError(CloudError.obtain(-10000, "param is null"));
            return;
        }
        realRequest(param);
    }

    public abstract void realRequest(@NonNull ICloudLoadParam param);

    public String getSlotId() {
        return mParam != null ? mParam.getSlotId() : null;
    }

    public void onLoaded(T t) {
        if (mFinished) {
            return;
        }
        mFinished = true;
        if (mListener != null) {
            mListener.onLoaded(t);
        }
    }

    public void onError(CloudError error) {
        if (mFinished) {
            return;
        }
        mFinished = true;
        if (mListener != null) {
            mListener.onError(error);
        }
    }
}
