package com.zalbevan.shell;

import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.FullScreenVideoLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners that hear every feed page, interstitial and full-screen video load.
 */
public final class LoadListenerHub {
    /**
     * Static copy-on-write lists. Registration is process-wide and may happen on any thread while
     * loads read the lists.
     */
    private static final List<NativePageLoadListener> NATIVE_PAGE = new CopyOnWriteArrayList<>();
    private static final List<InterstitialLoadListener> INTERSTITIAL = new CopyOnWriteArrayList<>();
    private static final List<FullScreenVideoLoadListener> FULL_SCREEN = new CopyOnWriteArrayList<>();

    private LoadListenerHub() {
    }

    /**
     * Skips null and already-registered listeners, so each listener hears an event once.
     */
    private static <T> void add(List<T> list, T listener) {
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public static void registerNativePageLoadListener(NativePageLoadListener listener) {
        add(NATIVE_PAGE, listener);
    }

    public static void unregisterNativePageLoadListener(NativePageLoadListener listener) {
        // Removing a null or unregistered listener does nothing.
        NATIVE_PAGE.remove(listener);
    }

    public static void registerInterstitialLoadListener(InterstitialLoadListener listener) {
        add(INTERSTITIAL, listener);
    }

    public static void unregisterInterstitialLoadListener(InterstitialLoadListener listener) {
        INTERSTITIAL.remove(listener);
    }

    public static void registerFullScreenVideoLoadListener(FullScreenVideoLoadListener listener) {
        add(FULL_SCREEN, listener);
    }

    public static void unregisterFullScreenVideoLoadListener(FullScreenVideoLoadListener listener) {
        FULL_SCREEN.remove(listener);
    }

    /**
     * Returns the live list, not a copy. Copy-on-write means iteration sees a snapshot.
     */
    public static List<InterstitialLoadListener> getInterstitialLoadListeners() {
        return INTERSTITIAL;
    }
}
