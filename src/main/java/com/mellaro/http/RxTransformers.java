package com.mellaro.http;

import com.mellaro.absservice.http.BaseResponse;
import com.mellaro.http.exception.ApiException;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxTransformers {

    /** The server's code for success. */
    public static final int CODE_SUCCESS = 200;

    /** Request on the io scheduler, result on the main thread. */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn places the request on io wherever it sits in the chain; observeOn moves
        // everything after it to the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Unwraps the reply envelope: its data on success, else an ApiException with its code and msg. */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResponse() {
        return upstream -> upstream.map(response -> {
            // Any code other than 200 ends the stream with an error; the reply's msg becomes both
            // the message and the response text.
            if (response.code != CODE_SUCCESS) {
                throw new ApiException(response.msg, response.code, response.msg);
            }
            // RxJava 2 rejects a null from map, so a success reply without data also ends the
            // stream with an error.
            return response.data;
        });
    }
}
