package com.zalbevan.shell.sdk.flow;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudNative;

import java.util.List;

/**
 * The outcome of a native request: either the loaded ads or an error.
 */
public interface NativeLoadListener {
    void onLoaded(List<? extends ICloudNative> list);

    void onError(CloudError error);
}
