package com.zalbevan.protocol.sdk.splash;

import android.view.View;

/**
 * A loaded splash ad: show it into the container it was requested for; click-eye (zoom-out)
 * listeners are passed as Object so either side's listener type may be given.
 */
public interface ISplash {
    View getSplashView();

    /**
     * Shows into the container given with the request, not into a view passed here.
     */
    void show();

    void setSplashClickEyeListener(Object listener);

    void setSplashClickEyeInteractionListener(Object listener);

    int[] getSplashClickEyeSizeToDp();

    void splashClickEyeAnimationFinish();
}
