// Stand-in for the Douyin open SDK (not served by any registry): the authorisation sender, built for an Activity
// and a client key.
package com.bytedance.sdk.open.aweme.authorize;

import android.app.Activity;

public class AuthImpl {
    private final Activity activity;
    private final String clientKey;

    public AuthImpl(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }
}
