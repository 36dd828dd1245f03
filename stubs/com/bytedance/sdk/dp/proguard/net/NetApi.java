// Stand-in for the Pangle content SDK (not served by any registry): client of the content server. Its address is a setting (setBaseUrl); with none set every call fails
// with code -1. Replies are JSON envelopes {code, msg, ...}; code 0 is success.
package com.bytedance.sdk.dp.proguard.net;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.dp.core.response.BaseResponse;
import com.bytedance.sdk.dp.core.response.NewsResponse;
import com.bytedance.sdk.dp.core.response.ReportResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetApi {
    private static final NetApi INSTANCE = new NetApi();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private volatile String baseUrl;

    public static NetApi getInstance() {
        return INSTANCE;
    }

    /** The content server, e.g. "https://host/api/"; null turns the network calls off. */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private HttpUrl url(String path) {
        HttpUrl base = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        return base == null ? null : base.resolve(path);
    }

    public void report(String contentId, int reason, long groupId, String description, String originalLink,
                       NetCallback<ReportResponse> callback) {
        FormBody body = new FormBody.Builder()
                .add("content_id", contentId == null ? "" : contentId)
                .add("reason", String.valueOf(reason))
                .add("group_id", String.valueOf(groupId))
                .add("description", description == null ? "" : description)
                .add("original_link", originalLink == null ? "" : originalLink)
                .build();
        HttpUrl url = url("report");
        send(url == null ? null : new Request.Builder().url(url).post(body).build(), ReportResponse.class, callback);
    }

    /** One page of a category: refresh asks for the newest page, otherwise the next older one. */
    public void news(String category, boolean refresh, NetCallback<NewsResponse> callback) {
        HttpUrl url = url("news/feed");
        Request request = url == null ? null : new Request.Builder().url(url.newBuilder()
                .addQueryParameter("category", category)
                .addQueryParameter("refresh", refresh ? "1" : "0").build()).build();
        send(request, NewsResponse.class, callback);
    }

    /** A statistics event, sent without waiting for an answer. */
    public void event(String name, Map<String, Object> params) {
        HttpUrl url = url("event");
        if (url == null) {
            return;
        }
        String json = "{\"event\":" + gson.toJson(name) + ",\"params\":" + gson.toJson(params) + "}";
        client.newCall(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        response.close();
                    }
                });
    }

    private <T extends BaseResponse> void send(Request request, final Class<T> type, final NetCallback<T> callback) {
        if (request == null) {
            deliver(callback, -1, "no server address set", null);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, -1, String.valueOf(e.getMessage()), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T data = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        data = gson.fromJson(response.body().string(), type);
                    }
                } catch (Exception e) {
                    data = null;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    deliver(callback, response.code(), response.message(), null);
                } else if (data == null) {
                    deliver(callback, -2, "bad reply", null);
                } else {
                    deliver(callback, data.getCode(), data.getMsg(), data);
                }
            }
        });
    }

    private <T extends BaseResponse> void deliver(final NetCallback<T> callback, final int code, final String msg, final T data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (data != null && code == 0) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailed(code, msg, data);
                }
            }
        });
    }
}
