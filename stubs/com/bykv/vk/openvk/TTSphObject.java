// Stand-in for the CSJ (Pangle) ad SDK in its com.bykv.vk.openvk flavour (not served by any registry): a blank splash; once its interaction listener is set it reports show and, unless
// the host runs its own countdown, the end of the display time.
package com.bykv.vk.openvk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSphObject {
    public static final long DISPLAY_MILLIS = 5000;
    private final View splashView;
    private boolean sdkCountdown = true;

    TTSphObject(Context context) {
        splashView = new View(context);
    }

    public View getSplashView() {
        return splashView;
    }

    public int[] getSplashClickEyeSizeToDp() {
        return null;
    }

    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
    }

    public void splashClickEyeAnimationFinish() {
    }

    public void setSplashInteractionListener(final VfInteractionListener listener) {
        if (listener == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onShow(splashView, 0));
        if (sdkCountdown) {
            handler.postDelayed(listener::onTimeOver, DISPLAY_MILLIS);
        }
    }

    public interface VfInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onSkip();

        void onTimeOver();
    }
}
