package com.mellaro.http.exception;

import java.io.IOException;

/**
 * A failed API call: the message, the error code (the server's code, or -104 for unreadable JSON,
 * -1 for other failures) and the response text.
 */
public class ApiException extends IOException {

    public final int errorCode;
    public final String responseBody;

    /**
     * An IOException, so handlers that catch IOException also receive API errors.
     */
    public ApiException(String message, int errorCode, String responseBody) {
        super(message);
        this.errorCode = errorCode;
        this.responseBody = responseBody;
    }

    @Override
    public String toString() {
        // responseBody is left out of this text.
        return "ApiException{errorCode=" + errorCode + ", message=" + getMessage() + "}";
    }
}
