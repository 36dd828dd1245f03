/*
 * Adapts the app's HttpRequest model to OkHttp and returns each response as a ResponseBody
 * wrapper, either blocking or through a callback. Both execute methods go through buildRequest,
 * which picks POST with a form, JSON or multipart body, or GET with the parameters in the query
 * string. It then copies the valid custom headers and finally sets the User-Agent. One
 * OkHttpClient, built in the constructor with a logging interceptor and a MemoryCookieJar, serves
 * every call, so whatever cookie state that jar keeps is shared by all requests from one instance.
 */
package com.melrevik.libclean.net.wrap;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melrevik.libclean.net.HttpRequest;
import com.melrevik.libclean.net.ProxyClient;
import com.melrevik.libclean.net.ResponseBody;
import com.melrevik.libclean.utils.UserAgentUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Description: OkHttp wrapper
 */

public class OkHttpProxyClient implements ProxyClient {

    /**
     * Content type for JSON bodies; the declared utf-8 charset is what OkHttp uses to encode the
     * JSON string into bytes.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Built once per instance and reused by both execute methods, so its connection pool,
     * dispatcher and cookie jar serve every request sent through this wrapper.
     */
    private OkHttpClient client;

    public OkHttpProxyClient(boolean enableLog) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs request and response lines, headers and full bodies; NONE keeps the
        // interceptor in the chain but silent.
        loggingInterceptor.setLevel(enableLog ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(loggingInterceptor);
        MemoryCookieJar cookieJar = new MemoryCookieJar();
        builder.cookieJar(cookieJar);
        client = builder.build();
    }

    @NonNull
    private Callback wrapCallback(@NonNull final InnerResponseCallback responseCallback){
        // Hands InnerResponseCallback the same body-and-headers wrapper that the blocking execute
        // returns; the OkHttp Call object is not passed on.
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(responseCallback != null){
                    responseCallback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(responseCallback != null){
                    ResponseBody wrapResponse = new ResponseWrapper(response.body(), response.headers());
                    responseCallback.onResponse(wrapResponse);
                }
            }
        };
    }

    /**
     * getBodyType picks the encoding: the form type sends params as
     * application/x-www-form-urlencoded, the JSON type sends getJsonBody as given, and any other
     * value builds multipart/form-data from params plus files.
     */
    private RequestBody buildRequestBody(HttpRequest request) {
        RequestBody requestBody;

        if (request.getBodyType() == HttpRequest.BODY_FORM) {
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            if (request.getParams() != null) {
                for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
                    if (entry != null) {
                        formBodyBuilder.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            requestBody = formBodyBuilder.build();
        }else if(HttpRequest.BODY_JSON == request.getBodyType()){
            requestBody = RequestBody.create(JSON_MEDIA_TYPE, request.getJsonBody());
        }else {
            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            if (request.getParams() != null) {
                for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
                    if (entry != null) {
                        multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                }
            }

            if (request.getFiles() != null) {
                for (Map.Entry<String, List<File>> entry :
                        request.getFiles().entrySet()) {
                    if (entry != null && entry.getValue() != null) {
                        for (File file : entry.getValue()) {
                            // Each file in a list becomes its own part under the same field name,
                            // with the file name as filename and application/zip as its type
                            // whatever the file holds; a null list is skipped.
                            multipartBodyBuilder.addFormDataPart(entry.getKey(),
                                    file.getName(),
                                    RequestBody.create(MediaType.parse("application/zip"), file));
                        }
                    }
                }
            }
            requestBody = multipartBodyBuilder.build();
        }

        return requestBody;
    }

    private Request buildRequest(@NonNull HttpRequest request) {
        Request.Builder builder = new Request.Builder();
        // Method 0 is POST and every other value is GET. Only GET appends params to the URL, each
        // name and value URL-encoded there.
        if (request.getMethod() == HttpRequest.METHOD_POST) {
            RequestBody requestBody = buildRequestBody(request);
            // A POST keeps the URL exactly as given, so params reach the server only through the
            // body built above.
            builder.post(requestBody).url(request.getUrl());
        } else {
            String url = buildUrl(request);
            builder.get().url(url);
        }

        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                if (entry != null && isValidHeader(entry.getKey(), entry.getValue())){
                    // removeHeader before addHeader replaces instead of appending; since OkHttp
                    // header names are case-insensitive, a map holding both Accept and accept
                    // keeps whichever entry is iterated last.
                    builder.removeHeader(entry.getKey()).addHeader(entry.getKey(), entry.getValue());
                }
            }
        }

        // Runs after the custom headers, so a non-empty User-Agent from UserAgentUtils overrides
        // any User-Agent in the request, while an empty one leaves the request's value or OkHttp's
        // default.
        String ua = UserAgentUtils.getUserAgent();
        if(!TextUtils.isEmpty(ua)){
            builder.removeHeader("User-Agent").addHeader("User-Agent", ua);
        }

        return builder.build();
    }

    /**
     * Checks that the header name and value are non-empty and contain no control or non-ASCII characters.
     *
     * @param name name
     * @param value value
     * @return whether the header is valid
     */
    private boolean isValidHeader(String name, String value) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return false;
        }

        for (int i = 0, length = name.length(); i < length; i++) {
            char c = name.charAt(i);
            // Rejects 0x00 to 0x1F and 0x7F upward, so a header whose name or value contains a tab
            // or an é is left out of the request.
            if (c <= '\u001f' || c >= '\u007f') {
                return false;
            }
        }

        for (int i = 0, length = value.length(); i < length; i++) {
            char c = value.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                return false;
            }
        }

        return true;
    }

    @Override
    public ResponseBody execute(@NonNull HttpRequest request) throws IOException {
        Request realRequest = buildRequest(request);
        // Blocks the calling thread; network failures surface as IOException, and any HTTP status,
        // error codes included, comes back wrapped the same way.
        Response response = client.newCall(realRequest).execute();
        return new ResponseWrapper(response.body(), response.headers());
    }

    protected String buildUrl(HttpRequest request) {
        int index = request.getUrl().lastIndexOf("?");
        StringBuilder builder = new StringBuilder(request.getUrl());
        if (index < 0) {
            builder.append('?');
        } else {
            builder.append('&');
        }
        // Counting entries puts & between pairs but not after the last, so {a=1, b=2} appends
        // a=1&b=2; Uri.encode escapes reserved characters, turning a b&c into a%20b%26c.
        int size = request.getParams().size();
        int i = 0;
        for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
            builder.append(Uri.encode(entry.getKey()));
            builder.append("=");
            builder.append(Uri.encode(entry.getValue()));
            i++;
            if (i != size) {
                builder.append('&');
            }
        }
        return builder.toString();
    }

    @Override
    public void execute(@NonNull HttpRequest request, @NonNull InnerResponseCallback callback) {
        Request realRequest = buildRequest(request);
        // enqueue returns at once and OkHttp delivers the result on one of its dispatcher threads,
        // so the callback does not run on the caller's thread.
        client.newCall(realRequest).enqueue(wrapCallback(callback));
    }
}
