package com.melrevik.libclean.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melrevik.libclean.SecurityAppInfo;
import com.melrevik.libclean.utils.AppContextHolder;
import com.melrevik.libclean.utils.StringHelper;

import java.io.File;

/**
 * The cleaning rules database (tables pic_table, package_table, file_table, residue_table), whose
 * values are stored encrypted. The host app puts the file in its databases folder under DB_NAME;
 * none is shipped here.
 */
public class PicDbHelper {
    public static final String DB_NAME = "libclean_rules.db";

    /** Opens the rules database read-only, or null when there is none. */
    public SQLiteDatabase getDatabase() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        // The database is absent when the file is missing or is a directory; nothing is created.
        File file = context.getDatabasePath(DB_NAME);
        if (!file.isFile()) {
            return null;
        }
        // Opened read-only, so the rules are never written from here.
        return SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /** Decodes one stored value with the rules key; null when there is no key or no value. */
    public static String decrypt(String value) {
        if (value == null) {
            return null;
        }
        byte[] key = SecurityAppInfo.getSolidKey(AppContextHolder.getContext());
        if (key == null) {
            return null;
        }
        // The key bytes become a String in the platform's default charset.
        return StringHelper.decrypt(value, new String(key));
    }
}
