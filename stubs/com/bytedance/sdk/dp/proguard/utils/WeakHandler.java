// Stand-in for the Pangle content SDK (not served by any registry): a Handler that hands messages to a callback it holds weakly.
package com.bytedance.sdk.dp.proguard.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    public interface Callback {
        void handleMessage(Message msg);
    }

    private final WeakReference<Callback> callback;

    public WeakHandler(Looper looper, Callback callback) {
        super(looper);
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback cb = callback.get();
        if (cb != null) {
            cb.handleMessage(msg);
        }
    }
}
