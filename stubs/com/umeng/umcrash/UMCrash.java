// Stand-in for the Umeng crash SDK (not served by any registry): logs the crash-log switches it is given.
package com.umeng.umcrash;

import android.os.Bundle;
import android.util.Log;

public class UMCrash {
    public static void initConfig(Bundle config) {
        Log.i("Umeng", "crash config " + config);
    }
}
