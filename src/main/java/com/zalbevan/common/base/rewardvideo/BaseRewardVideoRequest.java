package com.zalbevan.common.base.rewardvideo;

import android.app.Activity;

import com.zalbevan.common.base.BaseClientRequest;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudRewardVideo;

/**
 * A reward video request. After it loaded, the ad's events go to the interaction listener set on
 * the delivered video.
 */
public abstract class BaseRewardVideoRequest
        extends BaseClientRequest<ICloudRewardVideo, ICloudLoadManager.CloudRewardVideoListener> {
    /**
     * Separate from mListener: load results go to mListener, playback events go here. It stays
     * null until the video's owner sets it, and events before that are dropped.
     */
    private ICloudRewardVideo.CloudRewardVideoInteractionListener mInteractionListener;

    public abstract void showRewardVideo(Activity activity);

    public void setInteractionListener(ICloudRewardVideo.CloudRewardVideoInteractionListener listener) {
        mInteractionListener = listener;
    }

    /**
     * Caching is a load-stage event, so it goes to the load listener. It is not blocked by the
     * once-only result guard, so it can arrive after onLoaded.
     */
    public void onVideoCached() {
        if (mListener != null) {
            mListener.onVideoCached();
        }
    }

    public void onShow() {
        if (mInteractionListener != null) {
            mInteractionListener.onShow();
        }
    }

    public void onClick() {
        if (mInteractionListener != null) {
            mInteractionListener.onClick();
        }
    }

    public void onClose() {
        if (mInteractionListener != null) {
            mInteractionListener.onClose();
        }
    }

    public void onVideoStart() {
        if (mInteractionListener != null) {
            mInteractionListener.onVideoStart();
        }
    }

    public void onVideoCompleted() {
        if (mInteractionListener != null) {
            mInteractionListener.onVideoCompleted();
        }
    }

    public void onReward() {
        if (mInteractionListener != null) {
            mInteractionListener.onReward();
        }
    }

    public void onVideoError(CloudError error) {
        if (mInteractionListener != null) {
            mInteractionListener.onVideoError(error);
        }
    }
}
