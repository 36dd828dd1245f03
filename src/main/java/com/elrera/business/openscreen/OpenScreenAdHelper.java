/*
 * Decides whether an open-screen ad may be shown on a cold or hot start, and holds the timeouts
 * and ad id for it. It uses two configs: the cold one and the hot one, selected by the isHotStart
 * flag. Both are loaded from cache when the singleton is built and can be replaced by the setters.
 * Counters live in PopNewsCacheUtil: today's show count, the day stamp and the last show time.
 * canShowAd reads them, and updateShowCountToday and updateLastShowTime write them after a show.
 */
package com.elrera.business.openscreen;

import android.text.TextUtils;

import com.light2345.commonlib.AppContext;
import com.light2345.commonlib.utils.NetworkUtils;
import com.mellaro.analytics.AppLogger;
import com.mellaro.analytics.DateUtil;
import com.mellaro.baseservice.utils.JsonUtils2;
import com.mellaro.baseservice.utils.PopNewsCacheUtil;
import com.elrera.business.bean.OpenScreenAdsConfigEntity;

import java.util.Date;

/**
 * 开屏
 */
public class OpenScreenAdHelper {
    private static volatile OpenScreenAdHelper instance;
    private static final String TAG = "OpenScreenAdHelper";
    /**
     * Configured intervals are in seconds; multiplying by this converts them to milliseconds.
     */
    private static final int SECOND_MILLIS = 1000;
    /**
     * These three defaults are used only by checkValidAndModify to replace negative config values.
     */
    private static final int DEFAULT_SHOW_INTERVAL = 300;
    private static final int DEFAULT_BACKGROUND_INTERVAL = 300;
    private static final int DEFAULT_MAX_COUNT = 10;
    /**
     * Null when nothing was cached or set. Checks then fail closed: the switch reads as off, the
     * count as reached and the interval as not passed.
     */
    private OpenScreenAdsConfigEntity coldConfig;
    private OpenScreenAdsConfigEntity hotConfig;


    private OpenScreenAdHelper(){
       AppLogger.log(TAG,"OpenScreenAdHelper");
        // An empty cached string means no config was saved, so the field stays null.
        String coldConfigString = PopNewsCacheUtil.getString("open_screen_ads_config", "");
        if (!TextUtils.isEmpty(coldConfigString)){
            coldConfig = JsonUtils2.fromJson(coldConfigString,OpenScreenAdsConfigEntity.class);
        }
        String hotConfigString = PopNewsCacheUtil.getString("hot_screen_ads_config", "");
        if (!TextUtils.isEmpty(hotConfigString)){
            hotConfig = JsonUtils2.fromJson(hotConfigString,OpenScreenAdsConfigEntity.class);
        }
    }

    /**
     * 总体开关是否开启
     */
    private boolean isOpenScreenAdsSwitchOn(boolean isHotStart){
        boolean result = false;
        OpenScreenAdsConfigEntity config = getConfig(isHotStart);
        if (config != null){
            result = config.getOpenScreenAdsSwitch() == 1;
        }
        AppLogger.log(TAG,"isOpenScreenAdsSwitch("+isHotStart+")-"+result);
        return result;
    }
    /**
     * 获取当前已经展示次数
     */
    private int getShowCountToday(){
        return PopNewsCacheUtil.getInt("open_screen_ads_show_count_today", 0);
    }

    /**
     * 获取当前是否超过最大展示次数
     */
    private boolean isReachMaxShowCount(boolean isHotStart){
        // Starts true so that a missing config counts as the limit being reached.
        boolean result = true;
        OpenScreenAdsConfigEntity config = getConfig(isHotStart);
        if (config != null){
            int showCount = getShowCountToday();
            AppLogger.log(TAG,"isReachMaxShowCount("+isHotStart+")-"+ config.getOpenScreenAdsCounts()+" count:"+showCount);
            // Example: a limit of 10 passes at 9 shown (9 < 10) and stops at 10. Any negative
            // stored count also counts as reached.
            result = showCount < 0 || !(showCount < config.getOpenScreenAdsCounts());
        }
        return result;
    }
    /**
     * 获取上次展示时间
     */
    private long getLastShowTime(){
        return PopNewsCacheUtil.getLong("open_screen_ads_last_show_time", 0L);
    }

    public static OpenScreenAdHelper getInstance(){
        if (instance == null){
            synchronized (OpenScreenAdHelper.class){
                if (instance == null){
                    instance = new OpenScreenAdHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 获取上次展示时间，离现在是否超过指定的时间间隔
     */
    private boolean isOverShowInterval(boolean isHotStart){
        boolean result = false;
        OpenScreenAdsConfigEntity config = getConfig(isHotStart);
        if (config != null){
            long lastShowTime = getLastShowTime();
            // Math.abs keeps the gap positive if the stored time lies ahead of the clock. With the
            // default last show time of 0 the gap is huge, so the first show always passes.
            long diff = Math.abs(System.currentTimeMillis() - lastShowTime);
            AppLogger.log(TAG,"isOverShowInterval("+isHotStart+")-"+ config.getOpenScreenAdsShowInterval() +" diff"+diff);
            // Example: an interval of 300 needs a gap of at least 300000 ms.
            result = diff >= config.getOpenScreenAdsShowInterval() * SECOND_MILLIS;
        }
        return result;
    }

    /**
     * 判断是不是同一天，如果是就不需要清除次数，如果不是清除次数
     */
    private void checkOverDay(){
        long lastTime = PopNewsCacheUtil.getLong("open_screen_ads_time_stamp", 0L);
        long currentTime = System.currentTimeMillis();
        AppLogger.log(TAG,"checkOverDay--lastTime="+lastTime+" currentTime="+currentTime);
        if (!DateUtil.isSameDay(new Date(lastTime), new Date(currentTime))){
            AppLogger.log(TAG,"checkOverDay--NoSameDate");
            PopNewsCacheUtil.putInt("open_screen_ads_show_count_today", 0);
            PopNewsCacheUtil.putLong("open_screen_ads_time_stamp", currentTime);
        }
    }

    private OpenScreenAdsConfigEntity getConfig(boolean isHotStart){
        return isHotStart ? hotConfig : coldConfig;
    }

    public void setColdConfig(OpenScreenAdsConfigEntity coldConfig) {
        this.coldConfig = coldConfig;
    }


    void updateLastShowTime() {
        //记录上次展示广告时间
        AppLogger.log(TAG,"updateLastShowTime--");
        PopNewsCacheUtil.putLong("open_screen_ads_last_show_time", System.currentTimeMillis());
    }

    /**
     * Returns milliseconds within 2000 to 10000 inclusive, otherwise SDK 3000 and app 4000.
     * Example: an SDK value of 1500 becomes 3000, an app value of 12000 becomes 4000, and 5000 is
     * kept.
     */
    public long getTimeout(boolean isHotStart, boolean isSdk) {
        long timeOut = 3000;
        OpenScreenAdsConfigEntity config = getConfig(isHotStart);
        if (config != null){
            timeOut = isSdk ? config.getSdkTimeOut() : config.getAppTimeOut();
            if (timeOut < 2000 || timeOut > 10000){
                timeOut = isSdk ? 3000 : 4000;
            }
        }else{
            timeOut = isSdk ? 3000 : 4000;
        }
        return timeOut;
    }


    /**
     * The count goes back to 0 only through checkOverDay on a later day.
     */
    void updateShowCountToday(){
        //记录当天展示次数
        int showCount = getShowCountToday();
        AppLogger.log(TAG,"updateShowCountToday--"+showCount);
        // A negative stored count is never incremented. It stays negative, and
        // isReachMaxShowCount keeps treating it as over the limit.
        if (showCount >= 0){
            PopNewsCacheUtil.putInt("open_screen_ads_show_count_today", ++showCount);
        }
    }

    /**
     * Always reads the hot config whatever the start type, and returns false without one. Example:
     * an interval of 300 rejects an away time of 299999 ms and accepts one of 300000 ms.
     */
    boolean isOverBackgroundInterval(long extinguishingScreenTimeSum) {
        if (hotConfig != null){
            AppLogger.log(TAG,"isOverExtinguishingScreenInterval-"+hotConfig.getOpenScreenAdsBackgroundInterval()+" sum:"+extinguishingScreenTimeSum);
            if (extinguishingScreenTimeSum >= hotConfig.getOpenScreenAdsBackgroundInterval() * SECOND_MILLIS){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * 整合的校验逻辑
     */
    public boolean canShowAd(boolean isHotStart) {
        //先校验日期
        checkOverDay();
        boolean netWork = NetworkUtils.isNetworkAvailable(AppContext.getContext());
        if (!netWork){
            AppLogger.log(TAG,"no net");
            return false;
        }
        boolean openScreenAdsSwitchOn = isOpenScreenAdsSwitchOn(isHotStart);
        if (!openScreenAdsSwitchOn){
            AppLogger.log(TAG,"服务器开关关闭");
            return false;
        }
        boolean reachMaxShowCount = isReachMaxShowCount(isHotStart);
        if (reachMaxShowCount){
            AppLogger.log(TAG,"当天达到展示上限");
            return false;
        }
        boolean overShowInterval = isOverShowInterval(isHotStart);
        if (!overShowInterval){
            AppLogger.log(TAG,"距离上次展示的时间间隔没有超过云控配置");
            return false;
        }
        return true;
    }

    public String getAdId(boolean isHotStart) {
        // Stays empty when no config exists for the chosen start type.
        String adId = "";
        OpenScreenAdsConfigEntity config = getConfig(isHotStart);
        if (config != null){
            adId = config.getAdId();
        }
        AppLogger.log(TAG,"getAdId("+isHotStart+")-"+adId);
        return adId;
    }

    public void setHotConfig(OpenScreenAdsConfigEntity hotConfig) {
        this.hotConfig = hotConfig;
    }

    /**
     * Changes the given object in place and does not install it; the setters do that. Only
     * negative values are replaced. Zero is kept, so a daily count of 0 blocks every show and a
     * show interval of 0 means no wait. A negative switch becomes 0, which reads as off.
     */
    public void checkValidAndModify(OpenScreenAdsConfigEntity config) {
        AppLogger.log(TAG,"checkValidAndModify");
        if (config == null){
            return;
        }
        if (config.getOpenScreenAdsSwitch() < 0){
            AppLogger.log(TAG,"setOpenScreenAdsSwitch");
            config.setOpenScreenAdsSwitch(0);
        }
        if (config.getOpenScreenAdsCounts() < 0){
            AppLogger.log(TAG,"每日次数异常");
            config.setOpenScreenAdsCounts(DEFAULT_MAX_COUNT);
        }
        if (config.getOpenScreenAdsShowInterval() < 0){
            AppLogger.log(TAG,"距离上次间隔异常");
            config.setOpenScreenAdsShowInterval(DEFAULT_SHOW_INTERVAL);
        }
        if (config.getOpenScreenAdsBackgroundInterval() < 0){
            AppLogger.log(TAG,"熄屏距离上次间隔异常");
            config.setOpenScreenAdsBackgroundInterval(DEFAULT_BACKGROUND_INTERVAL);
        }
        AppLogger.log(TAG,"checkValidAndModify-"+ config);
    }
}
