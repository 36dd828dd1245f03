// Stand-in for the CSJ (Pangle) ad SDK in its com.bykv.vk.openvk flavour (not served by any registry): splash click-eye (zoom-out) callbacks.
package com.bykv.vk.openvk;

public interface ISplashClickEyeListener {
    boolean isSupportSplashClickEye(boolean support);

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();
}
