package com.teltetec.pluginsdk.tool.contentsdk;

/**
 * Ids for the CSJ, AppLog and Douyin content SDKs, as the plugin sends them.
 */
public class ByteDanceContentConfig {
    /**
     * Gson fills these by field name from the plugin's JSON; renaming one drops that value.
     */
    public String csjAppId;
    public String csjAppName;
    public String appLogAppId;
    public String appLogChannel;
    public String dpPartner;
    public String dpSecureKey;
    public String dpAppId;
}
