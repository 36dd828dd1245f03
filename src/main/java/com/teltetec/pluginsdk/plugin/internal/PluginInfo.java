package com.teltetec.pluginsdk.plugin.internal;

/**
 * Metadata copied from the plugin's PackageInfo; channel may be null.
 */
public class PluginInfo {
    //路径
    public String path;
    //包名
    public String packageName;
    //版本号
    public int versionCode;
    //版本名称
    public String versionName;
    //插件的渠道
    public String channel;
}
