package com.galdetix.host.library.upgrade;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * HTTP for the plugin update: a form POST whose reply body is handed back as text, and a file
 * download. Both run asynchronously; a transport error gives -1, an HTTP error its status code.
 */
final class HttpHelper {
    /**
     * One client for all calls, so they share its connection pool and threads. The read timeout
     * applies to each read, not to the whole transfer.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private HttpHelper() {
    }

    interface RequestCallback {
        void onResponse(String response);

        void onFailed(int errorCode);
    }

    interface DownloadCallback {
        void onStart();

        void onSuccess();

        void onFailed(int errorCode);
    }

    static void post(String url, Map<String, String> headers, Map<String, String> form, final RequestCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (form != null) {
            for (Map.Entry<String, String> e : form.entrySet()) {
                // A null form value is sent as an empty field rather than passed on to FormBody.
                body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header() replaces an earlier value with the same name.
                request.header(e.getKey(), e.getValue());
            }
        }
        // Both callbacks run on an OkHttp worker thread, not the main thread.
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed on every path, which releases the connection.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callback.onFailed(response.code());
                        return;
                    }
                    // string() reads the whole body into memory.
                    callback.onResponse(body.string());
                }
            }
        });
    }

    static void download(String url, final File target, final DownloadCallback callback) {
        Request request;
        try {
            // A malformed URL throws here and is reported as a transport failure, before onStart.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onFailed(-1);
            return;
        }
        // onStart fires only once the request is valid, and exactly one of onFailed or onSuccess
        // follows it.
        callback.onStart();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callback.onFailed(response.code());
                        return;
                    }
                    // Okio.sink replaces any existing content of target.
                    try (BufferedSink sink = Okio.buffer(Okio.sink(target))) {
                        sink.writeAll(body.source());
                    }
                } catch (IOException e) {
                    callback.onFailed(-1);
                    return;
                }
                // Runs only after the sink is closed, so the file is completely written when
                // onSuccess is called.
                callback.onSuccess();
            }
        });
    }
}
