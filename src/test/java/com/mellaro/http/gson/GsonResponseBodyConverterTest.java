package com.mellaro.http.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellaro.http.exception.ApiException;

import org.junit.Test;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class GsonResponseBodyConverterTest {

    private final GsonResponseBodyConverter<Map<String, Integer>> converter =
            new GsonResponseBodyConverter<>(new Gson(), new TypeToken<Map<String, Integer>>() {});

    /**
     * Expects an ApiException that carries the raw body text and returns its code. A body that
     * converts without error fails the test.
     */
    private int errorCode(String body) throws Exception {
        try {
            converter.convert(ResponseBody.create(MediaType.get("application/json"), body));
        } catch (ApiException e) {
            assertEquals(body, e.responseBody);
            return e.errorCode;
        }
        fail("no ApiException for " + body);
        return 0;
    }

    @Test
    public void errorCodes() throws Exception {
        // A null media type still converts a well-formed body.
        assertEquals(1, (int) converter.convert(ResponseBody.create(null, "{\"a\":1}")).get("a"));
        // Truncated JSON, trailing data, a wrong value type and an empty body all give -104.
        assertEquals(-104, errorCode("{\"a\":"));
        assertEquals(-104, errorCode("{\"a\":1} {}"));
        assertEquals(-104, errorCode("{\"a\":\"x\"}"));
        assertEquals(-104, errorCode(""));
        // A valid JSON string that is not an object gives -1, apart from the malformed cases.
        assertEquals(-1, errorCode("\"x\""));
    }
}
