/*
 * Carries the inputs of one ad request: the placement views and context, the slot id and ad count,
 * a timeout, playback and deep-link options, orientation and a free-form expand string. The KEY_
 * constants name fields, and the TYPE_ values number ad formats.
 */
package com.zalbevan.protocol.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ICloudLoadParam {

  String KEY_USER_ID = "user_id";
  String KEY_TITLE = "title";
  String KEY_WIDTH = "width";
  String KEY_HEIGHT = "height";
  String KEY_LABEL = "label";
  String KEY_NATIVE_AD_TYPE = "native_ad_type";
  String KEY_AD_STYLE = "ad_style";
  String KEY_ACCEPTED_EXPRESS_WIDTH = "accepted_express_width";
  String KEY_ACCEPTED_EXPRESS_HEIGHT = "accepted_express_height";
  String KEY_ACCEPTED_IMG_WIDTH = "accepted_img_width";
  String KEY_ACCEPTED_IMG_HEIGHT = "accepted_img_height";
  String KEY_ACTION = "action";
  String KEY_ORIENTATION = "orientation";
  String KEY_CATEGORY = "category";
  /**
   * Unlike the other keys, its string value equals its constant name.
   */
  String KEY_SDK_CHANNEL = "KEY_SDK_CHANNEL";
  String KEY_SHOW_LIMIT_CLICK = "key_show_limit_click";
  String KEY_SHOW_DOWNLOAD_DIALOG = "key_show_download_dialog";
  String KEY_SDK_SPLASH_DOUBLE = "key_sdk_splash_double"; // 开屏双图

  /**
   * These are the values getOrientation() returns: 1 for vertical and 2 for horizontal.
   */
  int VERTICAL = 1;
  int HORIZONTAL = 2;

  /**
   * Format numbers run from 1 to 9, and 6 has no constant.
   */
  int TYPE_BANNER = 1;
  int TYPE_INTERACTION_AD = 2;
  int TYPE_SPLASH = 3;
  int TYPE_CACHED_SPLASH = 4;
  int TYPE_FEED = 5;
  int TYPE_REWARD_VIDEO = 7;
  int TYPE_FULL_SCREEN_VIDEO = 8;
  int TYPE_DRAW_FEED = 9;

  /**
   * 容器
   */
  ViewGroup getContainer();

  /**
   * 上下文
   */
  Context getContext();

  /**
   * Slot广告位ID
   */
  String getSlotId();

  /**
   * 请求数量
   */
  int getRequestCount();

  /**
   * 超时时间
   */
  int getTimeout();

  /**
   * 自动播放策略
   */
  int getAutoPlayPolicy();

  /**
   * 是否支持 DeepLink，true：支持，false：不支持
   */
  boolean isSupportDeepLink();

  /**
   * 是否显示 SkipButton
   */
  boolean isShowSkipButton();

  /**
   * 跳过按钮容器
   */
  View getSkipContainer();


  /**
   * 广告方向，垂直/水平
   * @return 1-垂直 or 2-水平
   */
  int getOrientation();

  /**
   * 扩展字段
   */
  String getExpandParam();
}
