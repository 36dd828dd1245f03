// Stand-in for the 2345 commonlib (not served by any registry): context check.
package com.light2345.commonlib.utils;

import android.content.Context;

public class ContextUtils {
    public static boolean isContextValid(Context context) {
        return com.light2345.commonlib.util.ContextUtils.isContextValid(context);
    }
}
