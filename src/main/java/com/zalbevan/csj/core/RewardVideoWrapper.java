/*
 * Wraps an SDK reward video object in the cloud reward video interface. The constructor installs a
 * single SDK interaction listener that reads the rewardListener field whenever an event arrives.
 * Because of that, setRewardVideoInteractionListener can be called at any time before playback,
 * and setting it again sends later events to the new listener. showRewardVideo then asks the SDK
 * object to play in the given activity.
 */
package com.zalbevan.csj.core;

import android.app.Activity;

import com.zalbevan.csj.CsjLoadManager;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudRewardVideo;
import com.zalbevan.protocol.core.SdkChannel;
import com.bykv.vk.openvk.TTRdVideoObject;

public class RewardVideoWrapper implements ICloudRewardVideo {

    public final TTRdVideoObject rdVideoObject;
    /**
     * Read on every SDK callback and may be null, in which case the events are dropped.
     */
    public CloudRewardVideoInteractionListener rewardListener;

    public RewardVideoWrapper(TTRdVideoObject object) {
        this.rdVideoObject = object;
        // Binding here means the SDK listener exists before any caller can show the video.
        bindInteractionListener();
    }

    @Override
    public int getInteractionType() {
        if (rdVideoObject != null) {
            return CsjLoadManager.convertInteractionType(rdVideoObject.getInteractionType());
        }
        return -1;
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.CSJ;
    }

    public final void bindInteractionListener() {
        if (rdVideoObject != null) {
            // The SDK download bar is turned on for every wrapped video.
            rdVideoObject.setShowDownLoadBar(true);
            rdVideoObject.setRdVrInteractionListener(new TTRdVideoObject.RdVrInteractionListener() {
                @Override
                public void onClose() {
                    if (rewardListener != null) {
                        rewardListener.onClose();
                    }
                }

                @Override
                public void onRdVerify(boolean verify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    // Only a verified reward is granted.
                    if (rewardListener != null && verify) {
                        rewardListener.onReward();
                    }
                }

                @Override
                public void onShow() {
                    if (rewardListener != null) {
                        // A single SDK show event is reported as both shown and video started, in
                        // that order.
                        rewardListener.onShow();
                        rewardListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoBarClick() {
                    if (rewardListener != null) {
                        rewardListener.onClick();
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (rewardListener != null) {
                        rewardListener.onVideoCompleted();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    if (rewardListener != null) {
                        rewardListener.onSkipVideo();
                    }
                }

                @Override
                public void onVideoError() {
                    if (rewardListener != null) {
                        // The SDK gives no details here, so every video error is reported with the
                        // fixed code -10000.
                        rewardListener.onVideoError(CloudError.obtain(-10000));
                    }
                }
            });
        }
    }

    @Override
    public void setDownloadListener(final CloudAppDownloadListener downloadListener) {
        if (rdVideoObject != null) {
            rdVideoObject.setDownloadListener(new AppDownloadListenerAdapter(downloadListener));
        }
    }

    @Override
    public void setRewardVideoInteractionListener(final CloudRewardVideoInteractionListener interactionListener) {
        this.rewardListener = interactionListener;
    }

    @Override
    public void showRewardVideo(Activity activity) {
        if (rdVideoObject != null) {
            rdVideoObject.showRdVideoVr(activity);
        }
    }

    @Override
    public boolean supportShowWhenCached() {
        // Always true: the wrapper declares that the video can be shown from cache.
        return true;
    }

}
