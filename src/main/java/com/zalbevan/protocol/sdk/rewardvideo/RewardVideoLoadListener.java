package com.zalbevan.protocol.sdk.rewardvideo;

import com.zalbevan.protocol.core.CloudError;

/**
 * Host-side events of one reward video. onReward is its own event, apart from close.
 */
public interface RewardVideoLoadListener {
    void onShow();

    void onClick();

    void onClose();

    void onReward();

    void onError(CloudError error);
}
