package com.zendevan.library1.util;

import android.util.Log;

/**
 * The user center's debug log.
 */
public class UcLog {
    public static void d(String tag, String msg) {
        // valueOf prints a null msg as the text "null".
        Log.d(tag, String.valueOf(msg));
    }
}
