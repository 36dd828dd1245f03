package com.mellaro.absservice.common;

/**
 * Launch-wide settings: whether this is a new user's first launch, the media pick limit and the
 * template tips text.
 */
public class GlobalConfig {
    public static boolean isNewFirst;
    public static String templateTips = "";

    public static int getPickLimitCount() {
        // The pick limit is AppGlobalConfig's material repeat count, 9 until configured.
        return AppGlobalConfig.materialRepeatCount;
    }

    public static String getTemplateTips() {
        return templateTips;
    }
}
