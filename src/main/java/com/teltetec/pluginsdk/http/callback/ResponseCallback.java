package com.teltetec.pluginsdk.http.callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Result of one HttpHelper request, on the main thread: onStart, then onResponse (the body text) or
 * onError, then onFinish.
 */
public abstract class ResponseCallback {

    /**
     * Empty by default; overriding is optional.
     */
    public void onStart(Request request) {
    }

    /**
     * Gets the whole body as one string.
     */
    public abstract void onResponse(String response);

    /**
     * call is null when the request was never sent.
     */
    public abstract void onError(Call call, Exception e);

    public void onFinish() {
    }
}
