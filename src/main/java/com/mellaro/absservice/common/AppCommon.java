package com.mellaro.absservice.common;

/**
 * App-wide state: whether the user is new, and the gallery tips text.
 */
public class AppCommon {
    public static boolean isNewUser;
    /**
     * Empty until something sets it.
     */
    public static String galleryTips = "";

    public static String getGalleryTips() {
        return galleryTips;
    }
}
