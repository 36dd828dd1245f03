package com.teltetec.pluginsdk.http.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST with a form body: the params, plus the fields of a FormBody given as requestBody.
 * Another kind of requestBody is sent as it is.
 */
public class PostRequestBuilder extends RequestBuilder<PostRequestBuilder> {
    protected RequestBody requestBody;

    public PostRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    protected Request.Builder createRequest() {
        RequestBody body = requestBody;
        if (body == null || body instanceof FormBody) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (param.getKey() != null && param.getValue() != null) {
                        form.add(param.getKey(), param.getValue());
                    }
                }
            }
            if (body != null) {
                FormBody given = (FormBody) body;
                for (int i = 0; i < given.size(); i++) {
                    form.addEncoded(given.encodedName(i), given.encodedValue(i));
                }
            }
            body = form.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
