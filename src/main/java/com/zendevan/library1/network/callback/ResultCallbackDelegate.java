/*
 * Adapts OkHttp's asynchronous Callback to a ResultCallback. Transport failures and HTTP error
 * statuses go to OKHttpClientManager's error path. Otherwise the wrapped callback parses the
 * response on OkHttp's callback thread, and the result is dispatched as a success or a failure.
 * Response2345 results are split by their code field; every other result, including null, counts
 * as a success.
 */
package com.zendevan.library1.network.callback;

import com.zendevan.library1.model.Response2345;
import com.zendevan.library1.network.OKHttpClientManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

public class ResultCallbackDelegate implements Callback {

    public ResultCallback mCallback;

    public ResultCallbackDelegate(ResultCallback callback) {
        this.mCallback = callback;
    }

    private ResultCallbackDelegate() {
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        OKHttpClientManager.getInstance()
                .sendErrorResultCallback(e, mCallback);
    }

    @Override
    public void onResponse(Call call, final Response response) {
        // Statuses 400 to 599 bypass the parser, and the error body text becomes the exception
        // message: a 500 with body "busy" is sent as RuntimeException("busy").
        if (response.code() >= 400 && response.code() <= 599) {
            try {
                String string = response.body().string();
                OKHttpClientManager.getInstance()
                        .sendErrorResultCallback(new RuntimeException(string), mCallback);

            } catch (IOException e) {
                // If the error body cannot be read, the read failure is the error.
                e.printStackTrace();
                OKHttpClientManager.getInstance().sendErrorResultCallback(e, mCallback);
            }
            return;
        }
        try {
            Object object = this.mCallback.parseNetworkResponse(response);
            // Only Response2345 carries an application-level code here: 200 is a success, and
            // anything else goes to the failed path with the model itself.
            if(object instanceof Response2345) {
                Response2345 ret = (Response2345) object;
                if(ret.code == 200) {
                    OKHttpClientManager
                            .getInstance()
                            .sendSuccessResultCallback(object, mCallback);
                }else{
                    OKHttpClientManager.getInstance().sendFailedResultCallback(ret, mCallback);
                }
            }else{
                OKHttpClientManager
                        .getInstance()
                        .sendSuccessResultCallback(object, mCallback);
            }
        } catch (final IOException e) {
            OKHttpClientManager.getInstance().sendErrorResultCallback(e, mCallback);
        } catch (JSONException e) {
            OKHttpClientManager.getInstance().sendErrorResultCallback(e, mCallback);
        } catch (Exception e) {
            OKHttpClientManager.getInstance().sendErrorResultCallback(e, mCallback);
        } finally {
            // A parser that leaves the body unread would otherwise keep its connection.
            response.close();
        }
    }
}
