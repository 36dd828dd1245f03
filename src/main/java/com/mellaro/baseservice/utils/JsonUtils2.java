package com.mellaro.baseservice.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson helpers. Reading gives null for empty or malformed text rather than throwing.
 */
public class JsonUtils2 {

    private static final Gson GSON = new Gson();

    /** The object as JSON; null for no object, as callers test the result for null or empty. */
    public static String toJson(Object object) {
        // Null in, null out, where Gson alone would give "null".
        return object == null ? null : GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Only JsonParseException is caught, with JsonSyntaxException as its subclass; other
            // runtime errors still propagate.
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The parameterized type keeps the element type, so the elements are T and not Gson's
            // generic maps.
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
