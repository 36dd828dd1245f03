/*
 * Wraps the Bugly CrashReport and BuglyLog APIs in static helpers for setup, user and scene tags,
 * caught-exception reports, log lines and WebView JavaScript monitoring. initCrashReport builds a
 * UserStrategy that carries a crash callback. At crash time that callback reads the activity stack
 * and StatisticsUtil.commonParams and attaches release time, user id, activities and the visible
 * fragment to the report. Because buildUserStrategy is private and called only from
 * initCrashReport, that is the only path that registers the callback.
 */
package com.mellaro.baseservice.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.light2345.commonlib.AppContext;
import com.mellaro.baseservice.base.ActivityStack;
import com.mellaro.baseservice.statistics.StatisticsUtil;
import com.mellaro.common.config.AppConfig2;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 功    能：bugly 工具类
 */
public class CrashReportUtil {

    /**
     * Bugly calls onCrashHandleStart when it starts handling a crash and adds the returned map to
     * that report as extra key-value data, so every value is read at crash time rather than when
     * the callback is built.
     */
    private static CrashReport.CrashHandleCallback buildCrashHandleCallback() {
        return new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                Activity topActivity = ActivityStack.getTopActivity();
                Activity currentActivity = ActivityStack.getCurrentActivity();
                Fragment fragment = findVisibleFragment(currentActivity);
                // LinkedHashMap keeps the keys in the order they are put below.
                Map<String, String> map = new LinkedHashMap<>();
                map.put("releaseTime", AppConfig2.releaseTime);
                StatisticsUtil.StatisticsCommonParams params = StatisticsUtil.commonParams;
                // commonParams can be null, and in that case the uid key is left out instead of
                // being stored empty.
                if (params != null) {
                    map.put("uid", params.getUserId());
                }
                // String.valueOf turns a missing activity into the text "null", so both activity
                // keys are always present.
                map.put("topActivity", String.valueOf(topActivity));
                map.put("activityOnCreate", String.valueOf(currentActivity));
                if (fragment != null) {
                    map.put("activityOnCreateFragment", fragment.getClass().getSimpleName());
                }
                return map;
            }
        };
    }

    /**
     * Returns the first fragment in the support FragmentManager's list that reports isVisible. It
     * returns null for a null activity, an activity that is not a FragmentActivity, or an activity
     * with no visible fragment. Only fragments added directly to that manager are checked, not
     * their child fragments.
     */
    private static Fragment findVisibleFragment(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            if (fragmentManager == null) {
                return null;
            }
            for (Fragment fragment : fragmentManager.getFragments() ) {
                if (fragment != null && fragment.isVisible()) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * initCrashReport passes isMainProcess as uploadProcess. The device id comes from
     * StatisticsUtil and the version from AppConfig2.
     */
    private static CrashReport.UserStrategy buildUserStrategy(Application application, boolean uploadProcess, String channel) {
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(application);
        userStrategy.setUploadProcess(uploadProcess);
        userStrategy.setAppChannel(channel);
        userStrategy.setDeviceID(StatisticsUtil.getWlbUid(application));
        userStrategy.setAppVersion(AppConfig2.appVersion);
        userStrategy.setCrashHandleCallback(buildCrashHandleCallback());
        return userStrategy;
    }

    /**
     * 设置场景值
     *
     * @param scene
     */
    public static void setSceneTag(int scene) {
        // Takes the application context from AppContext, so callers without a Context can still
        // tag the scene.
        setUserSceneTag(AppContext.getContext(), scene);
    }

    /**
     * 设置场景值
     * @param context
     * @param scene
     */
    public static void setUserSceneTag(Context context, int scene) {
        // A null context is dropped here rather than passed on to CrashReport.
        if (context == null) {
            return;
        }
        CrashReport.setUserSceneTag(context, scene);
    }

    public static void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }

    /**
     * 初始化crashReport
     *
     * @param appId
     * @param application
     * @param isMainProcess     是否是主进程
     * @param channel
     * @param commonParams 公共基础参数
     */
    public static void initCrashReport(String appId, Application application, boolean isMainProcess, String channel, StatisticsUtil.StatisticsCommonParams commonParams) {
        // Without an application nothing is set up, neither the crash callback nor the user id.
        if (application == null) {
            return;
        }
        // Both the development-device flag and the debug argument of initCrashReport follow
        // AppConfig2.isDebug. The strategy is built first because initCrashReport takes it.
        CrashReport.setIsDevelopmentDevice(application, AppConfig2.isDebug);
        CrashReport.UserStrategy strategy = buildUserStrategy(application, isMainProcess, channel);
        CrashReport.initCrashReport(application, appId, AppConfig2.isDebug, strategy);
        // A missing or empty uid leaves the Bugly user id unset, although the callback still reads
        // the uid again at crash time.
        String uid = commonParams != null ? commonParams.getUserId() : "";
        if (!TextUtils.isEmpty(uid)) {
            CrashReport.setUserId(uid);
        }
    }


    /**
     * 捕获异常信息
     *
     * @param e
     */
    public static void reportException(Throwable e) {
        CrashReport.postCatchedException(e);
    }

    /**
     * 记录日志，可在crashreport中查看
     * verbose 日志
     *
     * @param tag
     * @param msg
     */
    public static void logVerbose(String tag, String msg) {
        BuglyLog.v(tag, msg);
    }

    /**
     * 记录日志，可在crashreport中查看
     * debug 日志
     *
     * @param tag
     * @param msg
     */
    public static void logDebug(String tag, String msg) {
        BuglyLog.d(tag, msg);
    }

    /**
     * 记录日志，可在crashreport中查看
     * info 日志
     *
     * @param tag
     * @param msg
     */
    public static void logInfo(String tag, String msg) {
        BuglyLog.i(tag, msg);
    }

    /**
     * 记录日志，可在crashreport中查看
     * warn 日志
     *
     * @param tag
     * @param msg
     */
    public static void logWarn(String tag, String msg) {
        BuglyLog.w(tag, msg);
    }

    /**
     * 记录日志，可在crashreport中查看
     * error 日志，带异常信息请调用 logErrorWithThrowable(String tag, String msg, Throwable e)
     *
     * @param tag
     * @param msg
     */
    public static void logError(String tag, String msg) {
        BuglyLog.e(tag, msg);
    }

    /**
     * 记录错误日志，可在crashreport中查看
     *
     * @param tag
     * @param msg
     */
    public static void logErrorWithThrowable(String tag, String msg, Throwable e) {
        BuglyLog.e(tag, msg, e);
    }


    /**
     * 参数：任一三方webView
     * 返回值: 设置webView是否注入成功
     * 功能: 帮助开发者在app内监控 js 异常，帮助开发者快速定位影响用户体验问题
     *
     * @param webView
     * @return
     */
    public static boolean enableJavascriptMonitor(WebView webView) {
        // Returns what CrashReport.setJavascriptMonitor reports for the injection into this
        // WebView.
        return CrashReport.setJavascriptMonitor(webView, true);
    }

}
