package com.zalbevan.shell.sdk.draw;

/**
 * A draw (vertical video feed) ad request: the ad slot code.
 */
public class DrawRequestParam {
    private String code;

    public String getCode() {
        return code;
    }

    public static class Builder {
        /**
         * build returns the builder's own instance. The code is null if it was never set.
         */
        private final DrawRequestParam param = new DrawRequestParam();

        public Builder setCode(String code) {
            param.code = code;
            return this;
        }

        public DrawRequestParam build() {
            return param;
        }
    }
}
