/*
 * Contract for a loaded draw-style video ad. Callers fetch its view and call render(), and ad
 * events and playback events arrive through separately set listeners.
 */
package com.zalbevan.protocol.core;

import android.content.Context;
import android.view.View;

public interface ICloudDraw {

  /**
   * 广告是否可显示
   * @param limitTime 限制可显示时间
   */
  boolean isAvailable(long limitTime);

  /**
   * 获取广告素材视图
   */
  View getDrawView(Context context);

  /**
   * 根据素材信息判断交互类型
   */
  int getInteractionType();

  /**
   * 获取广告源标识
   */
  int getSdkChannelId();

  /**
   * 渲染并准备展示
   */
  void render();

  /**
   * 设置视频播放状态监听
   */
  void setVideoListener(CloudVideoListener videoListener);

  /**
   * 设置广告素材交互监听
   */
  void setDrawInteractionListener(CloudDrawInteractionListener interactionListener);

  /**
   * 设置下载监听
   */
  void setDownloadListener(CloudAppDownloadListener downloadListener);

  /**
   * 销毁广告资源
   */
  void destroy();

  /**
   * Adds render success and failure callbacks to the click and show events inherited from
   * CloudInteractionListener.
   */
  interface CloudDrawInteractionListener extends CloudInteractionListener{

    void onRenderSuccess();

    void onRenderFail(String msg);
  }
}
