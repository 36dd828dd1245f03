/*
 * The parser always returns null, so any response that is not an HTTP error is delivered as a
 * success carrying null.
 */
package com.zendevan.library1.network.callback;

import com.zendevan.library1.model.CommonResponse;

import okhttp3.Response;

public class ErrorCallback extends ResultCallback<CommonResponse<String>> {

    @Override
    public CommonResponse<String> parseNetworkResponse(Response response) {
        return null;
    }
}
