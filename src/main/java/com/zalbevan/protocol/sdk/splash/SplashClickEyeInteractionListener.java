package com.zalbevan.protocol.sdk.splash;

/**
 * Click on the zoomed-out (click-eye) splash after it has left full screen.
 */
public interface SplashClickEyeInteractionListener {
    void onClick();
}
