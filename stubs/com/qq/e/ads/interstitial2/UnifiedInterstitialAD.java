// Stand-in for the Tencent GDT ad SDK (not served by any registry): a load answers onADReceive for
// a blank placeholder (onNoAD when the SDK was not initialised / the slot id is empty); render and
// show report their callbacks, and the shown placeholder closes by itself after DISPLAY_MILLIS;
// close reports onADClosed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandInAd;

public class UnifiedInterstitialAD {
    private static final long DISPLAY_MILLIS = 3000;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final AdError error = StandInAd.checkRequest(posId);
        StandInAd.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
            } else {
                loaded = true;
                listener.onADReceive();
            }
        });
    }

    public void render() {
        if (loaded) {
            listener.onRenderSuccess();
        } else {
            listener.onRenderFail();
        }
    }

    public void show(Activity activity) {
        if (loaded) {
            listener.onADExposure();
            new Handler(Looper.getMainLooper()).postDelayed(this::close, DISPLAY_MILLIS);
        }
    }

    public void close() {
        if (loaded) {
            loaded = false;
            listener.onADClosed();
        }
    }

    public void destroy() {
        loaded = false;
    }
}
