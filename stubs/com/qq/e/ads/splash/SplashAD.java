// Stand-in for the Tencent GDT ad SDK (not served by any registry): fetch answers onADLoaded with a
// blank placeholder (or onNoAD when the SDK was not initialised / the slot id is empty); showAd puts
// an empty view in the container, reports present, exposure and a tick, and dismisses (after a last
// tick of 0) when the display time is over.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandInAd;

public class SplashAD {
    public static final long DISPLAY_MILLIS = 5000;
    private final Activity activity;
    private final String posId;
    private final SplashADZoomOutListener listener;
    private boolean loaded;

    /**
     * fetchDelay is ignored here, while in the GDT SDK it bounds how long a fetch may wait.
     */
    public SplashAD(Activity activity, String posId, SplashADZoomOutListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        final AdError error = StandInAd.checkRequest(posId);
        StandInAd.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
            } else {
                loaded = true;
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null) {
            listener.onNoAD(new AdError(StandInAd.CODE_NOT_READY, "no ad to show"));
            return;
        }
        container.addView(new View(activity));
        listener.onADPresent();
        listener.onADExposure();
        listener.onADTick(DISPLAY_MILLIS);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onADTick(0);
            listener.onADDismissed();
        }, DISPLAY_MILLIS);
    }

    public String getECPMLevel() {
        return "";
    }

    public void zoomOutAnimationFinish() {
    }
}
