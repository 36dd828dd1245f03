// Stand-in for the 2345 commonlib (not served by any registry): context check before loading images.
package com.light2345.commonlib.utils;

import android.content.Context;

public class ContextValidator {
    public static boolean isValid(Context context) {
        return com.light2345.commonlib.util.ContextUtils.isContextValid(context);
    }
}
