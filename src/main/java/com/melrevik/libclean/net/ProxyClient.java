package com.melrevik.libclean.net;

import com.melrevik.libclean.net.wrap.InnerResponseCallback;

import java.io.IOException;

/**
 * Runs HttpRequests, at once (execute(request)) or in the background with a callback.
 */
public interface ProxyClient {
    /**
     * The caller closes the returned body. Failures come out as IOException.
     */
    ResponseBody execute(HttpRequest request) throws IOException;

    void execute(HttpRequest request, InnerResponseCallback callback);
}
