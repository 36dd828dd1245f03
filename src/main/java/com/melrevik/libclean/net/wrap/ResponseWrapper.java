package com.melrevik.libclean.net.wrap;

import com.melrevik.libclean.net.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Headers;

/**
 * An OkHttp response body with its headers, as a library ResponseBody.
 */
public class ResponseWrapper implements ResponseBody {
    private final okhttp3.ResponseBody body;
    private final Headers headers;

    public ResponseWrapper(okhttp3.ResponseBody body, Headers headers) {
        this.body = body;
        this.headers = headers;
    }

    @Override
    public String string() throws IOException {
        // OkHttp reads the whole body and closes it, so the body can be read only once.
        return body == null ? null : body.string();
    }

    @Override
    public InputStream byteStream() {
        return body == null ? null : body.byteStream();
    }

    @Override
    public long contentLength() {
        // -1 both when there is no body and when OkHttp does not know the length.
        return body == null ? -1 : body.contentLength();
    }

    @Override
    public String header(String name) {
        return headers == null ? null : headers.get(name);
    }

    @Override
    public void close() {
        // Does nothing when there is no body.
        if (body != null) {
            body.close();
        }
    }
}
