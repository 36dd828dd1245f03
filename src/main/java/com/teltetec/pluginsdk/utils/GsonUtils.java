package com.teltetec.pluginsdk.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson; fromJson answers null for empty or malformed text instead of throwing.
 */
public class GsonUtils {
    private static final GsonUtils INSTANCE = new GsonUtils();
    /**
     * One Gson shared by all callers; Gson instances can be used from several threads.
     */
    private final Gson gson = new Gson();

    public static GsonUtils getInstance() {
        return INSTANCE;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    public <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            DebugLog.warn(DebugLog.TAG, "bad json: " + e.getMessage());
            return null;
        }
    }
}
