package com.zalbevan.gdt.core;

import android.app.Activity;

import com.zalbevan.common.base.BaseInterstitialExpress;
import com.zalbevan.gdt.GdtLoadManager;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.SdkChannel;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * Loads one GDT interstitial template ad (it needs an Activity context).
 */
public class ExpressInterstitialLoader {

    public void load(ICloudLoadParam param, final ICloudLoadManager.CloudInterstitialExpressLoadListener listener) {
        // The GDT ad is built with an Activity, so a null param or a non-Activity context fails
        // before any ad object exists.
        if (param == null || !(param.getContext() instanceof Activity)) {
            if (listener != null) {
                listener.onError(CloudError.obtain(-10000, "gdt interstitial need context instanceof Activity"));
            }
            return;
        }
        // Created before the SDK ad so the callbacks below can deliver it and reach its listener.
        // Its ad field is assigned before loadAD runs.
        final Interstitial interstitial = new Interstitial();
        interstitial.ad = new UnifiedInterstitialAD((Activity) param.getContext(), param.getSlotId(),
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        if (listener != null) {
                            listener.onLoaded(interstitial);
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        if (listener != null) {
                            // A null AdError still reports failure, with code -10000. Otherwise
                            // the GDT code is mapped to a cloud code and the message kept.
                            listener.onError(adError == null ? CloudError.obtain(-10000)
                                    : CloudError.obtain(GdtLoadManager.getCloudErrorCode(adError.getErrorCode()), adError.getErrorMsg()));
                        }
                    }

                    @Override
                    public void onADExposure() {
                        // Events that come before setInterstitialInteractionListener are dropped.
                        // Show and click pass a null view.
                        if (interstitial.listener != null) {
                            interstitial.listener.onShow(null);
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (interstitial.listener != null) {
                            interstitial.listener.onClick(null);
                        }
                    }

                    @Override
                    public void onADClosed() {
                        if (interstitial.listener != null) {
                            interstitial.listener.onClose();
                        }
                    }

                    @Override
                    public void onRenderSuccess() {
                        if (interstitial.listener != null) {
                            interstitial.listener.onRenderSuccess();
                        }
                    }

                    @Override
                    public void onRenderFail() {
                        if (interstitial.listener != null) {
                            // The callback gives no reason, so a fixed message is passed.
                            interstitial.listener.onRenderFail("render fail");
                        }
                    }
                });
        // Only loads. Rendering and showing happen later through render and showInterstitial on
        // the delivered Interstitial.
        interstitial.ad.loadAD();
    }

    static class Interstitial extends BaseInterstitialExpress {
        UnifiedInterstitialAD ad;
        CloudInterstitialInteractionListener listener;

        @Override
        public void render() {
            ad.render();
        }

        @Override
        public void showInterstitial(Activity activity) {
            ad.show(activity);
        }

        @Override
        public void setInterstitialInteractionListener(CloudInterstitialInteractionListener interactionListener) {
            listener = interactionListener;
        }

        @Override
        public void setDownloadListener(CloudAppDownloadListener downloadListener) {
        }

        /**
         * -1: the interaction type is unknown for this ad.
         */
        @Override
        public int getInteractionType() {
            return -1;
        }

        @Override
        public int getSdkChannelId() {
            return SdkChannel.GDT;
        }

        @Override
        public void destroy() {
            ad.destroy();
        }
    }
}
