// Stand-in for the Pangle content SDK (not served by any registry): result of a content-server call, delivered on the main thread.
package com.bytedance.sdk.dp.proguard.net;

import androidx.annotation.Nullable;

public interface NetCallback<T> {
    void onSuccess(T data);

    void onFailed(int code, String message, @Nullable T data);
}
