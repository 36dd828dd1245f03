package com.zalbevan.shell;

import com.zalbevan.protocol.ICloudSdkConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad shell's configuration, read from its JSON config file (keys of ICloudSdkConfig).
 */
public class ShellConfig implements ICloudSdkConfig {
    private final String appId;
    private final String appChannel;
    private final String jarChannel;
    private final String sdkConfigJson;
    private final List<String> hotLaunchWhiteList = new ArrayList<>();
    private String appKey;
    /**
     * Version and app key are set after construction. Until then they are 0 or null.
     */
    private int sdkVersionCode;
    private String sdkVersionName;

    public ShellConfig(JSONObject json, String appChannel) {
        this.appId = json.optString(KEY_APP_ID);
        this.appChannel = appChannel;
        // Without a jar channel in the file, the app channel stands in.
        this.jarChannel = json.optString(KEY_JAR_CHANNEL, appChannel);
        // The whole file is kept as text and returned by getSdkConfigJson.
        this.sdkConfigJson = json.toString();
        JSONArray list = json.optJSONArray("hotLaunchWhiteList");
        // A missing array leaves the list empty. Each entry is read with optString, so null
        // entries become empty strings.
        for (int i = 0; list != null && i < list.length(); i++) {
            hotLaunchWhiteList.add(list.optString(i));
        }
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public List<String> getHotLaunchWhiteList() {
        return hotLaunchWhiteList;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getAppChannel() {
        return appChannel;
    }

    @Override
    public String getSdkVersionName() {
        return sdkVersionName;
    }

    @Override
    public int getSdkVersionCode() {
        return sdkVersionCode;
    }

    @Override
    public String getJarChannel() {
        return jarChannel;
    }

    @Override
    public String getSdkConfigJson() {
        return sdkConfigJson;
    }
}
