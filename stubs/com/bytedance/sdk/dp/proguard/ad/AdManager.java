// Stand-in for the Pangle content SDK (not served by any registry): the ad manager. Ad listeners are kept per owner until release(owner); as an ad stand-in it loads
// nothing, so preload() fetches no ad and no listener is ever called.
package com.bytedance.sdk.dp.proguard.ad;

import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.proguard.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final Map<Integer, IDPAdListener> listeners = new HashMap<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerListener(int adType, AdRequest request, IDPAdListener listener) {
        if (request != null && listener != null) {
            listeners.put(request.getOwnerHash(), listener);
        }
    }

    public void preload(AdRequest request, int count) {
        LogUtils.d("AdManager", "no ads in this build; preload skipped");
    }

    public synchronized void release(int ownerHash) {
        listeners.remove(ownerHash);
    }
}
