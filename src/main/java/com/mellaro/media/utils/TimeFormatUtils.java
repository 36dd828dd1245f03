package com.mellaro.media.utils;

import java.util.Locale;

public class TimeFormatUtils {

    /** Milliseconds as mm:ss (minutes keep counting past 59); negative values show as 00:00. */
    public static String formatDuration(int ms) {
        // Leftover milliseconds are dropped: 61999 gives "01:01", and 3600000 gives "60:00".
        int seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
