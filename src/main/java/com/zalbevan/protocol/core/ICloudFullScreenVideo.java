package com.zalbevan.protocol.core;

import android.app.Activity;

public interface ICloudFullScreenVideo {
    void showFullScreenVideo(Activity activity);

    void setFullScreenVideoInteractionListener(CloudFullScreenVideoInteractionListener interactionListener);

    void setDownloadListener(CloudAppDownloadListener downloadListener);

    void setVideoListener(CloudVideoListener videoListener);

    int getInteractionType();

    int getSdkChannelId();

    void destroy();

    /**
     * Adds close and skip to the show and click events of the shared interaction listener.
     */
    interface CloudFullScreenVideoInteractionListener extends CloudInteractionListener {
        void onClose();

        void onSkipVideo();
    }
}
