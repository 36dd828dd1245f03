/*
 * Yields only the response's Set-Cookie header, or null when it is absent; the body is left unread
 * for the delegate to close.
 */
package com.zendevan.library1.network.callback;

import okhttp3.Response;

public class ImageCallback extends ResultCallback<String> {

    public ImageCallback() {
    }

    public ImageCallback(boolean enableDelegate) {
        super(enableDelegate);
    }

    @Override
    public String parseNetworkResponse(Response response) {
        return response.header("Set-Cookie");
    }
}
