/*
 * Exposes the app id, channels, version name and code, and a configuration JSON string, and names
 * the string keys used in that configuration.
 */
package com.zalbevan.protocol;

public interface ICloudSdkConfig {
  String KEY_JAR_CHANNEL = "pluginJarChannel";
  String KEY_APP_ID = "appId";
  String KEY_AD_SENSE = "adSenseConfig";
  String KEY_THIRD_SDK = "thirdSdkConfig";
  String KEY_THIRD_SDK_BAIDU = "baidu";
  String KEY_THIRD_SDK_GDT = "gdt";
  String KEY_THIRD_SDK_CSJ = "csj";
  String KEY_THIRD_SDK_SIGMOB = "sigmob";
  String KEY_THIRD_SDK_KS = "ks";

  String getAppId();

  String getAppChannel();

  String getSdkVersionName();

  int getSdkVersionCode();

  String getJarChannel();

  String getSdkConfigJson();
}
