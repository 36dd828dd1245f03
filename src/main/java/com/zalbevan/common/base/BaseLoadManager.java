package com.zalbevan.common.base;

import android.text.TextUtils;

import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;

/**
 * Base of an ad source's load manager: the failure reports.
 */
public abstract class BaseLoadManager implements ICloudLoadManager {
    private static final String TAG = "LoadManager";

    @Override
    public void onError(int code, CloudLoadListener loadListener) {
        // Both shorter overloads end in the four-argument one, with an empty message and no
        // detail.
        onError(code, "", loadListener);
    }

    @Override
    public void onError(int code, String msg, CloudLoadListener loadListener) {
        onError(code, msg, null, loadListener);
    }

    @Override
    public void onError(int code, String msg, String detailMsg, CloudLoadListener loadListener) {
        // A null or empty detail keeps msg as is. Otherwise they join as "msg: detail", e.g. "no
        // fill" and "timeout" give "no fill: timeout".
        String message = TextUtils.isEmpty(detailMsg) ? msg : msg + ": " + detailMsg;
        logDebug(code, message);
        if (loadListener != null) {
            loadListener.onError(CloudError.obtain(code, message));
        }
    }

    protected void logDebug(int code, String msg) {
        LogUtil.d(TAG, "origin code:" + code + ",msg:" + msg);
    }
}
