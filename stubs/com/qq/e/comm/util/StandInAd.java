// Stand-in for the Tencent GDT ad SDK (not served by any registry): shared rules of the stand-in.
// A request answers on the main thread: an error when the SDK was not initialised or the slot id is
// empty, otherwise a blank placeholder ad (nothing paid is ever loaded).
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

public final class StandInAd {
    public static final int CODE_NOT_READY = 4001;

    private StandInAd() {
    }

    /** The error a request gets, or null when it may "load". */
    public static AdError checkRequest(String posId) {
        if (!GDTADManager.getInstance().isInitialized()) {
            return new AdError(CODE_NOT_READY, "sdk not initialised");
        }
        if (TextUtils.isEmpty(posId)) {
            return new AdError(CODE_NOT_READY, "empty posId");
        }
        return null;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
