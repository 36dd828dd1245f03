package com.zendevan.library1.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The reply to an account-type check (phone or e-mail), with the reply's code, msg and session.
 */
public class PhoneEmailData {
    public int code;
    public String msg;
    public String sessionId;

    /** The data in a "data" text, or null when the text is empty or not a JSON object. */
    public static PhoneEmailData getPhoneEmailData(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // Text that isn't a JSON object throws here and yields null. The returned model has
            // code 0, with msg and sessionId null.
            new JSONObject(data);
            return new PhoneEmailData();
        } catch (Exception e) {
            return null;
        }
    }
}
