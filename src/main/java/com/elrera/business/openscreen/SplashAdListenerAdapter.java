/*
 * Turns splash ad SDK events into IOpenScreenAdCallback calls while racing OpenScreenDelayedTask
 * through two flags on OpenScreenAdController. The first event that passes handleCallbackFinished
 * sets callbackFinished, which stops the timeout task; if the timeout ran first, timeoutHandled
 * makes each later event stop before the callback. Events are also reported with launch type and
 * hot or cold start, and ticks and skip button support go to tickCallback. Activity, controller
 * and callback are weak references; a dead activity drops most events.
 */
package com.elrera.business.openscreen;

import android.app.Activity;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.sdk.splash.SplashLoadListener;
import com.light2345.commonlib.util.ContextUtils;
import com.mellaro.absservice.common.LaunchState;
import com.mellaro.absservice.report.EventReporter;
import com.mellaro.absservice.utils.PropEvent;
import com.mellaro.analytics.AppLogger;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SplashAdListenerAdapter implements SplashLoadListener {

    private static final String TAG = "MyMobSplashAdListenerAdapter";

    private final WeakReference<Activity> activityRef;
    private final WeakReference<OpenScreenAdController> controllerRef;
    private final WeakReference<IOpenScreenAdCallback> callbackRef;
    /**
     * Held strongly, unlike the other references. It receives tick values from onTick and fixed
     * values from onCustomSkipButton.
     */
    private Function1<? super Long, Unit> tickCallback;

    private boolean hotStart; //冷 热启动

    public SplashAdListenerAdapter(Activity activity, boolean hotStart, OpenScreenAdController controller, IOpenScreenAdCallback callback,
                                   Function1<? super Long, Unit> tickCallback) {
        activityRef = new WeakReference<>(activity);
        controllerRef = new WeakReference<>(controller);
        callbackRef = new WeakReference<>(callback);
        this.tickCallback = tickCallback;
        this.hotStart = hotStart;
    }

    private void reportEvent(String actionId, String status) {
        // The type column joins a fixed -1 prefix with whether this is a new first launch; column5
        // records hot or cold start.
        String type = "-1____" + (LaunchState.isNewFirstLaunch ? "newFirstYes" : "newFirstNo") + "_____";
        EventReporter.report(PropEvent.ofEventId(actionId).type("start")
                .status(status)
                .pageName("startPageAd").position("startPageAd")
                .column4(type).column5(hotStart ? "hot" : "cold"));
    }

    // 获取Controller
    private OpenScreenAdController getController() {
        return controllerRef != null ? controllerRef.get() : null;
    }

    private Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    private IOpenScreenAdCallback getCallback() {
        return callbackRef != null ? callbackRef.get() : null;
    }

    // 超时已处理时返回true，否则标记回调已结束
    private boolean handleCallbackFinished() {
        OpenScreenAdController openScreenAdController = getController();
        if (openScreenAdController != null) {
            if (openScreenAdController.timeoutHandled) return true;
            AppLogger.log(TAG, "CallbackFinish");
            openScreenAdController.callbackFinished = true;
        }
        return false;
    }

    @Override
    public void onClick() {
        if (!ContextUtils.isActivityAlive(getActivity())) return;
        // Reported before the timeout check, so a click after a timeout is still counted but never
        // reaches the callback.
        reportEvent("click", "");
        AppLogger.log(TAG, "AdClicked");
        if (handleCallbackFinished()) return;
        IOpenScreenAdCallback callback = getCallback();
        if (callback != null) {
            callback.onClickOpenScreenAd();
        }
    }

    @Override
    public void onClose() {
        if (!ContextUtils.isActivityAlive(getActivity())) return;
        AppLogger.log(TAG, "AdDismissed");
        if (handleCallbackFinished()) return;
        IOpenScreenAdCallback callback = getCallback();
        if (callback != null) {
            // Closing the ad is passed on as the end of the ad's display time.
            callback.onOpenScreenAdTimeFinish();
        }
    }

    @Override
    public void onCustomSkipButton(boolean isSupport) {
        // Passes one of two fixed negative values in place of a tick count, chosen by isSupport.
        // There is no activity or timeout check here.
        long millisUntilFinished = -100000L;
        if (!isSupport) {
            millisUntilFinished = -100001L;
        }
        if (tickCallback != null) {
            tickCallback.invoke(millisUntilFinished);
        }

    }

    @Override
    public void onError(CloudError cloudError) {
        if (!ContextUtils.isActivityAlive(getActivity())) return;
        // Like click, the failure is reported even when the timeout has already been handled.
        reportEvent("fail", "fail");
        AppLogger.log(TAG, "AdFail");
        if (handleCallbackFinished()) return;
        IOpenScreenAdCallback callback = getCallback();
        if (callback != null) {
            callback.onNoOpenScreenAdShow();
        }
    }

    @Override
    public void onPresent() {
        AppLogger.log(TAG, "onPresent");
        // Marks the callback finished without an activity check or any callback call, so the
        // timeout stops once the ad is presented. Its result is ignored, so presenting after a
        // timeout changes nothing.
        handleCallbackFinished();
    }

    @Override
    public void onShow() {
        if (!ContextUtils.isActivityAlive(getActivity())) return;
        AppLogger.log(TAG, "AdShow");
        if (handleCallbackFinished()) return;
        // Reported only after the timeout check, unlike click and fail, so a show after a timeout
        // is not counted. The daily show count and last show time are updated only here.
        reportEvent("success", "success");
        IOpenScreenAdCallback callback = getCallback();
        if (callback != null) {
            callback.onOpenScreenAdPresent();
        }
        OpenScreenAdHelper.getInstance().updateShowCountToday();
        OpenScreenAdHelper.getInstance().updateLastShowTime();
    }

    @Override
    public void onTick(long seconds) {
        // Forwarded whatever the activity or timeout state is.
        AppLogger.log(TAG, "onAdTick : " + seconds);
        if (tickCallback != null) {
            tickCallback.invoke(seconds);
        }
    }
}
