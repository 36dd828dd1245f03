package com.zalbevan.protocol.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Contract for one loaded native ad. The caller reads its material and flags, builds its own
 * layout, and then calls registerViewForInteraction with a container, the views and a listener
 * that receives clicks and shows. Video ads supply a view through getVideoView and report playback
 * to the video listener.
 */
public interface ICloudNative {

  /**
   * 获取图片列表
   */
  List<String> getImageList();

  /**
   * 获取广告APP图标
   */
  String getAppIcon();

  /**
   * 获取广告APP名称
   */
  String getAppName();

  /**
   * 获取广告标题
   */
  String getTitle();

  /**
   * 获取广告描述
   */
  String getDescription();

  /**
   * 获取广告内容展示模式
   */
  int getImageMode();

  /**
   * 根据素材信息判断交互类型
   */
  int getInteractionType();

  /**
   * 该广告的视频素材是否有效
   */
  boolean isVideo();

  /**
   * 该广告是否是下载类型
   */
  boolean isDownload();

  boolean isDial();

  /**
   * 获取广告方logo
   */
  String getAdLogo();

  /**
   * 广告给客户端识别的图标 id
   */
  int getClientAdLogoResId();

  /**
   * 广告源类型，比如百度、优量汇
   */
  int getSdkChannelId();

  /**
   * 广告是否可显示
   */
  boolean isAvailable(Context context, long limitTime);

  /**
   * 注册交互视图
   */
  void registerViewForInteraction(ViewGroup container, List<View> views, FrameLayout.LayoutParams layoutParams, CloudNativeInteractionListener interactionListener);

  /**
   * 获取视频素材
   */
  View getVideoView(Context context);

  void setVideoListener(CloudVideoListener videoListener);

  /**
   * 获取 eCPM 价格等级
   */
  String getECPMLevel();

  /**
   * 设置下载监听
   */
  void setDownloadListener(CloudAppDownloadListener downloadListener);

  void resume();

  /**
   * 销毁广告资源
   */
  void destroy();

  /**
   * Adds no methods; clicks and shows come through CloudInteractionListener.
   */
  interface CloudNativeInteractionListener extends CloudInteractionListener{ }
}
