// Stand-in for the Douyin open SDK (not served by any registry): the share sender, built for an Activity and a
// client key.
package com.bytedance.sdk.open.aweme.share;

import android.app.Activity;

public class ShareImpl {
    private final Activity activity;
    private final String clientKey;

    public ShareImpl(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }
}
