/*
 * Drives a NativeCPUManager content feed from the ad SDK. init parses a JSON config, creates the
 * manager once, and bridges its callbacks by reflection to an untyped host listener that is called
 * by method name. setFontSize, setDarkMode and loadAd act only after init has created the manager.
 * destroy drops the manager and clears the init flag so that init can run again.
 */
package com.teltetec.pluginsdk.tool.baidusdk;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.teltetec.pluginsdk.annotation.PluginAnnotation;
import com.teltetec.pluginsdk.utils.ActivityUtils;
import com.teltetec.pluginsdk.utils.DebugLog;
import com.teltetec.pluginsdk.utils.ReflectWrapper;

import java.util.List;

import org.json.JSONObject;

@PluginAnnotation
public class BaiduSdkImp {

    public static final String TAG = "BaiduSdkImp";

    /**
     * Created only in init, so it is null before init, after destroy, or when init threw before
     * construction; every public method guards on it.
     */
    public NativeCPUManager mNativeCpuManager;

    /**
     * Set before the config is parsed, so a second init returns early even when the first one
     * threw inside its try block; only destroy clears it.
     */
    public boolean mHasInit = false;

    public BaiduSdkImp() {
    }

    /**
     * 设置文字大小
     */
    public void setFontSize(int fontSize) {
        if (mNativeCpuManager != null) {
            CpuLpFontSize cpuLpFontSize = CpuLpFontSize.REGULAR;
            // Maps 1 to 5 onto SMALL through XX_LARGE, for example 4 gives EXTRA_LARGE; any other
            // value, such as 0 or 6, keeps the REGULAR default.
            switch (fontSize) {
                case 1:
                    cpuLpFontSize = CpuLpFontSize.SMALL;
                    break;
                case 2:
                    cpuLpFontSize = CpuLpFontSize.REGULAR;
                    break;
                case 3:
                    cpuLpFontSize = CpuLpFontSize.LARGE;
                    break;
                case 4:
                    cpuLpFontSize = CpuLpFontSize.EXTRA_LARGE;
                    break;
                case 5:
                    cpuLpFontSize = CpuLpFontSize.XX_LARGE;
                    break;
            }
            mNativeCpuManager.setLpFontSize(cpuLpFontSize);
        }
    }

    /**
     * 开关启动夜间模式
     *
     * @param isDark true:暗黑  false：白天
     */
    public void setDarkMode(boolean isDark) {
        if (mNativeCpuManager != null) {
            mNativeCpuManager.setLpDarkMode(isDark);
        }
    }

    /**
     * Each SDK callback looks up a method with the same name and the listed parameter types on
     * listenerObj through ReflectWrapper and invokes it with the callback's arguments. The host
     * object therefore needs no compile-time type. A null listenerObj makes every callback a
     * no-op, and a failed lookup or invocation is printed and swallowed.
     */
    private NativeCPUManager.CPUAdListener buildListener(final Object listenerObj) {
        return new NativeCPUManager.CPUAdListener() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> ads) {
                if (listenerObj != null) {
                    try {
                        ReflectWrapper.wrap(listenerObj).getMethod("onAdLoaded", new Class[]{List.class}).invoke(new Object[]{ads});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAdError(String reason, int errorCode) {
                if (listenerObj != null) {
                    try {
                        ReflectWrapper.wrap(listenerObj).getMethod("onAdError", new Class[]{String.class, int.class}).invoke(new Object[]{reason, errorCode});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onDisLikeAdClick(int pos, String reason) {
                if (listenerObj != null) {
                    try {
                        ReflectWrapper.wrap(listenerObj).getMethod("onDisLikeAdClick", new Class[]{int.class, String.class}).invoke(new Object[]{pos, reason});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                if (listenerObj != null) {
                    try {
                        // No-argument callbacks look up the method with an empty parameter-type
                        // array and invoke it with an empty argument array.
                        ReflectWrapper.wrap(listenerObj).getMethod("onVideoDownloadSuccess", new Class[0]).invoke(new Object[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                if (listenerObj != null) {
                    try {
                        ReflectWrapper.wrap(listenerObj).getMethod("onVideoDownloadFailed", new Class[0]).invoke(new Object[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAdStatusChanged(String url) {
                if (listenerObj != null) {
                    try {
                        ReflectWrapper.wrap(listenerObj).getMethod("onAdStatusChanged", new Class[]{String.class}).invoke(new Object[]{url});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /***
     * 初始化
     */
    public void init(Activity activity, String json, Object listenerObj) {
        if (mHasInit) {
            return;
        }
        // These early returns happen before mHasInit is set, so after an invalid activity or an
        // empty config a later call can still initialise.
        if (!ActivityUtils.isValid(activity) || TextUtils.isEmpty(json)) {
            return;
        }

        mHasInit = true;
        DebugLog.log(TAG, "init: configStr = " + json);
        try {
            JSONObject configObj = new JSONObject(json);
            // optString yields an empty string when appSid is absent, and the manager is still
            // created with it.
            String appSid = configObj.optString("appSid");

            // The manager is built with the reflective listener first, and the request parameters
            // are attached afterwards.
            mNativeCpuManager = new NativeCPUManager(activity, appSid, buildListener(listenerObj));
            CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
            // Each optional key is applied only when it is present, so absent keys leave the SDK
            // defaults in place; a present but non-numeric value reaches the builder as 0 through
            // optInt.
            if (configObj.has("downloadAppPolicy")) {
                builder.setDownloadAppConfirmPolicy(configObj.optInt("downloadAppPolicy"));
            }
            if (configObj.has("customUserId")) {
                builder.setCustomUserId(configObj.optString("customUserId"));
            }
            if (configObj.has("accessType")) {
                builder.setAccessType(configObj.optInt("accessType"));
            }
            if (configObj.has("listScene")) {
                builder.setListScene(configObj.optInt("listScene"));
            }
            // The request is built after all builder options are set; the timeout and the page
            // size are set on the manager itself rather than on the request.
            mNativeCpuManager.setRequestParameter(builder.build());
            if (configObj.has("timeoutMs")) {
                mNativeCpuManager.setRequestTimeoutMillis(configObj.optInt("timeoutMs"));
            }
            if (configObj.has("pageSize")) {
                mNativeCpuManager.setPageSize(configObj.optInt("pageSize"));
            }

            DebugLog.log(TAG, "init end: appSid = " + appSid);
        } catch (Exception e) {
            // A failure here leaves mHasInit true, and mNativeCpuManager may already be set if the
            // exception came after its construction.
            e.printStackTrace();
        }
    }

    /**
     * 获取广告数据
     */
    public void loadAd(int pageIndex, int channelId, boolean isShowAd) {

        DebugLog.log(TAG, "loadAd: pageIndex = " + pageIndex + ", channelId = " + channelId + ", isShowAd = " + isShowAd);

        // Before init, or after destroy, the call is only logged and no load is made.
        if (mNativeCpuManager != null) {
            mNativeCpuManager.loadAd(pageIndex, channelId, isShowAd);
        }
    }

    /**
     * 释放
     */
    public void destroy() {
        // Only drops the reference and makes no teardown call on the SDK; resetting mHasInit lets
        // a later init create a fresh manager.
        mNativeCpuManager = null;
        mHasInit = false;
    }
}
