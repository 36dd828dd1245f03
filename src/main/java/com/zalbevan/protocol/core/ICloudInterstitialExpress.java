package com.zalbevan.protocol.core;

import android.app.Activity;

/**
 * Interstitial template ad: render it, then show it once rendering succeeded.
 */
public interface ICloudInterstitialExpress {
    void render();

    /**
     * Show only after onRenderSuccess. After onRenderFail there is nothing to show.
     */
    void showInterstitial(Activity activity);

    void setInterstitialInteractionListener(CloudInterstitialInteractionListener interactionListener);

    void setDownloadListener(CloudAppDownloadListener downloadListener);

    void setVideoListener(CloudVideoListener videoListener);

    int getInteractionType();

    int getSdkChannelId();

    void destroy();

    /**
     * Rendering results arrive here, besides the show, click and close events.
     */
    interface CloudInterstitialInteractionListener extends CloudInteractionListener {
        void onRenderSuccess();

        void onRenderFail(String msg);

        void onClose();
    }
}
