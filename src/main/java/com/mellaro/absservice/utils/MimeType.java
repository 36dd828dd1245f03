package com.mellaro.absservice.utils;

public class MimeType {

    public static boolean isImage(String mimeType) {
        // Prefix match that is case-sensitive: "IMAGE/png" is not an image.
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
