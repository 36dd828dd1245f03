package com.zalbevan.shell;

import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.zalbevan.protocol.sdk.splash.SplashLoadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The shell's ad state: whether the plugin is installed, and the listeners that hear every splash
 * and reward video, besides the one passed with each request.
 */
public final class AdManager {
    /**
     * A single process-wide instance. Its listener lists outlive every request.
     */
    private static final AdManager INSTANCE = new AdManager();
    /**
     * Copy-on-write lists let a request copy the listeners while others register or unregister on
     * other threads.
     */
    private final List<SplashLoadListener> splashListeners = new CopyOnWriteArrayList<>();
    private final List<RewardVideoLoadListener> rewardVideoListeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the install result sets it and request threads read it. Null means
     * installed or not yet known.
     */
    private volatile String failure;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void onSuccess() {
        failure = null;
    }

    public void onFailed(String msg) {
        failure = msg;
    }

    /** Why the plugin is not ready ("" before any install result). */
    public String getFailure() {
        return failure == null ? "" : failure;
    }

    public void registerSplashLoadListener(SplashLoadListener listener) {
        // Null and duplicate listeners are ignored, so a listener hears each event once.
        if (listener != null && !splashListeners.contains(listener)) {
            splashListeners.add(listener);
        }
    }

    public void unregisterSplashLoadListener(SplashLoadListener listener) {
        splashListeners.remove(listener);
    }

    public void registerRewardVideoLoadListener(RewardVideoLoadListener listener) {
        if (listener != null && !rewardVideoListeners.contains(listener)) {
            rewardVideoListeners.add(listener);
        }
    }

    public void unregisterRewardVideoLoadListener(RewardVideoLoadListener listener) {
        rewardVideoListeners.remove(listener);
    }

    public List<SplashLoadListener> getSplashLoadListeners() {
        return splashListeners;
    }

    public List<RewardVideoLoadListener> getRewardVideoLoadListeners() {
        return rewardVideoListeners;
    }
}
