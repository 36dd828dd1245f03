// Stand-in for the Baidu Mobads SDK (not served by any registry): content request settings.
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {
    int downloadAppConfirmPolicy;
    String customUserId;
    int accessType;
    int listScene;

    public static class Builder {
        private final CPUAdRequest request = new CPUAdRequest();

        public Builder setDownloadAppConfirmPolicy(int policy) {
            request.downloadAppConfirmPolicy = policy;
            return this;
        }

        public Builder setCustomUserId(String id) {
            request.customUserId = id;
            return this;
        }

        public Builder setAccessType(int type) {
            request.accessType = type;
            return this;
        }

        public Builder setListScene(int scene) {
            request.listScene = scene;
            return this;
        }

        public CPUAdRequest build() {
            return request;
        }
    }
}
