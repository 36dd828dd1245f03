// Stand-in for the 2345 commonlib (not served by any registry): dates as yyyyMMdd text.
package com.light2345.commonlib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtil {
    private static final String PATTERN = "yyyyMMdd";

    /** The date offsetDays from today. */
    public static String getDate(int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offsetDays);
        return new SimpleDateFormat(PATTERN, Locale.US).format(calendar.getTime());
    }

    /** Days from first to second (positive when second is later); 0 when either can't be read. */
    public static long compare(String first, String second) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
            long diff = format.parse(second).getTime() - format.parse(first).getTime();
            return Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
