package com.mellaro.absservice.http;

import com.mellaro.http.HttpManager;
import com.mellaro.http.exception.ApiException;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Observer of one API call: onSuccess with the result, or onFailure with an ApiException (an HTTP
 * error keeps its status code and body). With a tag the call is kept in HttpManager while it runs,
 * so HttpManager.cancelByTag can cancel it.
 */
public abstract class ApiObserver<T> implements Observer<T> {
    private final String tag;
    private Disposable disposable;

    public ApiObserver() {
        this(null);
    }

    public ApiObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        HttpManager.getInstance().add(tag, d);
    }

    @Override
    public void onNext(T t) {
        // The disposable stays in HttpManager after a result; it is removed only in onError or
        // onComplete.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Removed before onFailure runs, so the tagged entry is gone by the time the subclass
        // handles the error.
        HttpManager.getInstance().remove(tag, disposable);
        onFailure(toApiException(e));
    }

    @Override
    public void onComplete() {
        HttpManager.getInstance().remove(tag, disposable);
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(ApiException e);

    private static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            String body = null;
            ResponseBody errorBody = httpException.response() != null ? httpException.response().errorBody() : null;
            // The error body can be read only once. If reading it fails, the exception carries a
            // null body.
            try {
                body = errorBody != null ? errorBody.string() : null;
            } catch (IOException ignored) {
            }
            return new ApiException(httpException.getMessage(), httpException.code(), body);
        }
        // Any other error, such as a network failure, gets code -1 and no body.
        return new ApiException(e.getMessage(), -1, null);
    }
}
