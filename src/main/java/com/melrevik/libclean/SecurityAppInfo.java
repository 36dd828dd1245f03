package com.melrevik.libclean;

import android.content.Context;

/**
 * Source of the key of the encrypted rules database. The key is the maker's hidden value and is
 * not part of this source, so none is given: the rules-based scans stop where the key is needed.
 */
public final class SecurityAppInfo {
    private SecurityAppInfo() {
    }

    /**
     * Always null here, so PicDbHelper.decrypt returns null for every value.
     */
    public static byte[] getSolidKey(Context context) {
        return null;
    }
}
