// Stand-in for the Pangle content SDK (not served by any registry): string checks (empty, web address).
package com.bytedance.sdk.dp.proguard.utils;

import android.util.Patterns;

public final class StrUtils {
    private StrUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isUrl(String s) {
        return !isEmpty(s) && Patterns.WEB_URL.matcher(s.trim()).matches();
    }
}
