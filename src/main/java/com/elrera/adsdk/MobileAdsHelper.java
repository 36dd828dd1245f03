/*
 * Wraps a cloud ad SDK for the app. initSdk sets the report channel, turns off ad personalization
 * and sets the lock screen switch, then starts CloudSdk; its callback sets sdkReady, and
 * openRewardVideo checks that flag before it requests a reward video. showNativeExpressAd loads an
 * ad view into a caller's container and forwards its events. The lock switch depends on a
 * first-seen timestamp kept in PopNewsCacheUtil. ROM name and version are read from system
 * properties through reflection and written into a JSON object, and the app's current permission
 * grants are copied into the Mobads permission settings.
 */
package com.elrera.adsdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.sdk.flow.NativeExpressListener;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.zalbevan.shell.sdk.CloudAdLoader;
import com.zalbevan.shell.sdk.CloudSdk;
import com.zalbevan.shell.sdk.CloudSdkSettings;
import com.zalbevan.shell.sdk.CloudInitConfig;
import com.zalbevan.shell.sdk.LoadListeners;
import com.zalbevan.shell.sdk.config.LockScreenConfig;
import com.zalbevan.shell.sdk.config.NativeExpressRequestParam;
import com.zalbevan.shell.sdk.rewardvideo.RewardVideoRequestParam;
import com.light2345.commonlib.util.ContextUtils;
import com.light2345.commonlib.util.ProcessUtil;
import com.light2345.commonlib.AppContext;
import com.mellaro.analytics.ToastUtil;
import com.mellaro.analytics.AppLogger;
import com.mellaro.baseservice.base.ActivityStack;
import com.mellaro.baseservice.utils.PopNewsCacheUtil;
import com.planet.light2345.bigdatasdk.ReportSDKClient;
import com.elrera.R;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class MobileAdsHelper {

    /**
     * Tag used by the AppLogger calls in showNativeExpressAd and openRewardVideo; its text differs
     * from the class name.
     */
    private static final String LOG_TAG = "MobileAdsUtil";

    /**
     * Written only by the init callback in initSdk. It stays false until onSuccess arrives, so
     * openRewardVideo called before init finishes, after onFailed, or outside the main process
     * shows a toast instead of loading.
     */
    private static boolean sdkReady;
    /**
     * Cache key for the time of the first updateLockSwitch call; a stored default of -1 means
     * nothing has been recorded yet.
     */
    private static final String LOCK_TIME_KEY = "KEY_CACHE_LOCK_TIME";

    public static void setPassId(String passId) {
        CloudSdk.setStringOption(passId);
    }

    /**
     * 设置屏幕锁定开关
     * @param controlLockEnabled  控制屏开关
     * @param controlLockGap  开启时，首次记录后需经过的小时数，未满则不设置
     */
    public static void updateLockSwitch(boolean controlLockEnabled, int controlLockGap) {
        // On the very first call the read returns -1, so the current time is stored and every
        // later call measures elapsed hours from that moment.
        long time = PopNewsCacheUtil.getLong(LOCK_TIME_KEY, -1L);
        if (time == -1) {
            time = System.currentTimeMillis();
            PopNewsCacheUtil.putLong(LOCK_TIME_KEY, time);
        }
        // Elapsed whole hours minus the gap; integer division truncates, so with gap 24 and 23.9
        // hours elapsed this gives 23 - 24 = -1 and the method returns, leaving the SDK config as
        // it was. Turning the switch off is never delayed, because the check needs
        // controlLockEnabled to be true.
        if (controlLockEnabled && (System.currentTimeMillis() - time) / (1000 * 60 * 60) - controlLockGap < 0) {
            return;
        }

        CloudSdkSettings.setLockScreenConfig(new LockScreenConfig.Builder()//是否启用锁屏功能，1是 2否
        .setLockSwitch(controlLockEnabled ? 1 : 2)
        .build());
    }

    /**
     * Property names are read through getSystemProperty. isRomBrand compares the brand values
     * below with ro.product.brand ignoring case, so their mixed casing does not matter.
     */
    private static final String PROP_OPPO_VERSION = "ro.build.version.opporom";
    private static final String PROP_BRAND = "ro.product.brand";
    public static final String ROM_XIAOMI = "Xiaomi";
    public static final String ROM_HUAWEI = "huawei";
    public static final String ROM_VIVO = "vivo";
    public static final String ROM_OPPO = "oppo";
    private static final String ROM_MEIZU = "Meizu";
    private static final String ROM_HONOR = "honor";

    private static final String ROM_GIONEE = "gionee";
    private static final String ROM_KOOBEE = "koobee";
    private static final String ROM_LEPHONE = "lephone";
    private static final String ROM_LETV = "letv";
    private static final String ROM_COOLPAD = "coolpad";

    private static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    private static final String PROP_MIUI_VERSION = "ro.build.version.incremental";
    private static final String PROP_BUILD_DISPLAY_ID = "ro.build.display.id";
    private static final String PROP_VIVO_DISPLAY_ID = "ro.vivo.os.build.display.id";
    private static final String PROP_BUILD_DISPLAY_ID_ALT = "ro.build.display.id";

    private static final String PROP_SYSTEM_VERSION = "ro.product.system.version";

    private static final String LEPHONE_UI_NAME = "LE_360UI";
    private static final String PROP_LEPHONE_UI_VERSION = "ro.build.uiversion";
    private static final String AMIGO_NAME = "Amigo";
    private static final String DIDO_NAME = "Dido";
    private static final String LETV_UI_NAME = "EUI";
    private static final String PROP_LETV_VERSION = "ro.letv.release.version";
    private static final String MIUI_NAME = "MIUI";

    private static final String COOLPAD_UI_NAME = "CoolUI";

    private static final String EMUI_NAME = "EMUI";
    private static final String EMUI_ROM_NAME = "EMUI";
    private static final String PROP_HUAWEI_EMUI_VERSION = "ro.build.version.emui";
    private static final String FLYME_OS_NAME = "Flyme OS";
    private static final String FUNTOUCH_OS_NAME = "Funtouch OS";
    private static final String COLOR_OS_NAME = "Color OS";

    /**
     * Keys written by putRomInfo. Every branch there sets both keys, using empty strings when no
     * brand matches.
     */
    public static final String KEY_ROM_OS_NAME = "romOsName";
    public static final String KEY_ROM_OS_VERSION = "romOsVersion";

    /**
     * Checks brands in a fixed order, and the first match picks the OS name and the property that
     * holds its version. Each isRomBrand call reads the brand property again through reflection,
     * so a device that matches no brand costs eleven reflective reads.
     */
    public static void putRomInfo(JSONObject jsonObject) {
        // A null object is ignored and nothing is written.
        if (jsonObject == null) {
            return;
        }
        try {
            if (isRomBrand(ROM_VIVO)) {
                jsonObject.put(KEY_ROM_OS_NAME, FUNTOUCH_OS_NAME);
                jsonObject.put(KEY_ROM_OS_VERSION, extractVersionNumber(getSystemProperty(PROP_VIVO_DISPLAY_ID)));
            } else if (isRomBrand(ROM_OPPO)) {
                jsonObject.put(KEY_ROM_OS_NAME, COLOR_OS_NAME);
                jsonObject.put(KEY_ROM_OS_VERSION, extractVersionNumber(getSystemProperty(PROP_OPPO_VERSION)));
            } else if (isRomBrand(ROM_HUAWEI)) {
                jsonObject.put(KEY_ROM_OS_NAME, EMUI_ROM_NAME);
                jsonObject.put(KEY_ROM_OS_VERSION, extractVersionNumber(getSystemProperty(PROP_HUAWEI_EMUI_VERSION)));
            } else if (isRomBrand(ROM_HONOR)) {
                jsonObject.put(KEY_ROM_OS_NAME, EMUI_ROM_NAME);
                jsonObject.put(KEY_ROM_OS_VERSION, extractVersionNumber(getSystemProperty(PROP_EMUI_VERSION)));
            } else if (isRomBrand(ROM_XIAOMI)) {
                jsonObject.put(KEY_ROM_OS_NAME, MIUI_NAME);
                jsonObject.put(KEY_ROM_OS_VERSION, extractVersionNumber(getSystemProperty(PROP_MIUI_VERSION)));
            } else if (isRomBrand(ROM_GIONEE)) {
                jsonObject.put(KEY_ROM_OS_NAME, AMIGO_NAME);
                jsonObject.put(KEY_ROM_OS_VERSION, extractVersionNumber(getSystemProperty(PROP_BUILD_DISPLAY_ID)));
            } else if (isRomBrand(ROM_MEIZU)) {
                jsonObject.put(KEY_ROM_OS_NAME, FLYME_OS_NAME);
                jsonObject.put(KEY_ROM_OS_VERSION, extractVersionNumber(getSystemProperty(PROP_BUILD_DISPLAY_ID_ALT)));
            } else if (isRomBrand(ROM_KOOBEE)) {
                jsonObject.put(KEY_ROM_OS_NAME, DIDO_NAME);
                jsonObject.put(KEY_ROM_OS_VERSION, extractVersionNumber(getSystemProperty(PROP_SYSTEM_VERSION)));
            } else if (isRomBrand(ROM_LEPHONE)) {
                jsonObject.put(KEY_ROM_OS_NAME, LEPHONE_UI_NAME);
                jsonObject.put(KEY_ROM_OS_VERSION, extractVersionNumber(getSystemProperty(PROP_LEPHONE_UI_VERSION)));
            } else if (isRomBrand(ROM_LETV)) {
                jsonObject.put(KEY_ROM_OS_NAME, LETV_UI_NAME);
                jsonObject.put(KEY_ROM_OS_VERSION, extractVersionNumber(getSystemProperty(PROP_LETV_VERSION)));
            } else if (isRomBrand(ROM_COOLPAD)) {
                jsonObject.put(KEY_ROM_OS_NAME, COOLPAD_UI_NAME);
                // No version property is read for this brand, so its version is written as an
                // empty string.
                jsonObject.put(KEY_ROM_OS_VERSION, "");
            } else {
                jsonObject.put(KEY_ROM_OS_NAME, "");
                jsonObject.put(KEY_ROM_OS_VERSION, "");
            }
        } catch (Exception e) {
            // A JSON failure is printed, and any keys put before the failure stay in the object.
            e.printStackTrace();
        }
    }

    public static boolean isRomBrand(String brand) {
        // Returns false when the property is empty or could not be read, in which case
        // getSystemProperty returns null. Otherwise it compares ignoring case, so a brand of
        // "HUAWEI" matches ROM_HUAWEI.
        String productBrand = getSystemProperty(PROP_BRAND);
        return !TextUtils.isEmpty(productBrand) && productBrand.equalsIgnoreCase(brand);
    }

    /**
     * Drops every character before the first digit, so "V9.1.0" gives "9.1.0". If there is no
     * digit, start stays 0 and the whole string is returned. Null or empty input gives an empty
     * string.
     */
    private static String extractVersionNumber(String version) {
        if (TextUtils.isEmpty(version)) {
            return "";
        }
        try {
            //找到字符串里第一个为数字的地方
            int start = 0;
            for (int i = 0; i < version.length(); i++) {
                char temp = version.charAt(i);
                if (Character.isDigit(temp)) {
                    start = i;
                    break;
                }
            }
            return version.substring(start, version.length());
        } catch (Exception ignore) {
        }
        return "";
    }

    private static String getSystemProperty(String propName) {
        String line = null;
        try {
            // SystemProperties is not part of the public Android SDK, so its static get(String) is
            // found and called by reflection with a null receiver.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class);
            line = (String) getMethod.invoke(null, propName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return line;
    }

    public static void initSdk() {
        Application application = AppContext.getApplication();
        // In any process other than the main one nothing is configured and the SDK is not started,
        // so sdkReady stays false there.
        if (!ProcessUtil.isMainProcess(application)) {
            return;
        }

        ReportSDKClient.setAppChannel(ActivityStack.getAppChannel());
        //设置屏蔽个性化广告推荐
        setPersonalizedAdSupport(false);
        //设置锁屏解锁
        updateLockSwitch(false,0 );
        //具体请求
        CloudSdk.init(new CloudInitConfig.Builder()
                .setApplication(application) //上下文
                .setAppKey("orbitapp")
                .setChannel(ActivityStack.getAppChannel())
                .setCallback(new CloudSdk.InitializeCallBack() {
                    // The failure message is dropped; only the ready flag changes.
                    @Override
                    public void onFailed(String msg) {
                        sdkReady = false;
                    }

                    @Override
                    public void onSuccess() {
                        sdkReady = true;
                    }
                }).build());
    }

    /**
     * Returns without calling listener when the activity is not valid, serverId is empty or
     * container is null. The loaded view is added to the container inside onLoaded, and listener,
     * which may be null, receives only error, close, click and show events.
     */
    public static void showNativeExpressAd(Activity activity, String serverId, ViewGroup container, NativeExpressListener listener) {
        if (!ContextUtils.isContextValid(activity) || TextUtils.isEmpty(serverId) || container == null) {
            return;
        }

        NativeExpressRequestParam requestParams = new NativeExpressRequestParam.Builder()
                .setClickable(true)
                // 设置服务端广告位id
                .setSenseId(serverId)
                .setFeedbackSelectedBgColor("#d8d8d8")
                .setFeedbackTitleTextSize(13)
                .setFeedbackSubTitleTextColor("#999999")
                .setFeedbackSubTitleTextSize(11)
                .build();

        CloudAdLoader.loadNativeExpress(activity, requestParams, new NativeExpressListener() {
            @Override
            public void onLoaded(View adView) {
                AppLogger.log(LOG_TAG, "onLoaded");
                // Appends without removing existing children, so two loads into the same container
                // leave two ad views in it.
                container.addView(adView);
            }

            @Override
            public void onError(CloudError error) {
                AppLogger.log(LOG_TAG, "onError, error msg is: " + error.getMessage());
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public void onClose() {
                AppLogger.log(LOG_TAG, "onClose");
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onClick(boolean isDownload) {
                AppLogger.log(LOG_TAG, "onClick");
                if (listener != null) {
                    listener.onClick(isDownload);
                }
            }

            @Override
            public void onShow() {
                AppLogger.log(LOG_TAG, "onShow");
                if (listener != null) {
                    listener.onShow();
                }
            }

        });
    }

    /**
     * Returns true as soon as the request is handed to the loader, not when a video has loaded or
     * played; the outcome arrives through listener. The server id comes from a string resource,
     * and mute type 0 and play type 1 are passed as they are.
     */
    public static boolean openRewardVideo(Activity activity, RewardVideoLoadListener listener) {
        AppLogger.log(LOG_TAG, "openRewardVideo");
        if (sdkReady) {
            String serverId = AppContext.getApplication().getString(R.string.reward_server_id);
            RewardVideoRequestParam requestParam = new RewardVideoRequestParam.Builder()
                    .setActivity(activity)
                    // 激励视频云控id
                    .setServerId(serverId)
                    .setMuteType(0)
                    .setPlayType(1)
                    .build();
            CloudAdLoader.loadRewardVideo(requestParam, listener);
            return true;
        } else {
            // When the SDK is not ready, the user sees the failure hint toast and the caller gets
            // false.
            ToastUtil.show(AppContext.getApplication(), R.string.reward_video_failed_hint);
            return false;
        }
    }

    public static boolean openRewardVideoDefault(Activity activity) {
        // Passes no per-request listener.
        return openRewardVideo(activity, null);
    }

    /**
     * 设置激励视频回调
     */
    public static void setRewardVideoListener(RewardVideoLoadListener listener) {
        // Pair each add with removeRewardVideoListener, passing the same instance.
        LoadListeners.addRewardVideoListener(listener);
    }

    /**
     * 移除回调
     */
    public static void removeRewardVideoListener(RewardVideoLoadListener listener) {
        LoadListeners.removeRewardVideoListener(listener);
    }

    /**
     * 释放sdk
     */
    public static void releaseCloudSdk() {
        CloudSdk.release();
    }

    /**
     * 设置是否支持广告个性化推荐
     */
    public static void setPersonalizedAdSupport(boolean isSupport) {
        CloudSdkSettings.setPersonalizedAdSupport(isSupport);
    }

    /**
     * 根据已授予的权限更新百度广告SDK的权限设置
     */
    public static void updatePermissionSettings(Context context) {
        // Reads the grants anew on each call, so it must be called again after the user changes a
        // permission. Any exception is printed, and settings that come after the failing step are
        // not applied.
        try {
            if (!ContextUtils.isContextValid(context)) {
                return;
            }

            String permissionStorage[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            String permissionLocation[] = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

            boolean phoneStatePermission = com.galdetix.epermission.EPermission.checkPermission(context, Manifest.permission.READ_PHONE_STATE);
            // The two storage permissions, like the two location permissions below, are passed
            // together as one array; how EPermission combines them into one boolean is decided
            // there.
            boolean storagePermission = com.galdetix.epermission.EPermission.checkPermission(context, permissionStorage);
            boolean locationPermission = com.galdetix.epermission.EPermission.checkPermission(context, permissionLocation);

            MobadsPermissionSettings.setPermissionReadDeviceID(phoneStatePermission);
            MobadsPermissionSettings.setPermissionLocation(locationPermission);
            MobadsPermissionSettings.setPermissionStorage(storagePermission);
            // The app list permission is set to false whatever has been granted.
            MobadsPermissionSettings.setPermissionAppList(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
