package com.zalbevan.shell.sdk.draw;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudDraw;

import java.util.List;

/**
 * The outcome of a draw request: either the loaded ads or an error.
 */
public interface DrawLoadListener {
    void onLoaded(List<? extends ICloudDraw> list);

    void onError(CloudError error);
}
