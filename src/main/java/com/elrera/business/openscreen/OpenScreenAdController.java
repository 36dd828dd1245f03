package com.elrera.business.openscreen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalbevan.shell.sdk.CloudAdLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one open-screen (splash) ad into a container: checks the rules (OpenScreenAdHelper), loads
 * the splash and arms the app-side timeout; the callback hears the outcome once, from the ad or from
 * the timeout, whichever comes first. The caller keeps this controller and the callback referenced
 * until the outcome (both are held weakly by the ad listeners).
 */
public class OpenScreenAdController {
    /**
     * Package-visible so the ad listener and the timeout task share the once-only outcome state.
     */
    boolean callbackFinished;
    boolean timeoutHandled;

    private final Activity activity;
    private final ViewGroup container;
    private final boolean hotStart;
    private final IOpenScreenAdCallback callback;
    private final Function1<? super Long, Unit> tickCallback;
    /**
     * The main looper, so the timeout runs on the UI thread whichever thread calls load.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OpenScreenDelayedTask timeoutTask;

    public OpenScreenAdController(Activity activity, ViewGroup container, boolean hotStart,
                                  IOpenScreenAdCallback callback, Function1<? super Long, Unit> tickCallback) {
        this.activity = activity;
        this.container = container;
        this.hotStart = hotStart;
        this.callback = callback;
        this.tickCallback = tickCallback;
    }

    /**
     * Shows the ad if the rules allow one now; otherwise the callback hears onNoOpenScreenAdShow at
     * once.
     */
    public void load() {
        OpenScreenAdHelper helper = OpenScreenAdHelper.getInstance();
        // When the rules refuse there is no slot, and an empty slot is treated the same way.
        String adId = helper.canShowAd(hotStart) ? helper.getAdId(hotStart) : null;
        if (TextUtils.isEmpty(adId)) {
            // Marked before the callback, so nothing reports a second outcome.
            callbackFinished = true;
            callback.onNoOpenScreenAdShow();
            return;
        }
        timeoutTask = new OpenScreenDelayedTask(this, hotStart, callback);
        // The app timeout (false) is armed before the load, so it also covers a load that never
        // calls back.
        handler.postDelayed(timeoutTask, helper.getTimeout(hotStart, false));
        // The SDK timeout (true) goes to the loader as an int of milliseconds.
        CloudAdLoader.loadSplash(activity, container, adId, (int) helper.getTimeout(hotStart, true),
                new SplashAdListenerAdapter(activity, hotStart, this, callback, tickCallback));
    }

    /** Drops the pending timeout (call when the page goes away). */
    public void release() {
        if (timeoutTask != null) {
            // Without this, the queued task keeps the controller and the callback alive until it
            // fires.
            handler.removeCallbacks(timeoutTask);
        }
    }
}
