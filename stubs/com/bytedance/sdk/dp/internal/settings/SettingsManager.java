// Stand-in for the Pangle content SDK (not served by any registry): the SDK's settings; here the colours of the news list toasts.
package com.bytedance.sdk.dp.internal.settings;

public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    private String newsToastTextColor = "#FF2A90D7";
    private String newsToastBgColor = "#FFE8F2FC";
    private String newsErrorToastTextColor = "#FFFFFFFF";
    private String newsErrorToastBgColor = "#CC000000";

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public String getNewsToastTextColor() {
        return newsToastTextColor;
    }

    public String getNewsToastBgColor() {
        return newsToastBgColor;
    }

    public String getNewsErrorToastTextColor() {
        return newsErrorToastTextColor;
    }

    public String getNewsErrorToastBgColor() {
        return newsErrorToastBgColor;
    }
}
