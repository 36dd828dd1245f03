package com.zalbevan.shell.sdk.config;

/**
 * A feed template ad request: the server ad slot (sense id) and the look of its feedback panel.
 */
public class NativeExpressRequestParam {
    /**
     * Colours are kept as strings and sizes as ints, with no range check. Unset strings stay null
     * and unset sizes stay 0.
     */
    private boolean clickable;
    private String senseId;
    private String feedbackSelectedBgColor;
    private int feedbackTitleTextSize;
    private String feedbackSubTitleTextColor;
    private int feedbackSubTitleTextSize;

    public String getSenseId() {
        return senseId;
    }

    public static class Builder {
        /**
         * The builder fills a single instance and build returns that same one, so setters called
         * after build change a param that was already handed out.
         */
        private final NativeExpressRequestParam param = new NativeExpressRequestParam();

        public Builder setClickable(boolean clickable) {
            param.clickable = clickable;
            return this;
        }

        public Builder setSenseId(String senseId) {
            param.senseId = senseId;
            return this;
        }

        public Builder setFeedbackSelectedBgColor(String color) {
            param.feedbackSelectedBgColor = color;
            return this;
        }

        public Builder setFeedbackTitleTextSize(int size) {
            param.feedbackTitleTextSize = size;
            return this;
        }

        public Builder setFeedbackSubTitleTextColor(String color) {
            param.feedbackSubTitleTextColor = color;
            return this;
        }

        public Builder setFeedbackSubTitleTextSize(int size) {
            param.feedbackSubTitleTextSize = size;
            return this;
        }

        public NativeExpressRequestParam build() {
            return param;
        }
    }
}
