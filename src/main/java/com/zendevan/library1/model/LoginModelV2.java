package com.zendevan.library1.model;

/**
 * The reply to a third-party login, with the session cookie that came with it.
 */
public class LoginModelV2 {
    public static final JsonConvertor<LoginModelV2> CONVERTOR = json -> new LoginModelV2();

    /**
     * Null until the caller sets it after conversion.
     */
    public String sessionId;
}
