/*
 * Turns an HTTP response body into a value of type T with Gson, reading the whole body into a
 * string first so the raw text can travel with any error. The adapter is looked up once, lazily,
 * and then reused. Failures inside the parse block surface as an ApiException carrying the body
 * text and an error code.
 */
package com.mellaro.http.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.mellaro.http.exception.ApiException;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeToken<T> typeToken;
    private volatile TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeToken<T> typeToken) {
        this.gson = gson;
        this.typeToken = typeToken;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        if(adapter == null) {
            // Double-checked locking on the class object, so the one lock is shared by every
            // converter instance; the volatile field makes the stored adapter visible to other
            // threads.
            synchronized (GsonResponseBodyConverter.class) {
                if(adapter == null) {
                    adapter = gson.getAdapter(typeToken);
                }
            }
        }

        String json = value.string();
        try {
            JsonReader reader = gson.newJsonReader(new StringReader(json));
            T result = adapter.read(reader);
            // Extra content after the first JSON value is rejected here, and the JsonIOException
            // is mapped to code -104 below.
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("");
            }
            return result;
        } catch (Exception ex) {
            // -104 marks malformed JSON, -1 any other failure
            if (ex instanceof JsonIOException || ex instanceof JsonSyntaxException || ex instanceof IOException) {
                throw new ApiException("", -104, json);
            } else {
                throw new ApiException("", -1, json);
            }
        } finally {
            // Runs in finally so the body is closed whether parsing succeeds or throws.
            value.close();
        }
    }
}
