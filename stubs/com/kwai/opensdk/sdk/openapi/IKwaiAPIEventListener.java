// Stand-in for the Kuaishou (Kwai) open SDK (com.kwai.opensdk; not served by any registry): receives the answers to requests.
package com.kwai.opensdk.sdk.openapi;

import androidx.annotation.NonNull;

import com.kwai.opensdk.sdk.model.base.BaseResp;

public interface IKwaiAPIEventListener {
    void onRespResult(@NonNull BaseResp result);
}
