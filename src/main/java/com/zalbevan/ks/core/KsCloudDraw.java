/*
 * Wraps a KsDrawAd in the BaseDraw contract. It hands out the ad's view, reports its channel as
 * SdkChannel.KS, and passes the ad's click, show and playback callbacks on to the caller's
 * listeners. The video listener is read from its field each time a playback event fires, so it can
 * be set before or after the interaction listener. After destroy() clears the fields, getDrawView
 * returns null.
 */
package com.zalbevan.ks.core;

import android.content.Context;
import android.view.View;

import com.zalbevan.common.base.BaseDraw;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.SdkChannel;
import com.kwad.sdk.api.KsDrawAd;

public class KsCloudDraw extends BaseDraw {

    /**
     * This is null after destroy(), so each method that uses it checks for null first.
     */
    public KsDrawAd ksDrawAd;

    public CloudVideoListener videoListener;
    public ICloudDraw.CloudDrawInteractionListener drawInteractionListener;

    public KsCloudDraw(KsDrawAd ksDrawAd) {
        this.ksDrawAd = ksDrawAd;
    }

    @Override
    public void destroy() {
        this.ksDrawAd = null;
        this.videoListener = null;
        this.drawInteractionListener = null;
    }

    @Override
    public View getDrawView(Context context) {
        if (this.ksDrawAd != null && context != null) {
            return this.ksDrawAd.getDrawView(context);
        }
        return null;
    }

    @Override
    public int getInteractionType() {
        // This returns -1 every time, whatever the ad holds.
        return -1;
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.KS;
    }

    @Override
    public void render() {
        // No rendering happens here. Success is reported at once, but only if
        // setDrawInteractionListener was called first; otherwise the call does nothing.
        if (this.drawInteractionListener != null) {
            this.drawInteractionListener.onRenderSuccess();
        }
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener downloadListener) {
    }

    @Override
    public void setDrawInteractionListener(ICloudDraw.CloudDrawInteractionListener interactionListener) {
        this.drawInteractionListener = interactionListener;
        // If the ad is null (given at construction or cleared by destroy()), the listener is still
        // stored, so render() can notify it, but no ad events reach it.
        if (this.ksDrawAd != null) {
            this.ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    // This uses the captured parameter, not the field, so clearing the field in
                    // destroy() does not stop clicks and shows from being forwarded.
                    if (interactionListener != null) {
                        interactionListener.onClick(null);
                    }
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onShow(null);
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    // Playback events read the field when they fire, so a later setVideoListener
                    // takes effect and destroy() silences them.
                    if (KsCloudDraw.this.videoListener != null) {
                        KsCloudDraw.this.videoListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    if (KsCloudDraw.this.videoListener != null) {
                        // The callback carries no detail, so the fixed code -10000 is passed to
                        // CloudError.obtain.
                        KsCloudDraw.this.videoListener.onVideoError(CloudError.obtain(-10000));
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    if (KsCloudDraw.this.videoListener != null) {
                        KsCloudDraw.this.videoListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    if (KsCloudDraw.this.videoListener != null) {
                        KsCloudDraw.this.videoListener.onVideoContinuePlay();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    if (KsCloudDraw.this.videoListener != null) {
                        KsCloudDraw.this.videoListener.onVideoStart();
                    }
                }
            });
        }
    }

    @Override
    public void setVideoListener(CloudVideoListener videoListener) {
        this.videoListener = videoListener;
    }
}
