/*
 * Wraps a loaded TTFullVideoObject as a BaseFullScreenVideo. Download callbacks go through
 * AppDownloadListenerAdapter. Show, click, close and skip events go to the interaction listener.
 * Video completion goes instead to a separately stored video listener. Every method that touches
 * the wrapped object checks it for null, so after destroy() those calls do nothing.
 */
package com.zalbevan.csj.core;

import android.app.Activity;

import com.zalbevan.common.base.BaseFullScreenVideo;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudFullScreenVideo;
import com.zalbevan.protocol.core.SdkChannel;
import com.bykv.vk.openvk.TTFullVideoObject;

public class TtFullScreenVideo extends BaseFullScreenVideo {

    /**
     * A value of 0 means unset; getSdkChannelId then falls back to SdkChannel.CSJ_V2.
     */
    public int sdkChannelId;
    public TTFullVideoObject fullVideoObject;

    /**
     * Read when the completion callback fires, not when it is registered. A listener set after
     * setFullScreenVideoInteractionListener is therefore still notified.
     */
    public CloudVideoListener videoListener;

    public TtFullScreenVideo(TTFullVideoObject fullVideoObject) {
        this.fullVideoObject = fullVideoObject;
    }

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public TtFullScreenVideo setSdkChannelId(int sdkChannelId) {
        this.sdkChannelId = sdkChannelId;
        return this;
    }

    @Override
    public int getSdkChannelId() {
        // 10019 is the default channel when none has been set
        return sdkChannelId == 0 ? SdkChannel.CSJ_V2 : sdkChannelId;
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener listener) {
        if (fullVideoObject != null) {
            // Wraps the given listener in a new adapter on each call. A null listener is wrapped
            // as well, and the adapter then drops every event.
            fullVideoObject.setDownloadListener(new AppDownloadListenerAdapter(listener));
        }
    }

    @Override
    public void setFullScreenVideoInteractionListener(ICloudFullScreenVideo.CloudFullScreenVideoInteractionListener interactionListener) {
        if (fullVideoObject != null) {
            // The anonymous listener captures interactionListener once. Calling this method again
            // registers a fresh wrapper on the SDK object.
            fullVideoObject.setFullScreenVideoAdInteractionListener(new TTFullVideoObject.FullVideoVsInteractionListener() {
                @Override
                public void onClose() {
                    if (interactionListener != null) {
                        interactionListener.onClose();
                    }
                }

                @Override
                public void onShow() {
                    if (interactionListener != null) {
                        // The SDK callback carries no view or data, so null is passed on for show
                        // and click.
                        interactionListener.onShow(null);
                    }
                }

                @Override
                public void onVideoBarClick() {
                    if (interactionListener != null) {
                        interactionListener.onClick(null);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    if (interactionListener != null) {
                        interactionListener.onSkipVideo();
                    }
                }

                @Override
                public void onVideoComplete() {
                    // Completion is routed to videoListener rather than the interaction listener,
                    // so it fires only if setVideoListener was called.
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }
            });
        }
    }

    @Override
    public int getInteractionType() {
        // Always -1, whatever the wrapped object holds.
        return -1;
    }

    @Override
    public void setVideoListener(CloudVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void destroy() {
        // Only drops the reference. Listeners already registered on the SDK object are not
        // detached here.
        fullVideoObject = null;
    }

    @Override
    public void showFullScreenVideo(Activity activity) {
        // Does nothing silently if either the activity or the wrapped object is null.
        if (fullVideoObject != null && activity != null) {
            fullVideoObject.showFullVideoVs(activity);
        }
    }

}
