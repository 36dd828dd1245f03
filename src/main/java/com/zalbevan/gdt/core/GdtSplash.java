/*
 * Adapts a splash ad from the com.qq.e SDK to the BaseSplash contract. createRequest returns a
 * SplashRequest whose realRequest builds a SplashAD with a zoom-out listener and only fetches it;
 * show later renders it into mContainer. The listener forwards SDK callbacks (tick, exposure,
 * click, present, load, no-ad) to the outer splash and the request, and runs the click-eye flow
 * through the two optional listeners set by the setters. The listener reads tickMillis, written by
 * onTick, to choose skip or dismiss, and adShowing, set by show, to decide whether a failure is
 * also a show error.
 */
package com.zalbevan.gdt.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalbevan.common.base.IClientRequest;
import com.zalbevan.common.base.splash.BaseSplash;
import com.zalbevan.common.base.splash.BaseSplashRequest;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudSplash;
import com.zalbevan.protocol.core.SdkChannel;
import com.zalbevan.protocol.sdk.splash.SplashClickEyeInteractionListener;
import com.zalbevan.protocol.sdk.splash.SplashClickEyeListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;

import java.util.concurrent.atomic.AtomicBoolean;

public class GdtSplash extends BaseSplash {

    /**
     * Assigned in realRequest only when the context is an Activity; until then show reports a show
     * error and the other callers fall back or do nothing.
     */
    public SplashAD splashAd;
    /**
     * Set by show and never cleared here; once true, onNoAD reports a show error as well as the
     * request error.
     */
    public boolean adShowing;
    /**
     * Returned by getSplashView; it stays null unless onZoomOut ran with a click-eye listener and
     * a non-empty container, and then holds the container's first child.
     */
    public View splashView;
    /**
     * Last remaining time from onADTick, compared with 800 ms in dismissOrSkip: closing with 2500
     * ms left counts as a skip, with 500 ms left as a dismiss. It starts at 0, so a close before
     * any tick is a dismiss.
     */
    public long tickMillis;

    public SplashClickEyeListener clickEyeListener;
    public SplashClickEyeInteractionListener clickEyeInteractionListener;

    public GdtSplash(ICloudLoadParam iCloudLoadParam) {
        super(iCloudLoadParam);
    }

    @Override
    public void setSplashClickEyeListener(Object listener) {
        // Anything that is not a SplashClickEyeListener, including null, is ignored and the
        // previous listener is kept.
        if (listener instanceof SplashClickEyeListener) {
            clickEyeListener = (SplashClickEyeListener) listener;
        }
    }

    @Override
    public void setSplashClickEyeInteractionListener(Object listener) {
        // Same type filter as the other setter: a wrong type or null leaves the current listener
        // unchanged.
        if (listener instanceof SplashClickEyeInteractionListener) {
            clickEyeInteractionListener = (SplashClickEyeInteractionListener) listener;
        }
    }

    @Override
    public int[] getSplashClickEyeSizeToDp() {
        return null;
    }

    @Override
    public String getECPMLevel() {
        // Empty string before any request has created the SDK ad.
        return splashAd != null ? splashAd.getECPMLevel() : "";
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.GDT;
    }

    @Override
    public boolean notNeedCountDown() {
        return true;
    }

    @Override
    public View getSplashView() {
        return splashView;
    }

    @Override
    public void show() {
        if (splashAd != null) {
            // Set before showAd so that an onNoAD raised during display is also routed to
            // onShowError.
            adShowing = true;
            splashAd.showAd(mContainer);
        } else {
            onShowError("SplashAD is null");
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        super.onTick(millisUntilFinished);
        tickMillis = millisUntilFinished;
    }

    @Override
    public void splashClickEyeAnimationFinish() {
        if (splashAd != null) {
            // Tells the SDK that the zoom-out animation has ended; this does nothing before a
            // request has created the ad.
            splashAd.zoomOutAnimationFinish();
        }
    }

    @Override
    public IClientRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> createRequest() {
        return new SplashRequest();
    }

    public class SplashRequest extends BaseSplashRequest {
        @Override
        public void realRequest(@NonNull ICloudLoadParam param) {
            Context context = param.getContext();
            if (context instanceof Activity) {
                // The three flags belong to this request's listener. zoomOutStarted gates the
                // animation-finish callback, and animationFinished and closeReported stop those
                // events from being reported twice when several SDK callbacks lead to them.
                SplashADZoomOutListener splashADListener = new SplashADZoomOutListener() {

                    public AtomicBoolean zoomOutStarted = new AtomicBoolean(false);
                    public AtomicBoolean animationFinished = new AtomicBoolean(false);
                    public AtomicBoolean closeReported = new AtomicBoolean(false);

                    @Override
                    public void onZoomOut() {
                        LogUtil.d("LoadManager", "onZoomOut");
                        // With a click-eye listener, it captures the container's first child as
                        // splashView and reports click-eye support, which is false for a double
                        // splash. It then reports the close once and starts the animation. Without
                        // a listener, it finishes the SDK zoom-out at once and reports the close.
                        // Any exception is printed and swallowed so it does not escape into the
                        // SDK callback.
                        try {
                            if (clickEyeListener != null) {
                                zoomOutStarted.set(true);
                                if (mContainer != null) {
                                    if (mContainer.getChildCount() > 0) {
                                        splashView = mContainer.getChildAt(0);
                                    }
                                }
                                boolean enableEye = !mIsDoubleSplash;
                                clickEyeListener.isSupportSplashClickEye(enableEye);
                                dismissOrSkip();
                                clickEyeListener.onSplashClickEyeAnimationStart();
                            } else {
                                GdtSplash.this.splashClickEyeAnimationFinish();
                                dismissOrSkip();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    // Skip if the ad closes with more than 800 ms left, otherwise treat it as a normal dismiss;
                    // reported once, so the SDK's dismiss after onZoomOut is not reported again
                    private void dismissOrSkip() {
                        if (closeReported.getAndSet(true)) {
                            return;
                        }
                        if (tickMillis > 800) {
                            GdtSplash.this.onSkip();
                        } else {
                            GdtSplash.this.onDismiss();
                        }
                    }

                    // Reports the animation finish at most once, and only if onZoomOut took the
                    // click-eye branch. Both onZoomOutPlayFinish and onADDismissed call it, and
                    // whichever comes first reports.
                    private void checkAnimationFinish() {
                        if (!animationFinished.get() && zoomOutStarted.get()
                        ) {
                            animationFinished.set(true);
                            if (clickEyeListener != null) {
                                clickEyeListener.onSplashClickEyeAnimationFinish();
                            }
                        }
                    }

                    @Override
                    public void onZoomOutPlayFinish() {
                        LogUtil.d("LoadManager", "onZoomOutPlayFinish");
                        checkAnimationFinish();
                    }

                    @Override
                    public boolean isSupportZoomOut() {
                        return true;
                    }

                    @Override
                    public void onADClicked() {
                        LogUtil.d("LoadManager", "onADClicked");
                        // The click-eye listener is told before the base onClick.
                        if (clickEyeInteractionListener != null) {
                            clickEyeInteractionListener.onClick();
                        }
                        GdtSplash.this.onClick(mContainer);
                    }

                    @Override
                    public void onADTick(long millisUntilFinished) {
                        GdtSplash.this.onTick(millisUntilFinished);
                    }

                    @Override
                    public void onADExposure() {
                        GdtSplash.this.onShow(mContainer);
                    }

                    @Override
                    public void onADDismissed() {
                        LogUtil.d("LoadManager", "onADDismissed");
                        dismissOrSkip();
                        // Called after dismissOrSkip, so a listener waiting for the finish sees
                        // the close reported first.
                        checkAnimationFinish();
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // With an AdError, the SDK code and message are kept, and the third
                        // argument is -200 for code 4011 and -10000 for any other code. With no
                        // AdError, it falls back to CloudError.obtain(-10000).
                        CloudError cloudError;
                        if (adError != null) {
                            int code = adError.getErrorCode();
                            LogUtil.d("loadManager", "origin code:" + code + ",msg:" + adError.getErrorMsg());
                            int cloudErrorCode = -10000;
                            if (code == 4011) {
                                cloudErrorCode = -200;
                            }
                            cloudError = CloudError.obtain(code, adError.getErrorMsg(), cloudErrorCode);
                        } else {
                            cloudError = CloudError.obtain(-10000);
                        }

                        // The request error below is reported in every case; a show error carrying
                        // the message and code is added only after show was called.
                        if (adShowing) {
                            GdtSplash.this.onShowError(cloudError.getMessage() + "--错误码：" + cloudError.getCode());
                        }
                        SplashRequest.this.onError(cloudError);
                    }

                    @Override
                    public void onADPresent() {
                        // onPresent is reported before onShowSuccess.
                        GdtSplash.this.onPresent();
                        GdtSplash.this.onShowSuccess();
                    }

                    @Override
                    public void onADLoaded(long expireTimestamp) {
                        // Inside the anonymous listener `this` is the listener, so getOuterSplash
                        // supplies the GdtSplash as the loaded ad.
                        SplashRequest.this.onLoaded(getOuterSplash());
                    }
                };

                splashAd = new SplashAD((Activity) context, getSlotId(), splashADListener, param.getTimeout());
                // fetchAdOnly loads without displaying, so nothing appears until show passes
                // mContainer to showAd.
                splashAd.fetchAdOnly();
            } else {
                // A context that is not an Activity, including null, fails the request without
                // creating a SplashAD.
                onError(CloudError.obtain(-10000, "gdt splash need context instanceof Activity"));
            }
        }

        final GdtSplash getOuterSplash() {
            return GdtSplash.this;
        }
    }

}
