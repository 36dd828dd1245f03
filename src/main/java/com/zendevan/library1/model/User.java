package com.zendevan.library1.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The user-center account: parsed from the reply's "data" object; code and msg are the reply's.
 */
public class User {
    public int code;
    public String msg;
    private String phone;

    public String getPhone() {
        return phone;
    }

    /** The user in a "data" text, or null when the text is empty or not a JSON object. */
    public static User getUserInfo(String data) {
        // Empty or malformed text gives null. Code and msg are not read here.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(data);
            User user = new User();
            // A missing "phone" key gives an empty string, not null.
            user.phone = json.optString("phone");
            return user;
        } catch (Exception e) {
            return null;
        }
    }
}
