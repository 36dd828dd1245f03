/*
 * Extends CloudRewardVideo with a flag for whether the ad can show as soon as it is cached, and a
 * listener for show, click, close, playback, skip, reward and error events.
 */
package com.zalbevan.protocol.core;

public interface ICloudRewardVideo extends CloudRewardVideo {

  /**
   * 广告缓存成功后，立刻展示，是否支持
   */
  boolean supportShowWhenCached();

  void setRewardVideoInteractionListener(CloudRewardVideoInteractionListener interactionListener);

  interface CloudRewardVideoInteractionListener {
    //广告展示
    void onShow();
    //广告被点击
    void onClick();
    //广告关闭
    void onClose();
    //视频播放开始
    void onVideoStart();
    //视频播放完成
    void onVideoCompleted();
    //视频跳过
    void onSkipVideo();
    //广告激励
    void onReward();
    //视频播放异常
    void onVideoError(CloudError error);
  }
}
