// Stand-in for the 2345 commonlib (not served by any registry): main-process check.
package com.light2345.commonlib.util;

import android.app.Application;
import android.content.Context;

public class ProcessUtil {
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String name = Application.getProcessName();
        return name == null || name.equals(context.getPackageName());
    }
}
