package com.mellaro.analytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day helpers. today() is "yyyyMMdd" (no dashes): callers keep "date-count" records split on "-".
 */
public class DateUtil {

    public static String today() {
        // Locale.US keeps the digits ASCII whatever the device locale. The formatter is made fresh
        // on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static boolean isSameDay(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        // Both dates use the default time zone. Checking the year keeps 1 Jan 2023 and 1 Jan 2024
        // apart.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
