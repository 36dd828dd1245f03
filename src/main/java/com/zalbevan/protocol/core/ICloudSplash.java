/*
 * Extends ISplash for a loaded splash ad. showSplash() displays it, and the interaction listener
 * reports presentation, countdown ticks, skip, dismissal, and show success or failure.
 */
package com.zalbevan.protocol.core;

import com.zalbevan.protocol.sdk.splash.ISplash;

public interface ICloudSplash extends ISplash {
    boolean notNeedCountDown();

    boolean hasClick();

    void setSplashInteractionListener(CloudSplashInteractionListener splashInteractionListener);

    void setDownloadListener(CloudAppDownloadListener downloadListener);

    void showSplash();

    String getECPMLevel();

    int getSdkChannelId();

    interface CloudSplashInteractionListener extends CloudInteractionListener {
        void onPresent();
        void onTick(long millisUntilFinished);
        void onSkip();
        void onDismiss();
        void onShowError(String msg);
        void onShowSuccess();
    }
}
