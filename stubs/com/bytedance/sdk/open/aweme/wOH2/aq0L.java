// Stand-in for the Douyin open SDK (not served by any registry): the authorisation sender, built for an Activity
// and a client key.
package com.bytedance.sdk.open.aweme.wOH2;

import android.app.Activity;

public class aq0L {
    private final Activity activity;
    private final String clientKey;

    public aq0L(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }
}
