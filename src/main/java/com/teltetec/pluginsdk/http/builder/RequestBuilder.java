package com.teltetec.pluginsdk.http.builder;

import android.text.TextUtils;

import com.teltetec.pluginsdk.http.HttpHelper;
import com.teltetec.pluginsdk.http.RequestCall;
import com.teltetec.pluginsdk.http.utils.ErrorThrower;

import java.util.Map;

import okhttp3.Request;

/**
 * Common part of the request builders: url, tag, params, headers.
 */
public abstract class RequestBuilder<T extends RequestBuilder<T>> {
    /**
     * url must be non-empty by build(); tag, params and headers may stay null.
     */
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    /**
     * The unchecked cast holds as long as each subclass names itself as T, so the setters chain
     * with the subclass type.
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T params(Map<String, String> params) {
        this.params = params;
        return self();
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return self();
    }

    protected abstract Request.Builder createRequest();

    public RequestCall build() {
        // An empty or null url stops here, before createRequest runs.
        if (TextUtils.isEmpty(url)) {
            ErrorThrower.fail("url can not be null or empty: %s", url);
        }
        Request.Builder builder = createRequest().tag(tag);
        // User-Agent is set before the caller's headers, and header() replaces a same-named value,
        // so a User-Agent entry in headers wins.
        if (!TextUtils.isEmpty(HttpHelper.userAgent)) {
            builder.header("User-Agent", HttpHelper.userAgent);
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Entries with a null key or value are skipped.
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return new RequestCall(builder.build());
    }
}
