package com.zalbevan.shell.sdk.flow;

/**
 * A native feed ad request: the sub ad slot.
 */
public class NativeRequestParam {
    private String subAdId;

    public String getSubAdId() {
        return subAdId;
    }

    public static class Builder {
        /**
         * build returns the builder's own instance, so a later setSubAdId changes the built param.
         * If never set, subAdId is null.
         */
        private final NativeRequestParam param = new NativeRequestParam();

        public Builder setSubAdId(String subAdId) {
            param.subAdId = subAdId;
            return this;
        }

        public NativeRequestParam build() {
            return param;
        }
    }
}
