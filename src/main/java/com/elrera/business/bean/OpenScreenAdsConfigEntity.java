package com.elrera.business.bean;

/**
 * Open-screen ad rules of one start type (cold or hot), from the cloud config: switch (1 on), daily
 * count, seconds between shows, seconds in background before a hot-start ad, SDK and app timeouts
 * in milliseconds, and the ad slot.
 */
public class OpenScreenAdsConfigEntity {
    private int openScreenAdsSwitch;
    private int openScreenAdsCounts;
    /**
     * The show interval and the background interval are in seconds. The two timeouts below are in
     * milliseconds, so convert before comparing.
     */
    private int openScreenAdsShowInterval;
    private int openScreenAdsBackgroundInterval;
    /**
     * OpenScreenAdController passes the SDK timeout on as an int, so the value must stay within
     * int range.
     */
    private long sdkTimeOut;
    private long appTimeOut;
    /**
     * Null or empty means there is no slot, and the controller then reports that no ad is shown.
     */
    private String adId;

    public int getOpenScreenAdsSwitch() {
        return openScreenAdsSwitch;
    }

    public void setOpenScreenAdsSwitch(int openScreenAdsSwitch) {
        this.openScreenAdsSwitch = openScreenAdsSwitch;
    }

    public int getOpenScreenAdsCounts() {
        return openScreenAdsCounts;
    }

    public void setOpenScreenAdsCounts(int openScreenAdsCounts) {
        this.openScreenAdsCounts = openScreenAdsCounts;
    }

    public int getOpenScreenAdsShowInterval() {
        return openScreenAdsShowInterval;
    }

    public void setOpenScreenAdsShowInterval(int openScreenAdsShowInterval) {
        this.openScreenAdsShowInterval = openScreenAdsShowInterval;
    }

    public int getOpenScreenAdsBackgroundInterval() {
        return openScreenAdsBackgroundInterval;
    }

    public void setOpenScreenAdsBackgroundInterval(int openScreenAdsBackgroundInterval) {
        this.openScreenAdsBackgroundInterval = openScreenAdsBackgroundInterval;
    }

    public long getSdkTimeOut() {
        return sdkTimeOut;
    }

    public long getAppTimeOut() {
        return appTimeOut;
    }

    public String getAdId() {
        return adId;
    }

    @Override
    public String toString() {
        return "OpenScreenAdsConfigEntity{switch=" + openScreenAdsSwitch + ", counts=" + openScreenAdsCounts
                + ", showInterval=" + openScreenAdsShowInterval + ", backgroundInterval=" + openScreenAdsBackgroundInterval
                + ", sdkTimeOut=" + sdkTimeOut + ", appTimeOut=" + appTimeOut + ", adId=" + adId + '}';
    }
}
