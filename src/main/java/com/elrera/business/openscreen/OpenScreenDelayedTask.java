/*
 * Runs as the splash ad timeout. If the ad listener has not finished by the time it runs, it
 * reports a timeout event, sets controller.timeoutHandled so that SplashAdListenerAdapter ignores
 * later ad events, and tells the callback that no ad will show. The controller and callback are
 * held weakly, so if either has been collected the run does nothing.
 */
package com.elrera.business.openscreen;

import com.mellaro.absservice.common.LaunchState;
import com.mellaro.absservice.report.EventReporter;
import com.mellaro.absservice.utils.PropEvent;
import com.mellaro.analytics.AppLogger;

import java.lang.ref.WeakReference;

public class OpenScreenDelayedTask implements Runnable {
    private static final String TAG = "OpenScreenDelayedRunnable";
    private final WeakReference<OpenScreenAdController> controllerRef;
    private final WeakReference<IOpenScreenAdCallback> callbackRef;
    private boolean hotStart;

    OpenScreenDelayedTask(OpenScreenAdController controller, boolean hotStart, IOpenScreenAdCallback callback) {
        controllerRef = new WeakReference<>(controller);
        callbackRef = new WeakReference<>(callback);
        this.hotStart = hotStart;
    }

    @Override
    public void run() {
        AppLogger.log(TAG, "run-" + Thread.currentThread());
        IOpenScreenAdCallback callback = callbackRef != null ? callbackRef.get() : null;
        OpenScreenAdController controller = controllerRef != null ? controllerRef.get() : null;
        if (callback == null || controller == null) return;
        AppLogger.log(TAG, "run--noNull");
        // SplashAdListenerAdapter sets this flag on the first event it accepts, onPresent
        // included; once it is set, the timeout does nothing.
        if (!controller.callbackFinished) {
            AppLogger.log(TAG, "run--onNoOpenScreenAdShow");
            // Same format as SplashAdListenerAdapter.reportEvent, for example
            // "-1____newFirstNo_____", so timeout rows line up with the other start page events.
            String type = "-1____" + (LaunchState.isNewFirstLaunch ? "newFirstYes" : "newFirstNo") + "_____";
            EventReporter.report(PropEvent.ofEventId("timeout").type("start")
                    .pageName("startPageAd").position("startPageAd")
                    .column4(type).column5(hotStart ? "hot" : "cold"));
            controller.timeoutHandled = true;
            callback.onNoOpenScreenAdShow();
        }

    }
}
