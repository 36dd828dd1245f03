package com.zalbevan.shell.sdk.interstitial;

/**
 * An interstitial request: the server ad slot.
 */
public class InterstitialRequestParam {
    private String adId;

    public String getAdId() {
        return adId;
    }

    public static class Builder {
        /**
         * ShellSdk passes getAdId as the slot id to the plugin. It is null when the builder never
         * set it.
         */
        private final InterstitialRequestParam param = new InterstitialRequestParam();

        public Builder adId(String adId) {
            param.adId = adId;
            return this;
        }

        public InterstitialRequestParam build() {
            return param;
        }
    }
}
