package com.melrevik.libclean.utils;

import java.util.Locale;

public final class SizeFormatter {
    private SizeFormatter() {
    }

    /** 512 -> "512B", 1536 -> "1.50KB", 3 MB -> "3.00MB". */
    public static String format(long bytes) {
        // Below 1 KB the size is shown with no decimals.
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        // Stops at TB, e.g. 2048 TB prints "2048.00TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps "." as the decimal separator on every device.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
