package com.zalbevan.gdt.core;

import android.app.Activity;

import com.zalbevan.gdt.request.GdtRewardVideoRequest;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.ICloudRewardVideo;
import com.zalbevan.protocol.core.SdkChannel;

/**
 * A loaded GDT reward video; showing and events go through its request.
 */
public class GdtRewardVideo implements ICloudRewardVideo {
    /**
     * All load and playback state lives in the request. This object only forwards to it.
     */
    private final GdtRewardVideoRequest request;

    public GdtRewardVideo(GdtRewardVideoRequest request) {
        this.request = request;
    }

    @Override
    public boolean supportShowWhenCached() {
        return true;
    }

    @Override
    public void setRewardVideoInteractionListener(CloudRewardVideoInteractionListener interactionListener) {
        // The listener is kept on the request, which drops playback events until it is set. Set it
        // before showRewardVideo to catch onShow.
        request.setInteractionListener(interactionListener);
    }

    @Override
    public int getInteractionType() {
        return -1;
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.GDT;
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener downloadListener) {
    }

    @Override
    public void showRewardVideo(Activity activity) {
        request.showRewardVideo(activity);
    }
}
