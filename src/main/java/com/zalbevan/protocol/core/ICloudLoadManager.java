/*
 * Contract for requesting each ad format. Every load method takes a shared ICloudLoadParam and a
 * listener for that format, and the listener ends in either onLoaded with the result or onError
 * with a CloudError. Feed, draw and interstitial native loads deliver lists; splash, interstitial
 * express, reward video and full-screen video deliver one object. The onError overloads on the
 * manager take a code, an optional message and detail, and the listener to report to.
 */
package com.zalbevan.protocol.core;

import java.util.List;

public interface ICloudLoadManager {

  /**
   * 请求开屏广告
   */
  void loadSplash(ICloudLoadParam loadParam, CloudSplashLoadListener splashLoadListener);

  /**
   * 请求信息流模板广告
   */
  void loadNativeExpress(ICloudLoadParam loadParam, CloudNativeExpressLoadListener nativeExpressLoadListener);

  /**
   * 请求信息流原生广告
   */
  void loadNative(ICloudLoadParam loadParam, CloudNativeLoadListener nativeLoadListener);

  /**
   * 请求穿插模板广告
   */
  void loadInterstitialExpress(ICloudLoadParam loadParam, CloudInterstitialExpressLoadListener interstitialExpressLoadListener);

  /**
   * 请求穿插原生广告
   */
  void loadInterstitial(ICloudLoadParam loadParam, CloudInterstitialLoadListener interstitialLoadListener);

  /**
   * 请求激励视频广告
   */
  void loadRewardVideo(ICloudLoadParam loadParam, CloudRewardVideoListener rewardVideoListener);

  /**
   * 请求全屏视频广告
   */
  void loadFullScreenVideo(ICloudLoadParam loadParam, CloudFullScreenVideoLoadListener fullScreenVideoLoadListener);

  /**
   * 请求信息流视频广告
   */
  void loadDraw(ICloudLoadParam loadParam, CloudDrawLoadListener drawLoadListener);

  /**
   * 广告请求失败的统一回调方法
   * @param loadListener 广告源回调
   */
  void onError(int code, CloudLoadListener loadListener);

  void onError(int code, String msg, CloudLoadListener loadListener);

  void onError(int code, String msg, String detailMsg, CloudLoadListener loadListener);

  interface CloudNativeLoadListener extends CloudLoadListener<List<ICloudNative>> { }

  interface CloudDrawLoadListener extends CloudLoadListener<List<ICloudDraw>> { }

  /**
   * Interstitial native loads yield ICloudNative items, the same type the feed native listener
   * receives.
   */
  interface CloudInterstitialLoadListener extends CloudLoadListener<List<ICloudNative>> { }

  interface CloudInterstitialExpressLoadListener extends CloudLoadListener<ICloudInterstitialExpress> { }

  interface CloudNativeExpressLoadListener extends CloudLoadListener<List<ICloudNativeExpress>> { }

  interface CloudSplashLoadListener extends CloudLoadListener<ICloudSplash>{ }

  interface CloudRewardVideoListener extends CloudLoadListener<ICloudRewardVideo>{

    /**
     * This is separate from onLoaded and signals that the video material has been cached.
     */
    void onVideoCached();
  }

  interface CloudFullScreenVideoLoadListener extends CloudLoadListener<ICloudFullScreenVideo> {

    void onVideoCached();
  }

  interface CloudLoadListener<T> {
    void onLoaded(T t);
    void onError(CloudError error);
  }
}
