package com.teltetec.pluginsdk.utils;

public class VersionUtils {

    /**
     * 0 when the text is not a number.
     */
    public static int parseInt(String value) {
        // Null, blank, non-numeric and out-of-int-range text such as "3000000000" all give 0.
        // Spaces around the number are trimmed first, so " 12 " gives 12.
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
