// Stand-in for the Douyin open SDK (not served by any registry): the share sender, built for an Activity and a
// client key.
package com.bytedance.sdk.open.aweme.sALb;

import android.app.Activity;

public class fGW6 {
    private final Activity activity;
    private final String clientKey;

    public fGW6(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }
}
