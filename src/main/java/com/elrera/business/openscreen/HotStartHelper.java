/*
 * Tracks when the app leaves and returns to the foreground, and on a return launches
 * HotStartOpenScreenAdActivity when every condition holds. Everything is driven by the callbacks
 * from createActivityLifecycleCallbacks. The stop callback records the stop time and clears the
 * tracked activity. The next resume then finds no tracked activity, computes the time spent away
 * and runs handleHotStartOpenScreenAdShow. That method checks the page, OpenScreenAdHelper's
 * general rules, and the away time against the hot-start background interval.
 */
package com.elrera.business.openscreen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zalbevan.shell.activity.holder.CloudTranslucentFragmentActivity;
import com.galdetix.epermission.PermissionActivity;
import com.mellaro.absservice.arouter.SchemeFilterActivity;
import com.mellaro.absservice.common.GlobalFlags;
import com.mellaro.analytics.AppLogger;
import com.mellaro.baseservice.statistics.StatisticsUtil;
import com.upgrade2345.upgradecore.ui.DialogAppInstallForUpdateActivity;
import com.upgrade2345.upgradecore.ui.ErrorPageActivity;
import com.zendevan.activity.UCLoginActivity;
import com.light2345.commonlib.AppContext;
import com.elrera.interstitial.InterstitialHelper;
import com.elrera.launch.LaunchActivity;
import com.elrera.main.MainActivity;
import com.elrera.password.SmartPasswordManager;
import com.elrera.recommend.back.BackRecommendActivity;
import com.elrera.recommend.back.BackRecommendHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 热启相关
 * 1、判断从后台到前台的间隔时间，是否超过云端配置的后台间隔时间
 * 2、判断热启Activity
 */
public class HotStartHelper {
    private static final String TAG = "HotStartHelper";
    private static HotStartHelper instance;
    /**
     * Holds only the latest away time in milliseconds, overwritten on each return rather than
     * added to, and set back to 0 once an ad is launched.
     */
    private long extinguishingTimeSum;//熄屏的总时间
    /**
     * Stays 0 until the first stop of a tracked activity, so the first resume after process start
     * runs no ad check.
     */
    private long lastStopTime;//最后一次stop的时间
    /**
     * Null between the stop of the tracked activity and the next resume; that null is what marks a
     * return from the background.
     */
    private WeakReference<Activity> resumedActivity;

    private HotStartHelper() {

    }
    private void onActivityResumedCheck(Activity activity) {
        AppLogger.log(TAG,"onActivityResumedCheck");
        handleHotStartOpenScreenAdShow(activity);
    }
    /**
     * Also returns null if the activity was garbage collected, which then makes the next resume
     * count as a return.
     */
    private Activity getCurrentActivity() {
        return resumedActivity != null ? resumedActivity.get() : null;
    }
    /**
     * 校验页面是否满足热启条件
     * 热启时需要排除的页面
     */
    private boolean checkHotStartActivity(Activity activity){
        if (activity == null){
            return false;
        }
        Class<?> currentClass = activity.getClass();
        Class<?> unionActivity = null;
        Class<?> mPixelClass = null;
        try {
            //聚合授权页面
            unionActivity = Class.forName("com.union.ui.UnionAuthorizationActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mPixelClass = Class.forName("com.galdetix.alive.keep.onepixel.KeepLiveActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentClass != null){
            AppLogger.log(TAG,"checkHotStartActivity--"+currentClass);
        }
        //以下页面不需要进行开屏广告热启
        if (currentClass == LaunchActivity.class
                || currentClass == PermissionActivity.class
                || currentClass == HotStartOpenScreenAdActivity.class
                || currentClass == DialogAppInstallForUpdateActivity.class
                || currentClass == ErrorPageActivity.class
                || currentClass == CloudTranslucentFragmentActivity.class
                || currentClass == BackRecommendActivity.class
                || currentClass == UCLoginActivity.class
                || currentClass == SchemeFilterActivity.class
        ) {
            StatisticsUtil.reportEventSimple(AppContext.getContext(),"HotLaunchFilter");
            return false;
        }
        boolean realCanShow = true;
        if (unionActivity != null && currentClass == unionActivity) {
            realCanShow = false;
            StatisticsUtil.reportEventSimple(AppContext.getContext(),"HotLaunchAuthActivity");
        }
        // The keep-alive page is only excluded while the back-recommend feature is enabled.
        if (BackRecommendHelper.getInstance().isEnabled() && mPixelClass != null  && currentClass == mPixelClass) {
            realCanShow = false;
            StatisticsUtil.reportEventSimple(AppContext.getContext(),"KeepAliveActivity");
        }
        // Entries are full class names, matched against currentClass.getName().
        List<String> hotLaunchWlUrlList = com.zalbevan.shell.sdk.ShellSdkConfig.getHotLaunchWhiteList();
        if (hotLaunchWlUrlList != null && hotLaunchWlUrlList.contains(currentClass.getName())){
            //命中hot节点白名单时不展示广告
            realCanShow = false;
            StatisticsUtil.reportEventSimple(AppContext.getContext(),"HotLaunchWhiteList");
        }
        return realCanShow;
    }

    public static HotStartHelper getInstance(){
        if (instance == null){
            synchronized (HotStartHelper.class){
                if (instance == null){
                    instance = new HotStartHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Checks run in order and stop at the first failure. Example: background interval 300 s and an
     * away time of 400000 ms gives 400000 >= 300000, so the ad page is started.
     */
    private void handleHotStartOpenScreenAdShow(Activity activity) {
        AppLogger.log(TAG,"handleHotStartOpenScreenAdShow--checkActivity");
        //判断页面是否可以开屏广告展示
        if (!com.light2345.commonlib.utils.ActivityUtils.isActivityValid(activity) || GlobalFlags.skipHotStartAd){
            return;
        }
        AppLogger.log(TAG,"handleHotStartOpenScreenAdShow--checkHotStartActivity");
        if (!checkHotStartActivity(activity)){
            return;
        }
        AppLogger.log(TAG,"handleHotStartOpenScreenAdShow--isCanShowOpenScreenAd");
        //判断总体开关、是否超过每日展示次数、距离上次展示时间间隔
        if (!OpenScreenAdHelper.getInstance().canShowAd(true)){
            return;
        }
        AppLogger.log(TAG,"handleHotStartOpenScreenAdShow--isOverExtinguishingScreenInterval");
        //判断熄屏时长是否超过后台间隔
        if (!OpenScreenAdHelper.getInstance().isOverBackgroundInterval(extinguishingTimeSum)){
            return;
        }
        AppLogger.log(TAG,"handleHotStartOpenScreenAdShow--startActivity");
        // Cleared before launching, so a later check does not reuse the same away time.
        extinguishingTimeSum = 0;
        // Posting to the main looper starts the ad page after the current resume callback has
        // returned.
        new Handler(Looper.getMainLooper()).post(
                () -> activity
                        .startActivity(new Intent(activity,
                                HotStartOpenScreenAdActivity.class)));

    }

    public Application.ActivityLifecycleCallbacks createActivityLifecycleCallbacks() {
        return new com.mellaro.absservice.lifecycle.SimpleActivityLifecycleCallbacks(){

            @Override
            public void onActivityResumed(@NotNull Activity activity) {
                AppLogger.log(TAG,"onActivityResumed-"+activity+" "+getCurrentActivity());
                // A null tracked activity means the previous one stopped before any other page
                // resumed, so this resume is a return from the background.
                if (getCurrentActivity() == null){
                    InterstitialHelper.getInstance().setBlockedByBusiness(true);
                    if (lastStopTime != 0L) {
                        // Example: stopped at 1000000 ms and resumed at 1400000 ms gives 400000.
                        extinguishingTimeSum = System.currentTimeMillis() - lastStopTime;
                        AppLogger.log(TAG,"mExtinguishingScreenTimeSum="+ extinguishingTimeSum);
                        onActivityResumedCheck(activity);
                    }
                }
                // Set after the check, so getCurrentActivity stays null while the check runs.
                resumedActivity = new WeakReference<>(activity);
                // Cleared on every resume, so a skip request only suppresses the check of the next
                // return.
                GlobalFlags.skipHotStartAd = false;
                // Uses instanceof, so subclasses of these three pages are excluded as well.
                if (!(activity instanceof MainActivity)
                        && !(activity instanceof LaunchActivity)
                        && !(activity instanceof SchemeFilterActivity)){
                    SmartPasswordManager.INSTANCE.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityStopped(@NotNull Activity activity) {
                AppLogger.log(TAG,"onActivityStopped-"+activity);
                // A stop is ignored when another page has already resumed and replaced the tracked
                // one, so moving between pages inside the app records no stop time.
                if (getCurrentActivity() == activity){
                    AppLogger.log(TAG,"onActivityStopped-sameActivity");
                    lastStopTime = System.currentTimeMillis();

                    resumedActivity = null;
                }
            }
        };
    }
}
