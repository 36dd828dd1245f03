package com.zalbevan.protocol.core;

/**
 * An ad load or show failure: the ad source's code and message, and an optional code of the
 * aggregation layer (customizeCode, 0 when none).
 */
public class CloudError {
    private final int code;
    private final String message;
    private final int customizeCode;
    private String extra;

    /**
     * Private, so instances come only from the obtain overloads. These default the message to ""
     * and customizeCode to 0.
     */
    private CloudError(int code, String message, int customizeCode) {
        this.code = code;
        // A null message becomes "", so getMessage and toString never show null.
        this.message = message == null ? "" : message;
        this.customizeCode = customizeCode;
    }

    public static CloudError obtain(int code) {
        return new CloudError(code, "", 0);
    }

    public static CloudError obtain(int code, String message) {
        return new CloudError(code, message, 0);
    }

    public static CloudError obtain(int code, String message, int customizeCode) {
        return new CloudError(code, message, customizeCode);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getCustomizeCode() {
        return customizeCode;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        // extra is left out of the text form.
        return "CloudError{code=" + code + ", message='" + message + "', customizeCode=" + customizeCode + '}';
    }
}
