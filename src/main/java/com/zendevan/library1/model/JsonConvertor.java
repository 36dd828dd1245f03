package com.zendevan.library1.model;

import org.json.JSONObject;

/**
 * Builds a model from the root object of a user-center reply.
 */
public interface JsonConvertor<T> {
    /**
     * Each model exposes one of these as its CONVERTOR constant.
     */
    T createFromJson(JSONObject json);
}
