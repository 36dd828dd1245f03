/*
 * Loads and shows an SDK splash ad through the common splash base class. The base class runs the
 * SplashLoadRequest from createRequest. Its realRequest asks the static native loader from
 * CsjSdkManager for a splash and stores the result on the outer instance. show must come after a
 * successful load. It attaches the SDK splash view to the base container, optionally swaps the SDK
 * countdown for the base skip view, and passes SDK click, show, skip and time-over callbacks to
 * the base events. The click-eye methods forward listeners and calls to the loaded object, so they
 * do nothing before it arrives.
 */
package com.zalbevan.csj.core;

import android.view.View;

import com.zalbevan.common.base.IClientRequest;
import com.zalbevan.common.base.splash.BaseSplash;
import com.zalbevan.common.base.splash.BaseSplashRequest;
import com.zalbevan.csj.CsjLoadManager;
import com.zalbevan.csj.CsjSdkManager;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudSplash;
import com.zalbevan.protocol.core.SdkChannel;
import com.zalbevan.protocol.sdk.splash.SplashClickEyeInteractionListener;
import com.zalbevan.protocol.sdk.splash.SplashClickEyeListener;
import com.bykv.vk.openvk.ISplashClickEyeListener;
import com.bykv.vk.openvk.TTSphObject;
import com.bykv.vk.openvk.TTVfNative;

public class CsjSplash extends BaseSplash {

    public TTSphObject sphObject;
    public SplashClickEyeInteractionListener clickEyeListener;

    public CsjSplash(ICloudLoadParam loadParam) {
        super(loadParam);
    }

    @Override
    public IClientRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> createRequest() {
        return new SplashLoadRequest();
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.CSJ;
    }

    @Override
    public boolean notNeedCountDown() {
        // A countdown is needed only when the base class has a skip view; show uses the same test
        // to turn off the SDK countdown.
        return mSkipView == null;
    }

    public class SplashLoadRequest extends BaseSplashRequest {

        @Override
        public void realRequest(ICloudLoadParam loadParam) {
            // A null loader means init never succeeded, which is reported as an error with code
            // -200 instead of a request being made.
            if (CsjSdkManager.getTTNative() != null) {
                CsjSdkManager.getTTNative().loadSphVs(CsjLoadManager.generateParams(loadParam)
                        , new TTVfNative.SphVfListener() {

                            @Override
                            public void onError(int code, String message) {
                                SplashLoadRequest.this.onError(CloudError.obtain(code, message));
                            }

                            @Override
                            public void onTimeout() {
                                // A timeout becomes a fixed error with code -10000, message
                                // "timeout" and -200 as the third value.
                                SplashLoadRequest.this.onError(CloudError.obtain(-10000, "timeout", -200));
                            }

                            @Override
                            public void onSphVsLoad(TTSphObject sphObject) {
                                // The loaded object is stored on the outer splash before onLoaded,
                                // so show and the other getters can use it once the load is
                                // reported.
                                CsjSplash.this.sphObject = sphObject;
                                onLoaded(getOuterSplash());
                            }
                        }, loadParam.getTimeout());
            } else {
                onError(CloudError.obtain(-200, "loadSplashAd mVfNative == null"));
            }
        }

        final CsjSplash getOuterSplash() {
            return CsjSplash.this;
        }

    }

    @Override
    public int[] getSplashClickEyeSizeToDp() {
        // Before a load, the base class supplies the size.
        if (sphObject != null) {
            return sphObject.getSplashClickEyeSizeToDp();
        }
        return super.getSplashClickEyeSizeToDp();
    }

    public View splashView;

    @Override
    public View getSplashView() {
        if (sphObject != null) {
            // The view is fetched from the SDK once and cached, so show and any other caller get
            // the same instance.
            if (splashView == null) {
                splashView = sphObject.getSplashView();
            }
            return splashView;
        }
        return super.getSplashView();
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener listener) {
        if (sphObject != null) {
            sphObject.setDownloadListener(new AppDownloadListenerAdapter(listener));
        }
    }

    @Override
    public void setSplashClickEyeInteractionListener(Object clickEyeInteractionListener) {
        // A value of any other type is ignored and leaves the previous listener in place.
        if (clickEyeInteractionListener instanceof SplashClickEyeInteractionListener) {
            clickEyeListener = (SplashClickEyeInteractionListener) clickEyeInteractionListener;
        }
    }

    @Override
    public void setSplashClickEyeListener(Object clickEyeListener) {
        // Nothing is registered if this is called before a splash has loaded.
        if (sphObject != null) {
            if (clickEyeListener instanceof SplashClickEyeListener) {
                final SplashClickEyeListener eyeListener = (SplashClickEyeListener) clickEyeListener;
                sphObject.setSplashClickEyeListener(new ISplashClickEyeListener() {
                    @Override
                    public boolean isSupportSplashClickEye(boolean support) {
                        if (eyeListener != null) {
                            // Support is reported only when the SDK supports it and the base flag
                            // mIsDoubleSplash is false.
                            return eyeListener.isSupportSplashClickEye(support && !mIsDoubleSplash);
                        }
                        return false;
                    }

                    @Override
                    public void onSplashClickEyeAnimationStart() {
                        if (eyeListener != null) {
                            eyeListener.onSplashClickEyeAnimationStart();
                        }
                    }

                    @Override
                    public void onSplashClickEyeAnimationFinish() {
                        if (eyeListener != null) {
                            eyeListener.onSplashClickEyeAnimationFinish();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void show() {
        if (sphObject != null) {
            boolean needCountDown = mSkipView != null;
            // With a skip view present, the SDK countdown is turned off and the base skip view
            // ends the splash through onSkipClick.
            if (needCountDown) {
                sphObject.setNotAllowSdkCountdown();
                mSkipView.setOnClickListener(this::onSkipClick);
            }
            View splashView = getSplashView();
            mContainer.addView(splashView);

            sphObject.setSplashInteractionListener(new TTSphObject.VfInteractionListener() {

                @Override
                public void onClicked(View view, int type) {
                    // The click-eye listener hears about the click before the base class's own
                    // click event.
                    if (clickEyeListener != null) {
                        clickEyeListener.onClick();
                    }
                    CsjSplash.this.onClick(mContainer);
                }

                @Override
                public void onShow(View view, int type) {
                    CsjSplash.this.onShow(mContainer);
                }

                @Override
                public void onSkip() {
                    CsjSplash.this.onSkip();
                }

                @Override
                public void onTimeOver() {
                    // When the SDK's own timer runs out, this is reported as a dismiss rather than
                    // a skip.
                    CsjSplash.this.onDismiss();
                }
            });
            // Both events fire as soon as the view is attached and the listener is set, without
            // waiting for the SDK's onShow callback.
            onPresent();
            onShowSuccess();
        } else {
            // Calling show before a successful load ends here.
            onShowError("TTSphObject is null");
        }
    }

    private void onSkipClick(View v) {
        onSkip();
    }

    @Override
    public void splashClickEyeAnimationFinish() {
        if (sphObject != null) {
            sphObject.splashClickEyeAnimationFinish();
        }
    }

}
