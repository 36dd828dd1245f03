package com.zendevan.library1.model;

/**
 * The reply to a login request.
 */
public class LoginDataModel {
    /**
     * Gives a new instance on every call.
     */
    public static final JsonConvertor<LoginDataModel> CONVERTOR = json -> new LoginDataModel();
}
