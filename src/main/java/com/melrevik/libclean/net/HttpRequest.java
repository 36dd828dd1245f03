package com.melrevik.libclean.net;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP request for a ProxyClient. method: METHOD_POST (0) or METHOD_GET (1); bodyType of a
 * POST: BODY_FORM (0), BODY_MULTIPART (1) or BODY_JSON (2).
 */
public class HttpRequest {
    public static final int METHOD_POST = 0;
    public static final int METHOD_GET = 1;
    public static final int BODY_FORM = 0;
    public static final int BODY_MULTIPART = 1;
    public static final int BODY_JSON = 2;

    private final String url;
    /**
     * Defaults are GET and a form body type, so a POST must set the method.
     */
    private int method = METHOD_GET;
    private int bodyType = BODY_FORM;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, List<File>> files = new LinkedHashMap<>();
    private String jsonBody;

    public HttpRequest(String url) {
        this.url = url;
    }

    public HttpRequest method(int method) {
        this.method = method;
        return this;
    }

    public HttpRequest bodyType(int bodyType) {
        this.bodyType = bodyType;
        return this;
    }

    /**
     * A second call with the same name replaces the value and keeps the first position.
     */
    public HttpRequest param(String name, String value) {
        params.put(name, value);
        return this;
    }

    public HttpRequest header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /**
     * Same rule: a second list under the same name replaces the first one.
     */
    public HttpRequest files(String name, List<File> list) {
        files.put(name, list);
        return this;
    }

    public HttpRequest jsonBody(String json) {
        this.jsonBody = json;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public int getBodyType() {
        return bodyType;
    }

    /**
     * The getters hand out the live maps, so changes through them change the request.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, List<File>> getFiles() {
        return files;
    }

    public String getJsonBody() {
        return jsonBody;
    }
}
