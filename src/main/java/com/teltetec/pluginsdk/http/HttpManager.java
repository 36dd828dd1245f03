package com.teltetec.pluginsdk.http;

import com.teltetec.pluginsdk.http.builder.GetRequestBuilder;
import com.teltetec.pluginsdk.http.builder.PostRequestBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Holds the shared OkHttpClient and makes the request builders.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    private volatile OkHttpClient client;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public static void initClient(OkHttpClient okHttpClient) {
        INSTANCE.client = okHttpClient;
    }

    public OkHttpClient getOkHttpClient() {
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
        }
        return client;
    }

    public static GetRequestBuilder get() {
        return new GetRequestBuilder();
    }

    public static PostRequestBuilder post() {
        return new PostRequestBuilder();
    }

    public static PostRequestBuilder postForm() {
        return new PostRequestBuilder();
    }

    public static PostRequestBuilder postWithQuery() {
        return new PostRequestBuilder();
    }

    /**
     * Cancels the queued and running calls made with this tag.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        OkHttpClient c = getOkHttpClient();
        for (Call call : c.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : c.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
