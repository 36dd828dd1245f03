/*
 * Measures the gaps between named launch milestones with SystemClock uptime and, once enough gaps
 * are collected, sends them as one statistics event and stops. Each recordPoint call closes the
 * gap opened by the previous named point, keyed by that point's name, and then opens a new one.
 * registerAdPoints adds two ad milestones and raises the number of gaps needed. All state is
 * static, and stopRecording ends recording for the rest of the process.
 */
package com.mellaro.baseservice.utils;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.light2345.commonlib.AppContext;
import com.mellaro.baseservice.statistics.StatisticsUtil;

import java.util.HashMap;

/**
 * 功    能：启动记录 工具类
 */
public class LaunchRecordUtil {
    public static final String SIGN_TOKEN = "qdsd";
    private static final String TAG = "LaunchRecordUtil";
    public static final String LAUNCH_RECORD_SWITCH_KEY = "launch_record_switch";
    public static final int POINT_REAL_APPLICATION_INIT = 0;
    public static final int POINT_CHILD_APP_INIT = 1;
    public static final int POINT_AUTH_SUCCESS = 2;
    public static final int POINT_AD_REQUEST_START = 3;
    public static final int POINT_AD_REQUEST_DONE = 4;
    public static final int POINT_AD_SHOW_FINISH = 5;
    public static final int POINT_HOME_INIT_DONE = 6;
    public static final int POINT_END = 7;

    /**
     * Unregistered ids give null from get. POINT_END maps to an empty name, so it only closes the
     * previous gap.
     */
    private static SparseArray<String> pointNames = new SparseArray<>();
    private static boolean stopped;
    /**
     * Values are milliseconds as strings, and a repeated point overwrites its own entry instead of
     * adding a new one.
     */
    private static HashMap<String, String> pointDurations = new HashMap<>();

    public static long launchStartTime;
    public static long launchEndTime;
    private static int pointCount;

    static {
        pointNames.put(POINT_REAL_APPLICATION_INIT, "RealApplication初始化完成");
        pointNames.put(POINT_CHILD_APP_INIT, "子Application初始化完成");
        pointNames.put(POINT_AUTH_SUCCESS, "授权成功");
        pointNames.put(POINT_AD_REQUEST_START, "开始请求广告或者进入主页");
        pointNames.put(POINT_HOME_INIT_DONE, "主页初始化完成");
        pointNames.put(POINT_END, "");
        pointCount = pointNames.size();
    }

    private static String lastPointName;
    private static long lastPointTime;

    private static boolean isSwitchClosed() {
        return true;
    }

    private static void reportLaunchRecords() {
        if (stopped || isSwitchClosed()) {
            return;
        }

        StatisticsUtil.trackWlbEventOnly(AppContext.getContext(), getSignature(), pointDurations);
        stopRecording();
    }

    public static void stopRecording() {
        stopped = true;
        pointDurations.clear();
        lastPointName = "";
        lastPointTime = 0;
    }

    private static String getSignature() {
        return SIGN_TOKEN + "#" + SIGN_TOKEN + "#" + SIGN_TOKEN + "#" + SIGN_TOKEN + "#" + SIGN_TOKEN;
    }

    public static void recordPoint(int point) {
        recordPointWithSource(point, "");
    }

    /**
     * 记录打点 可指定广告来源
     *
     * @param point           节点类型
     * @param adSourceType 广告来源类型
     */
    public static void recordPointWithSource(int point, String adSourceType) {
        if (stopped || isSwitchClosed()) {
            return;
        }

        String name = pointNames.get(point);
        long time = SystemClock.uptimeMillis();
        // No gap is stored when the previous name is null or empty. This covers the first call, a
        // call after POINT_END, and ids never registered.
        if (areAllNonEmpty(lastPointName)) {
            long durationTimeMillis = time - lastPointTime;
            String key = lastPointName;
            pointDurations.put(key, String.valueOf(durationTimeMillis));
        }

        lastPointName = name;
        lastPointTime = time;

        // With the six default names pointCount is 6, so the report fires after 5 gaps, for
        // example points 0, 1, 2, 3, 6 and then 7. After registerAdPoints the count is 8, so 7
        // gaps are needed.
        if (pointDurations.size() == pointCount - 1) {
            reportLaunchRecords();
        }
    }

    /**
     * Returns false for a null array or for any null or empty element. An empty array gives true.
     */
    public static boolean areAllNonEmpty(CharSequence... texts) {
        if (texts == null) {
            return false;
        }

        for (CharSequence text : texts) {
            if (TextUtils.isEmpty(text)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Must run before the ad points are recorded, since an id without a name never gets its gap
     * stored.
     */
    public static void registerAdPoints() {
        pointNames.put(POINT_AD_REQUEST_DONE, "广告请求完毕，开始展现");
        pointNames.put(POINT_AD_SHOW_FINISH, "广告展示完毕，消失");
        pointCount = pointNames.size();
    }
}
