package com.mellaro.absservice.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class UrlUtils {

    /** Adds each parameter as an encoded query pair, keeping the url's existing query and fragment. */
    public static String appendParams(String url, Map<String, ?> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            // Returns the url unchanged, null included, when there is nothing to add.
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // A null value becomes "null". Existing keys are kept, so appendParams("a?x=1", {x:2})
            // gives "a?x=1&x=2".
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }
}
