package com.mellaro.http;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxThreadHelper {

    /** Runs the request on the io scheduler. */
    public static <T> ObservableTransformer<T, T> forRequest() {
        // Sets only where the request runs; pair it with forResult to get results on the main
        // thread.
        return upstream -> upstream.subscribeOn(Schedulers.io());
    }

    /** Delivers the result on the main thread. */
    public static <T> ObservableTransformer<T, T> forResult() {
        // Operators after this point, and the observer, run on the main thread.
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }
}
