package com.melrevik.libclean.utils;

import android.os.Environment;

public final class CommonConstants {
    /** Root of the primary SD card. */
    public static final String SDCard = Environment.getExternalStorageDirectory().getAbsolutePath();

    private CommonConstants() {
    }
}
