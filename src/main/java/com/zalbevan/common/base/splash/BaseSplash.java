package com.zalbevan.common.base.splash;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalbevan.common.base.IClientRequest;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudSplash;

import org.json.JSONObject;

/**
 * Base of a splash ad: container and skip view from the load param, the event fan-out to the
 * interaction listener, and its own countdown for ad sources that need one (notNeedCountDown()
 * false): ticks every second from show success and dismisses when the time is over.
 */
public abstract class BaseSplash implements ICloudSplash {
    /**
     * Length of the splash's own countdown. With 1000 ms steps, onTick gets about five calls (near
     * 5000, 4000, 3000, 2000 and 1000 ms left) before the dismiss.
     */
    public static final long COUNT_DOWN_MILLIS = 5000;

    protected ViewGroup mContainer;
    protected View mSkipView;
    protected boolean mIsDoubleSplash;
    private CloudSplashInteractionListener mInteractionListener;
    private CountDownTimer mCountDownTimer;
    private boolean mClicked;

    /**
     * A null param leaves container and skip view null and double splash off.
     */
    public BaseSplash(ICloudLoadParam param) {
        if (param != null) {
            mContainer = param.getContainer();
            mSkipView = param.getSkipContainer();
            mIsDoubleSplash = readDoubleSplash(param.getExpandParam());
        }
    }

    /**
     * Reads the double-splash flag from the expand-param JSON. Empty text, malformed JSON or a
     * missing key all give false.
     */
    private static boolean readDoubleSplash(String expandParam) {
        if (TextUtils.isEmpty(expandParam)) {
            return false;
        }
        try {
            return new JSONObject(expandParam).optBoolean(ICloudLoadParam.KEY_SDK_SPLASH_DOUBLE);
        } catch (Exception e) {
            return false;
        }
    }

    public abstract IClientRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> createRequest();

    /**
     * Each call builds a new request, so the one-result guard holds per load, not per splash.
     */
    public void load(ICloudLoadParam param, ICloudLoadManager.CloudSplashLoadListener listener) {
        createRequest().load(param, listener);
    }

    @Override
    public void setSplashInteractionListener(CloudSplashInteractionListener listener) {
        mInteractionListener = listener;
    }

    @Override
    public void showSplash() {
        show();
    }

    @Override
    public boolean hasClick() {
        return mClicked;
    }

    @Override
    public View getSplashView() {
        return null;
    }

    @Override
    public int[] getSplashClickEyeSizeToDp() {
        return null;
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener downloadListener) {
    }

    @Override
    public void setSplashClickEyeListener(Object listener) {
    }

    @Override
    public void setSplashClickEyeInteractionListener(Object listener) {
    }

    @Override
    public void splashClickEyeAnimationFinish() {
    }

    @Override
    public String getECPMLevel() {
        return "";
    }

    public void onPresent() {
        if (mInteractionListener != null) {
            mInteractionListener.onPresent();
        }
    }

    public void onShow(View view) {
        if (mInteractionListener != null) {
            mInteractionListener.onShow(view);
        }
    }

    public void onClick(View view) {
        // Set before the listener call so hasClick is already true inside the onClick callback.
        mClicked = true;
        if (mInteractionListener != null) {
            mInteractionListener.onClick(view);
        }
    }

    public void onTick(long millisUntilFinished) {
        if (mInteractionListener != null) {
            mInteractionListener.onTick(millisUntilFinished);
        }
    }

    public void onSkip() {
        // Stops the countdown first so the timer cannot also fire onDismiss after a skip.
        cancelCountDown();
        if (mInteractionListener != null) {
            mInteractionListener.onSkip();
        }
    }

    public void onDismiss() {
        // Cancelling here keeps a dismiss reported by the ad source from being followed by a
        // second one from the timer.
        cancelCountDown();
        if (mInteractionListener != null) {
            mInteractionListener.onDismiss();
        }
    }

    public void onShowSuccess() {
        if (mInteractionListener != null) {
            mInteractionListener.onShowSuccess();
        }
        // The countdown starts only after show success. A repeated show success restarts it from
        // 5000 ms, because startCountDown cancels the old timer.
        if (!notNeedCountDown()) {
            startCountDown();
        }
    }

    public void onShowError(String msg) {
        cancelCountDown();
        if (mInteractionListener != null) {
            mInteractionListener.onShowError(msg);
        }
    }

    private void startCountDown() {
        cancelCountDown();
        // The timer's callbacks run on the thread that created it, which needs a Looper.
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                BaseSplash.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared before onDismiss so its cancelCountDown does not touch the finished
                // timer.
                mCountDownTimer = null;
                onDismiss();
            }
        };
        mCountDownTimer.start();
    }

    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
