/*
 * Adapts an SDK express interstitial object to the common interstitial base class. Each call is
 * forwarded to the wrapped object and does nothing once destroy has cleared it. SDK interaction
 * callbacks are turned into the cloud listener's show, click, render and close events. A caller
 * would normally set the listener, call render and then showInterstitial, since the render result
 * is reported only through that listener.
 */
package com.zalbevan.csj.core;

import android.app.Activity;
import android.view.View;

import com.zalbevan.common.base.BaseInterstitialExpress;
import com.zalbevan.csj.CsjLoadManager;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudInterstitialExpress;
import com.zalbevan.protocol.core.SdkChannel;
import com.bykv.vk.openvk.TTNtExpressObject;

public class CsjInterstitialExpress extends BaseInterstitialExpress {

    /**
     * Set to null by destroy, so every other method must null-check it before use.
     */
    public TTNtExpressObject expressObject;

    public CsjInterstitialExpress(TTNtExpressObject expressObject) {
        this.expressObject = expressObject;
    }

    @Override
    public void destroy() {
        if (expressObject != null) {
            expressObject.destroy();
            expressObject = null;
        }
    }

    @Override
    public int getInteractionType() {
        if (expressObject != null) {
            return CsjLoadManager.convertInteractionType(expressObject.getInteractionType());
        }
        // -1 means unknown, the same value the other wrappers return when they have no SDK object.
        return -1;
    }

    @Override
    public int getSdkChannelId() {
        // Unlike the native, splash and reward wrappers, this one reports the CSJ_V2 channel id.
        return SdkChannel.CSJ_V2;
    }

    @Override
    public void render() {
        if (expressObject != null) {
            expressObject.render();
        }
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener downloadListener) {
        if (expressObject != null) {
            expressObject.setDownloadListener(new AppDownloadListenerAdapter(downloadListener));
        }
    }

    @Override
    public void setInterstitialInteractionListener(final ICloudInterstitialExpress.CloudInterstitialInteractionListener interactionListener) {
        if (expressObject != null) {
            // Each call installs a new SDK listener, and the listener passed to the SDK is not
            // kept in this class. The SDK view and type arguments are dropped, so onShow and
            // onClick receive null.
            expressObject.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                @Override
                public void onShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onShow(null);
                    }
                }

                @Override
                public void onClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onClick(null);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // The rendered width and height from the SDK are not passed on; only success
                    // is reported.
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess();
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        // Only the message goes to the listener; the SDK error code is dropped.
                        interactionListener.onRenderFail(msg);
                    }
                }

                @Override
                public void onDismiss() {
                    if (interactionListener != null) {
                        interactionListener.onClose();
                    }
                }
            });
        }
    }

    @Override
    public void setVideoListener(CloudVideoListener videoListener) {
    }

    @Override
    public void showInterstitial(Activity activity) {
        if (expressObject != null) {
            expressObject.showInteractionExpressAd(activity);
        }
    }

}
