// Stand-in for the 2345 commonlib (not served by any registry): context liveness checks.
package com.light2345.commonlib.util;

import android.app.Activity;
import android.content.Context;

public class ContextUtils {
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return isActivityAlive(context);
        }
        return true;
    }

    public static boolean isActivityAlive(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
