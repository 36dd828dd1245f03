package com.mellaro.http.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter factory: replies are read with GsonResponseBodyConverter (unreadable or
 * trailing JSON fails as ApiException -104).
 */
public final class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Private; instances come only from create.
     */
    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    /**
     * Only replies are converted here; request bodies need another factory, because the base
     * factory returns null for them.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The cast only fits the converter's generic type; the token still carries the declared
        // type, so Gson reads the reply as that type.
        return new GsonResponseBodyConverter<>(gson, (TypeToken<Object>) TypeToken.get(type));
    }
}
