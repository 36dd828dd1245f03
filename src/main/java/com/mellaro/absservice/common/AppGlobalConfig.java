package com.mellaro.absservice.common;

import java.util.ArrayList;

/**
 * The app settings that the server's launch configuration hands out.
 */
public class AppGlobalConfig {
    public static boolean sharePureWebTemplate;
    public static String materialRepeatTemplate = "";
    /**
     * 9 until the launch configuration sets it; GlobalConfig.getPickLimitCount returns it.
     */
    public static int materialRepeatCount = 9;
    public static float videoBitRate;
    public static int imageCompressData;
    public static boolean showWaterMark;
    public static int popupOpenScreenAdLimit;
    /**
     * The list is final, so updates go into it in place and never replace it.
     */
    public static final ArrayList<String> domainsList = new ArrayList<>();
    public static int recommendSizeInit;
    public static int imageSaveMaxCount;
    public static boolean isContentVerify;
    public static String wxViewPackageId = "";
    public static String playCourseUrl = "";
    public static boolean permissionConfigFlag;
    public static int workType;
    public static int vipProcessType;
    public static int watermarkType;
}
