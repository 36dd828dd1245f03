package com.zalbevan.protocol.sdk.flow;

import com.zalbevan.protocol.core.CloudError;

/**
 * Load result of a feed page's ads.
 */
public interface NativePageLoadListener {
    /**
     * count is the number of ads loaded for the page.
     */
    void onLoaded(int count);

    void onError(CloudError error);
}
