package com.mellaro.login.request;

import com.mellaro.absservice.http.ApiClient;
import com.mellaro.http.RxTransformers;

import java.util.HashMap;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Sends the bind-phone request with the built parameters; BindPhoneCallback handles the reply
 * (retry is true on the second try).
 */
class BindPhoneObserver implements Observer<HashMap<String, Object>> {
    final boolean retry;
    final String phone;

    /**
     * retry and phone are kept for BindPhoneCallback, which receives this observer.
     */
    BindPhoneObserver(boolean retry, String phone) {
        this.retry = retry;
        this.phone = phone;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(HashMap<String, Object> params) {
        // Every params value starts its own request. The reply arrives on the main thread, and a
        // code other than 200 reaches the callback as an ApiException.
        ApiClient.getInstance().create(ApiLogin.class)
                .bindPhone(params)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResponse())
                .subscribe(new BindPhoneCallback(this));
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
