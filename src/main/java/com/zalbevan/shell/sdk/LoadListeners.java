/*
 * Static facade for adding and removing ad load listeners per ad format. Splash and reward video
 * listeners go to the AdManager instance, while native page, interstitial and full-screen video
 * listeners go to the static LoadListenerHub. Each add has a matching remove that targets the same
 * store.
 */
package com.zalbevan.shell.sdk;

import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.FullScreenVideoLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.zalbevan.protocol.sdk.splash.SplashLoadListener;
import com.zalbevan.shell.AdManager;
import com.zalbevan.shell.LoadListenerHub;

public final class LoadListeners {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private LoadListeners() {
    }

    /**
     * 添加或移除开屏加载回调
     */
    public static void addSplashListener(SplashLoadListener listener) {
        // Splash listeners are held by the AdManager instance rather than by LoadListenerHub.
        AdManager.getInstance().registerSplashLoadListener(listener);
    }

    public static void removeSplashListener(SplashLoadListener listener) {
        AdManager.getInstance().unregisterSplashLoadListener(listener);
    }

    /**
     * Reward video also goes through AdManager, unlike the three formats below.
     */
    public static void addRewardVideoListener(RewardVideoLoadListener listener) {
        AdManager.getInstance().registerRewardVideoLoadListener(listener);
    }

    public static void removeRewardVideoListener(RewardVideoLoadListener listener) {
        AdManager.getInstance().unregisterRewardVideoLoadListener(listener);
    }

    /**
     * 添加或移除信息流加载回调
     */
    public static void addNativePageListener(NativePageLoadListener listener) {
        // Native page listeners are kept by LoadListenerHub.
        LoadListenerHub.registerNativePageLoadListener(listener);
    }

    public static void removeNativePageListener(NativePageLoadListener listener) {
        // Removal goes to the same hub the listener was added to.
        LoadListenerHub.unregisterNativePageLoadListener(listener);
    }

    /**
     * 添加或移除插屏加载回调
     */
    public static void addInterstitialListener(InterstitialLoadListener listener) {
        // Interstitial listeners also go to LoadListenerHub.
        LoadListenerHub.registerInterstitialLoadListener(listener);
    }

    public static void removeInterstitialListener(InterstitialLoadListener listener) {
        LoadListenerHub.unregisterInterstitialLoadListener(listener);
    }

    /**
     * 添加或移除全屏加载回调
     */
    public static void addFullScreenVideoListener(FullScreenVideoLoadListener listener) {
        // Full-screen video listeners are the third format handled by LoadListenerHub.
        LoadListenerHub.registerFullScreenVideoLoadListener(listener);
    }

    public static void removeFullScreenVideoListener(FullScreenVideoLoadListener listener) {
        LoadListenerHub.unregisterFullScreenVideoLoadListener(listener);
    }
}
