package com.teltetec.pluginsdk.http.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET; the params go into the query.
 */
public class GetRequestBuilder extends RequestBuilder<GetRequestBuilder> {

    @Override
    protected Request.Builder createRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return new Request.Builder().url(urlBuilder.build()).get();
    }
}
