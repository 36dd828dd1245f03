// Stand-in for the Douyin open SDK (not served by any registry): the media content a share may carry (here a
// mini-app card: id and title), with its Bundle serializer MediaContent.Builder (toBundle writes; fromBundle
// reads, null when the Bundle holds no card).
package com.bytedance.sdk.open.aweme.base;

import android.os.Bundle;

public class MediaContent {
    public String appId;
    public String appTitle;

    public static class Builder {
        public static Bundle toBundle(MediaContent info) {
            Bundle bundle = new Bundle();
            bundle.putString("_aweme_open_sdk_micro_app_id", info.appId);
            bundle.putString("_aweme_open_sdk_micro_app_title", info.appTitle);
            return bundle;
        }

        public static MediaContent fromBundle(Bundle bundle) {
            if (bundle == null || !bundle.containsKey("_aweme_open_sdk_micro_app_id")) {
                return null;
            }
            MediaContent info = new MediaContent();
            info.appId = bundle.getString("_aweme_open_sdk_micro_app_id");
            info.appTitle = bundle.getString("_aweme_open_sdk_micro_app_title");
            return info;
        }
    }
}
