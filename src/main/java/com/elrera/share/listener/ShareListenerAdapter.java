package com.elrera.share.listener;

import androidx.annotation.Nullable;

import com.elrera.share.NewsShareMedia;
import com.mellaro.sharelib.listener.ShareListener;

/**
 * A ShareListener that passes every event on to an optional delegate and reports a successful share once as
 * onShareComplete.
 */
public class ShareListenerAdapter implements ShareListener {
    @Nullable
    private final ShareListener delegate;

    public ShareListenerAdapter() {
        this(null);
    }

    public ShareListenerAdapter(@Nullable ShareListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onStart(int platform) {
        if (delegate != null) {
            delegate.onStart(platform);
        }
    }

    @Override
    public void onResult(int platform) {
        if (delegate != null) {
            delegate.onResult(platform);
        }
        onShareComplete(new NewsShareMedia(platform));
    }

    @Override
    public void onError(int platform, int code, Throwable error) {
        if (delegate != null) {
            delegate.onError(platform, code, error);
        }
    }

    @Override
    public void onCancel(int platform) {
        if (delegate != null) {
            delegate.onCancel(platform);
        }
    }

    public void onShareComplete(@Nullable NewsShareMedia media) {
    }
}
