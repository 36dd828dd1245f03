package com.zalbevan.protocol.sdk.splash;

public interface SplashClickEyeListener {
    /**
     * Receives the ad's click-eye support and returns whether the host takes it up.
     */
    boolean isSupportSplashClickEye(boolean support);

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();
}
