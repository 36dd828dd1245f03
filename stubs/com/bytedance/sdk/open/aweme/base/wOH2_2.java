// Stand-in for the Douyin open SDK (not served by any registry): the mini-app card a share may carry, with its
// Bundle serializer wOH2_2.fGW6 (sALb = write, fGW6 = read; null when the Bundle holds no card).
package com.bytedance.sdk.open.aweme.base;

import android.os.Bundle;

public class wOH2_2 {
    public String appId;
    public String appTitle;

    public static class fGW6 {
        public static Bundle sALb(wOH2_2 info) {
            Bundle bundle = new Bundle();
            bundle.putString("_aweme_open_sdk_micro_app_id", info.appId);
            bundle.putString("_aweme_open_sdk_micro_app_title", info.appTitle);
            return bundle;
        }

        public static wOH2_2 fGW6(Bundle bundle) {
            if (bundle == null || !bundle.containsKey("_aweme_open_sdk_micro_app_id")) {
                return null;
            }
            wOH2_2 info = new wOH2_2();
            info.appId = bundle.getString("_aweme_open_sdk_micro_app_id");
            info.appTitle = bundle.getString("_aweme_open_sdk_micro_app_title");
            return info;
        }
    }
}
