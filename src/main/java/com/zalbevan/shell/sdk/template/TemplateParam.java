package com.zalbevan.shell.sdk.template;

/**
 * A template ad's slot and style (title/subtitle colour and size, dark and no-picture modes).
 */
public class TemplateParam {
    /**
     * Colours are strings and sizes are ints, both passed through unchecked. Unset fields are
     * false, null or 0.
     */
    private boolean hasCloseBtn;
    private String adSenseId;
    private String titleColor;
    private int titleSize;
    private String subTitleColor;
    private int subTitleSize;
    private boolean darkMode;
    private boolean noPicMode;

    /**
     * adSenseId is the slot and is null unless it was set.
     */
    public String getAdSenseId() {
        return adSenseId;
    }

    public static class Builder {
        /**
         * build returns this same instance, so a param stored through
         * TemplateStyleManager.setStyle still changes if this builder is used again.
         */
        private final TemplateParam param = new TemplateParam();

        public Builder setHasCloseBtn(boolean hasCloseBtn) {
            param.hasCloseBtn = hasCloseBtn;
            return this;
        }

        public Builder setAdSenseId(String adSenseId) {
            param.adSenseId = adSenseId;
            return this;
        }

        public Builder setTitleColor(String titleColor) {
            param.titleColor = titleColor;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            param.titleSize = titleSize;
            return this;
        }

        public Builder setSubTitleColor(String subTitleColor) {
            param.subTitleColor = subTitleColor;
            return this;
        }

        public Builder setSubTitleSize(int subTitleSize) {
            param.subTitleSize = subTitleSize;
            return this;
        }

        public Builder setDarkMode(boolean darkMode) {
            param.darkMode = darkMode;
            return this;
        }

        public Builder setNoPicMode(boolean noPicMode) {
            param.noPicMode = noPicMode;
            return this;
        }

        public TemplateParam build() {
            return param;
        }
    }
}
