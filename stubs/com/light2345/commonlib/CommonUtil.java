// Stand-in for the 2345 commonlib (not served by any registry): CommonUtil.getApplication.
package com.light2345.commonlib;

import android.app.Application;

public class CommonUtil {
    public static Application getApplication() {
        return AppContext.get();
    }
}
