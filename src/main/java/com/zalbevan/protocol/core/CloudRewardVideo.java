package com.zalbevan.protocol.core;

import android.app.Activity;

/**
 * Reward video of one ad source. Showing it needs an activity to present on.
 */
public interface CloudRewardVideo {
    int getInteractionType();

    int getSdkChannelId();

    void setDownloadListener(CloudAppDownloadListener downloadListener);

    void showRewardVideo(Activity activity);
}
