package com.mellaro.absservice.http;

import android.content.Context;

/**
 * The network encryption key. A setting: the system property "elrera.encrypt.key".
 */
public class EncryptUtils {
    public static String getEncryptKey(Context context) {
        // Empty when the property is unset; context is not used.
        return System.getProperty("elrera.encrypt.key", "");
    }
}
