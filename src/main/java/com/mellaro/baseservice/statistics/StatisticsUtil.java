/*
 * Static facade over two analytics back ends: WlbStatistic (with WlbConfigure and WlbInfoUtils)
 * and MobclickAgent. It configures them, reads device and header info, and reports events, errors
 * and page visits. Event reports go through sendWlbEvent and the reportUmengEvent methods.
 * sendWlbEvent splits a "#"-joined key of type, page, position, sid and event into structured
 * fields. The reportUmengEvent methods send the same key with "#" replaced by "_". The static
 * commonParams, set by initStatistics, is merged into every structured WlbStatistic event, so
 * initStatistics has to run before events that should carry those parameters. Most methods return
 * without action on a null context or an empty id.
 */
package com.mellaro.baseservice.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.StringRes;

import com.light2345.commonlib.AppContext;
import com.mellaro.analytics.AppLogger;
import com.mellaro.baseservice.utils.JsonUtils2;
import com.mellaro.common.config.AppConfig2;
import com.statistic2345.IWlbClient;
import com.statistic2345.WlbConfigure;
import com.statistic2345.WlbInfoUtils;
import com.statistic2345.WlbRecoveryCallback;
import com.statistic2345.WlbStatistic;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class StatisticsUtil {

    private static final String TAG = "StatisticsUtil";

    private static final String SEPARATOR = "#";
    private static final String UNDERSCORE = "_";

    /**
     * Read by sendWlbEvent, which merges appendStatisticsCommonParams() into each structured event
     * while this is non-null. initStatistics assigns it, and because it is public it can also be
     * replaced directly.
     */
    public static StatisticsCommonParams commonParams;

    /**
     * Supplied by the app at initialization; appendStatisticsCommonParams() is called once for
     * every structured WlbStatistic event, not cached.
     */
    public interface StatisticsCommonParams {
        String getUserId();
        Map<String, String> appendStatisticsCommonParams();
    }

    /**
     * 配置是否检测虚拟apk
     */
    public static void setCheckVirtualApkEnable(boolean enable) {
        WlbConfigure.setCheckVirtualApkEnable(enable);
    }

    /**
     * 配置是否请求权限
     */
    public static void setRequestPermissionsEnable(boolean value) {
        WlbConfigure.setRequestPermissionsEnable(value);
    }

    /**
     * 配置是否开启跨进程
     * @param supported 是否开启跨进程
     */
    public static void setMultiProcessEnable(boolean supported) {
        WlbConfigure.setMultiProcessEnable(supported);
    }

    /**
     * 上报事件，同时上报武林榜和友盟，两者使用同一份参数
     */
    public static void reportEvent(Context context, String eventId, HashMap<String, String> extendPro) {
        // Order matters here. sendWlbEvent runs first and, for a non-null map, writes commonParams
        // into that map, so MobclickAgent receives those entries too. With a null map the
        // WlbStatistic side builds its own map, and MobclickAgent gets the event without
        // attributes.
        sendWlbEvent(context, eventId, extendPro);
        reportUmengEventWithMap(context, eventId, extendPro);
    }

    public static void reportEventProps(Context context, String eventId, HashMap<String, String> eventProperties) {
        // Same two calls and the same shared-map effect as reportEvent.
        sendWlbEvent(context, eventId, eventProperties);
        reportUmengEventWithMap(context, eventId, eventProperties);
    }

    private static void sendWlbEvent(Context context, String eventId, HashMap<String, String> eventParam) {
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        AppLogger.log(TAG, "武林榜：" + eventId);
        // "m#P001001###display" splits into [m, P001001, "", "", display]. String.split drops
        // trailing empty parts, so a key ending in "#", such as "a#b#c#d#", yields four parts and
        // takes the plain branch below.
        String[] items = eventId.split(SEPARATOR);
        if (items.length < 5) {
            // Keys without the five-part layout go out as a plain event id, with no type, page,
            // position or parameters, and without commonParams.
            WlbStatistic.getAppClient(context).onEvent(eventId);
            return;
        }

        String type = items[0];
        String page = items[1];
        String position = items[2];
        String event = items[4];

        // sid字段不参与上报；位置为空时使用页面名代替
        if (TextUtils.isEmpty(event)) {
            // Reached only when another part follows an empty fifth one. For example, "a#b#c#d##x"
            // splits into six parts with items[4] empty, and nothing is sent to WlbStatistic.
            return;
        }

        if (position == null || position.equals("")) {
            // In the example above, the empty position becomes "P001001".
            position = page;
        }

        if (eventParam == null) {
            // A new map is created only in this case, so the caller's null stays null; a non-null
            // caller map is written to directly.
            eventParam = new HashMap<>();
        }
        if (commonParams != null) {
            // putAll replaces caller entries with the same keys, so the common parameters win on
            // conflicts.
            eventParam.putAll(commonParams.appendStatisticsCommonParams());
        }

        WlbStatistic.getAppClient(context).newPropEvent(event)
                .type(type).pageName(page).position(position).addExtendProps(eventParam).send();
    }

    /**
     * 配置手机号
     */
    public static void setPhone(Context context, String phone) {
        if (context == null) {
            return;
        }
        if(TextUtils.isEmpty(phone)){
            // Null is normalized to "", so empty input still reaches setPhone instead of being
            // skipped; setPassId below does the same.
            phone = "";
        }
        WlbStatistic.getAppClient(context).setPhone(phone);
    }

    /**
     * 配置通行证id
     */
    public static void setPassId(Context context, String passId) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(passId)) {
            passId = "";
        }
        WlbStatistic.getAppClient(context).setPassId(passId);
    }

    /**
     * 配置请求头扩展字段
     */
    public static void setHeaderExtend(Context context, String extend) {
        if (context == null) {
            return;
        }
        // extend is passed as given, with no empty check.
        WlbStatistic.getAppClient(context).setHeaderExtend(extend);
    }

    /**
     * 配置应用版本名称
     */
    public static void setVersionName(Context context, String versionName) {
        if (context == null) {
            return;
        }
        WlbStatistic.getAppClient(context).setVersionName(versionName);
    }

    /**
     * 配置应用版本号
     */
    public static void setVersionCode(Context context, int versionCode) {
        if (context == null) {
            return;
        }
        WlbStatistic.getAppClient(context).setVersionCode(versionCode);
    }

    /**
     * 获取设备UUID
     */
    public static String getWlbUUid(Context context) {
        return WlbInfoUtils.getWlbUUid(context, "");
    }

    /**
     * @return context为null时返回空字符串
     */
    public static String getWlbUid(Context context) {
        if (context == null) {
            return "";
        }
        // Null context yields "" without calling the library; getAndroidId below follows the same
        // rule.
        return WlbInfoUtils.getWlbUid(context, "");
    }

    /**
     * 获取androidId
     *
     * @return context为null时返回空字符串
     */
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        return WlbInfoUtils.getAndroidID(context, "");
    }

    /**
     * 获取公共参数
     */
    public static JSONObject getCommonMsg() {
        JSONObject jsonObject;
        try {
            // Starting from an empty object means that a null client, or an exception from
            // AppContext.get() or the client, yields an empty JSONObject.
            jsonObject = new JSONObject();
            IWlbClient appClient = WlbStatistic.getAppClient(AppContext.get());
            if (appClient != null) {
                jsonObject = appClient.getCommonMsgWithoutHlguard();
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * 获取头部信息, 可以为null
     */
    public static JSONObject getHeaderInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        if (context == null) {
            return jsonObject;
        }
        try {
            // If this throws, the empty object created above is returned; otherwise the client's
            // result is returned as is.
            jsonObject = WlbStatistic.getAppClient(context).getHeaderInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * 应用崩溃恢复配置
     */
    public static void setCrashRecoveryEnable(boolean enable) {
        WlbConfigure.setCrashRecoveryEnable(enable);
    }

    /**
     * 调试模式
     */
    public static void setDebugMode(boolean debugMode) {
        // One flag switches debug mode for both back ends.
        MobclickAgent.setDebugMode(debugMode);
        WlbConfigure.setDebugEnable(debugMode);
    }

    /**
     * 配置应用异常错误
     */
    public static void reportErrorMessage(Context context, String eventIDsuffix, String errorMsg) {

        if (context == null || TextUtils.isEmpty(errorMsg)) {
            return;
        }

        // Only context and errorMsg are checked; eventIDsuffix is passed through as given, even
        // when empty.
        WlbStatistic.getAppClient(context).reportError(eventIDsuffix, errorMsg);
    }

    public static void reportErrorAll(Context context, String event, String errorMsg) {
        // MobclickAgent is reported first. Each side checks context and errorMsg itself, so a null
        // context or empty message sends nothing to either.
        reportUmengError(context, errorMsg);
        reportErrorMessage(context, event, errorMsg);
    }

    /**
     * 应用异常事件上报
     */
    public static void reportThrowable(Context context, String hashtag, Throwable error) {
        if (error != null) {
            // getMessage() can be null or empty, and then reportUmengError sends nothing.
            // reportWlbError below still receives the throwable in every case, including a null
            // one.
            reportUmengError(context, error.getMessage());
        }
        reportWlbError(context, hashtag, error);
    }

    public static void reportWlbError(Context context, String hashtag, Throwable error) {
        if (context == null) {
            return;
        }
        // Only context is checked; hashtag and error are passed through unchecked.
        WlbStatistic.getAppClient(context).reportError(hashtag, error);
    }

    /**
     * 点击区域统计
     */
    public static void reportClickPosition(Context context, String hashtag, View view, float x, float y) {
        if (context == null) {
            return;
        }
        WlbStatistic.getAppClient(context).onClickPosEvent(hashtag, view, x, y);
    }

    /**
     * fragment页面开始统计
     */
    public static void reportFragmentPageStart(Context context, String pageName) {
        if (context == null || TextUtils.isEmpty(pageName)) {
            return;
        }

        try {
            AppLogger.log(TAG, "onFragmentPageStart："+pageName);
            // Both back ends get the same name. If MobclickAgent throws, the catch keeps the
            // exception from the caller, but the WlbStatistic call is skipped.
            MobclickAgent.onPageStart(pageName);
            WlbStatistic.getAppClient(context).onPageStart(pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 友盟账号登录统计
     */
    public static void signInProfile(String userID) {
        if (TextUtils.isEmpty(userID)) {
            return;
        }

        try {
            // Empty ids are ignored, and failures from MobclickAgent are caught and printed
            // instead of thrown.
            MobclickAgent.onProfileSignIn(userID);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 与signInProfile匹配使用
     */
    public static void signOutProfile() {
        try {
            // Runs unconditionally; there is no record of whether signInProfile was called first.
            MobclickAgent.onProfileSignOff();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 配置activity黑名单
     */
    public static void setActivityBlackList(Set<Class<? extends Activity>> blackList) {
        WlbConfigure.setActivityBlackList(blackList);
    }

    /**
     * 配置是否接受到达上报
     */
    public static void setAppArriveEnable(boolean arriveReportSwitch) {
        WlbConfigure.setAppArriveEnable(arriveReportSwitch);

    }

    /**
     * 配置激活上报
     */
    public static void setAppActiveEnable(boolean activeSwitch) {
        WlbConfigure.setAppActiveEnable(activeSwitch);
    }

    /**
     * 设置业务主线渠道
     */
    public static void setMainChannel(String mainChannel) {
        WlbConfigure.setMainChannel(mainChannel);
    }

    /**
     * 配置创建uid前是否检查权限
     */
    public static void setCheckPermissionBeforeCreateUid(boolean value) {
        WlbConfigure.setCheckPermissionBeforeCreateUid(value);
    }

    public static void setCheatInstallApkDataEnable(boolean enable) {
        WlbConfigure.setCheatInstallApkDataEnable(enable);
    }

    /**
     * 配置恢复回调
     */
    public static void setRecoveryCallback(WlbRecoveryCallback callback) {
        WlbConfigure.setRecoveryCallback(callback);
    }

    /**
     * 初始化上报
     */
    public static void initStatistics(Application application, StatisticsCommonParams params) {
        if (application != null) {
            // commonParams is assigned even when application is null, and passing null params
            // clears any earlier value so later events carry no common parameters.
            WlbStatistic.init(application);
        }
        commonParams = params;
    }

    public static void trackWlbEventOnly(Context context, String eventId, HashMap<String, String> map) {
        // Reports to WlbStatistic only; a non-null map may still gain commonParams entries as in
        // sendWlbEvent.
        sendWlbEvent(context, eventId, map);
    }

    public static void reportCustomEvent(Context context, JSONObject jsonObject) {
        if (context == null) {
            return;
        }
        // jsonObject is forwarded without a check, including null.
        WlbStatistic.getAppClient(context).onSelfDefinedEvent(jsonObject);

    }

    public static void reportFragmentPageEnd(Context context, String fragmentName) {
        if (context == null || TextUtils.isEmpty(fragmentName)) {
            return;
        }
        try {
            AppLogger.log(TAG, "onFragmentPageEnd: " + fragmentName);
            // Mirrors reportFragmentPageStart: if MobclickAgent throws, the WlbStatistic onPageEnd
            // call is skipped.
            MobclickAgent.onPageEnd(fragmentName);
            WlbStatistic.getAppClient(context).onPageEnd(fragmentName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void requestLocation(Context context) {
        if (context == null) {
            return;
        }
        // The same context is used to look up the client and is passed into requestLocation.
        WlbStatistic.getAppClient(context).requestLocation(context);
    }

    public static void setLocation(Context context, double latitude, double longitude) {
        if (context == null) {
            return;
        }
        WlbStatistic.getAppClient(context).setLocation(latitude, longitude);
    }

    public static void reportUmengThrowable(Context context, Throwable throwable) {
        if (context == null || throwable == null) {
            return;
        }
        try {
            // Errors from the reporting call are caught and printed so that reporting never throws
            // to the caller.
            MobclickAgent.reportError(context, throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportUmengError(Context context, String error) {
        if (context == null || TextUtils.isEmpty(error)) {
            return;
        }
        try {
            MobclickAgent.reportError(context, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportUmengEventWithMap(Context context, String eventId, Map<String, String> eventParam) {
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }

        String umengEventId = sanitizeEventName(eventId);
        // An empty map is treated like null, so the event goes out without attributes. Attributes
        // are serialized to JSON for the log only when AppConfig2.isDebug is set.
        if (eventParam != null && eventParam.size() > 0) {
            MobclickAgent.onEvent(context, umengEventId, eventParam);
            if (AppConfig2.isDebug) {
                AppLogger.log(TAG, "友盟：" + umengEventId + ",属性：" + JsonUtils2.toJson(eventParam));
            }
        } else {
            if (AppConfig2.isDebug) {
                AppLogger.log(TAG, "友盟：" + umengEventId);
            }
            MobclickAgent.onEvent(context, umengEventId);
        }
    }

    public static void reportUmengEvent(Context context, String eventId) {
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }

        String umengEventId = sanitizeEventName(eventId);
        // Unlike reportUmengEventWithMap, this logs on every call regardless of
        // AppConfig2.isDebug.
        AppLogger.log(TAG, "友盟：" + umengEventId);
        MobclickAgent.onEvent(context, umengEventId);
    }

    private static String sanitizeEventName(String eventName) {
        String umengEventId;
        if (TextUtils.isEmpty(eventName)) {
            umengEventId = "";
        } else {
            // replaceAll reads "#" as a regex that matches itself, so "m#P001001###display"
            // becomes "m_P001001___display". Both callers reject empty ids before calling, so the
            // empty branch above is not reached from them.
            umengEventId = eventName.replaceAll(SEPARATOR, UNDERSCORE);
        }
        return umengEventId;
    }

    public static void reportEventNoProps(Context context, String eventId) {
        // WlbStatistic gets a null map, so only commonParams are attached for five-part keys, and
        // MobclickAgent gets the id without attributes.
        StatisticsUtil.sendWlbEvent(context, eventId, null);
        StatisticsUtil.reportUmengEvent(context, eventId);
    }

    public static void reportEventSimple(Context context, String eventId) {
        // Makes the same two calls as reportEventNoProps.
        StatisticsUtil.sendWlbEvent(context, eventId, null);
        StatisticsUtil.reportUmengEvent(context, eventId);
    }

    public static void reportEventFull(Context context, String eventId, HashMap<String, String> eventParam) {
        // Called by StatisticsBuilder's send(eventId) and send(). As in reportEvent, the
        // WlbStatistic step may add commonParams into eventParam before MobclickAgent receives it.
        StatisticsUtil.sendWlbEvent(context, eventId, eventParam);
        // 带拓展参数的事件，同时上报友盟
        StatisticsUtil.reportUmengEventWithMap(context, eventId, eventParam);
    }

    public static void reportEventDual(Context context, String umengEventId, HashMap<String, String> umengEventParam, HashMap<String, String> wlbEventParam) {
        // The two sides use separate maps: commonParams lands only in a non-null wlbEventParam, so
        // the MobclickAgent attributes stay as given. The same id is split on the WlbStatistic
        // side and sanitized on the MobclickAgent side.
        StatisticsUtil.sendWlbEvent(context, umengEventId, wlbEventParam);
        StatisticsUtil.reportUmengEventWithMap(context, umengEventId, umengEventParam);
    }

    private static String getString(@StringRes int id) {
        try {
            // Returns null instead of throwing when the lookup fails, for example for an unknown
            // resource id.
            return AppContext.get().getString(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
