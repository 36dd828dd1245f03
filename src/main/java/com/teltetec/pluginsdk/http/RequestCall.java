package com.teltetec.pluginsdk.http;

import com.teltetec.pluginsdk.http.callback.ResponseCallback;
import com.teltetec.pluginsdk.http.utils.CallbackExecutor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One built request: tried up to maxConnectCount times (at least once), interval ms apart; a
 * failure or a non-2xx answer counts as a failed try. readTimeout (ms) &gt; 0 overrides the
 * client's. Callbacks go through CallbackExecutor (the main thread on Android).
 */
public class RequestCall {
    private final Request request;
    private int maxConnectCount = 1;
    private int interval;
    private int readTimeout;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall maxConnectCount(int maxConnectCount) {
        this.maxConnectCount = Math.max(1, maxConnectCount);
        return this;
    }

    public RequestCall interval(int interval) {
        this.interval = Math.max(0, interval);
        return this;
    }

    public RequestCall readTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public Request getRequest() {
        return request;
    }

    public void execute(final ResponseCallback callback) {
        OkHttpClient client = HttpManager.getInstance().getOkHttpClient();
        if (readTimeout > 0) {
            client = client.newBuilder().readTimeout(readTimeout, TimeUnit.MILLISECONDS).build();
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart(request);
                }
            }
        });
        attempt(client, 1, callback);
    }

    private void attempt(final OkHttpClient client, final int count, final ResponseCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(client, call, count, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        failed(client, call, count, new IOException("HTTP " + response.code()), callback);
                        return;
                    }
                    final String text = body == null ? "" : body.string();
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResponse(text);
                                callback.onFinish();
                            }
                        }
                    });
                } catch (IOException e) {
                    failed(client, call, count, e, callback);
                }
            }
        });
    }

    private void failed(OkHttpClient client, final Call call, int count, final Exception e,
                        final ResponseCallback callback) {
        if (!call.isCanceled() && count < maxConnectCount) {
            try {
                Thread.sleep(interval);
                attempt(client, count + 1, callback);
                return;
            } catch (InterruptedException interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(call, e);
                    callback.onFinish();
                }
            }
        });
    }

    private static void deliver(Runnable runnable) {
        CallbackExecutor.getInstance().execute(runnable);
    }
}
