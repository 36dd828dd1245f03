package com.zendevan.library1.network;

import android.os.Handler;
import android.os.Looper;

import com.zendevan.library1.network.callback.ResultCallback;

/**
 * Hands request outcomes to their ResultCallback on the main thread: success (then the
 * after-request hook), a failed reply, or an error.
 */
public class OKHttpClientManager {
    private static final OKHttpClientManager INSTANCE = new OKHttpClientManager();

    /**
     * Callbacks are posted to the main looper, so they run on the UI thread after the caller
     * returns, in the order they were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static OKHttpClientManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void sendSuccessResultCallback(final Object object, final ResultCallback callback) {
        // A null callback drops the outcome and nothing is posted.
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            callback.onResponse(object);
            // onAfterRequest runs once, in the same task right after the outcome. If onResponse
            // throws, onAfterRequest is skipped.
            callback.onAfterRequest();
        });
    }

    @SuppressWarnings("unchecked")
    public void sendFailedResultCallback(final Object object, final ResultCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            callback.onResultFailed(object);
            callback.onAfterRequest();
        });
    }

    public void sendErrorResultCallback(final Exception e, final ResultCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            callback.onError(e);
            callback.onAfterRequest();
        });
    }
}
