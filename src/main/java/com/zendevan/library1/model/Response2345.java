package com.zendevan.library1.model;

/**
 * A plain user-center reply: its code (200 = done) and the Set-Cookie header that came with it.
 */
public class Response2345 {
    public static final JsonConvertor<Response2345> CONVERTOR = json -> {
        Response2345 response = new Response2345();
        // A missing or unreadable "code" becomes 0, so only an explicit 200 reads as done.
        response.code = json.optInt("code");
        return response;
    };

    public int code;
    public String Set_Cookie;
}
