package com.zendevan.library1.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON text to an object of a given type (Gson); null for empty or unreadable text.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static Object toObj(String json, Type type) {
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }
        try {
            // Any Gson failure, including a type mismatch, gives null. Callers cast the result
            // themselves.
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
