/*
 * Creates one process-wide manager that starts the ad SDK from an ICloudSdkParam and hands out
 * what the other wrappers need to load ads. The private constructor runs init first and then
 * builds the CsjLoadManager. getLoadManager returns that load manager only once the success flag
 * has been set. The native loader created during init sits in a static field, so classes such as
 * the splash wrapper reach it through getTTNative without holding the manager. If init fails, the
 * flag stays false and nothing retries it.
 */
package com.zalbevan.csj;

import android.content.Context;
import android.text.TextUtils;

import com.zalbevan.common.util.ShellDebugMode;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkManager;
import com.bykv.vk.openvk.TTVfConfig;
import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;

import java.util.concurrent.atomic.AtomicBoolean;

public class CsjSdkManager implements ISdkManager {

    private static volatile CsjSdkManager sInstance;
    private CsjLoadManager mAdManager;
    /**
     * Static so that getTTNative can serve callers without the singleton; it stays null until an
     * init call gets a non-null SDK manager.
     */
    private static TTVfNative mTTNative;
    private AtomicBoolean mInitSuccess = new AtomicBoolean(false);

    private CsjSdkManager(ICloudSdkParam param) {
        init(param);
        mAdManager = new CsjLoadManager();
    }

    /**
     * Only the first call's param is used, because later calls return the existing instance even
     * when they pass a different param or the first init failed.
     */
    public static CsjSdkManager getInstance(ICloudSdkParam param) {
        if (sInstance == null) {
            synchronized (CsjSdkManager.class) {
                if (sInstance == null) {
                    sInstance = new CsjSdkManager(param);
                }
            }
        }
        return sInstance;
    }

    @Override
    public ICloudLoadManager getLoadManager() {
        // Callers get null, not a half-ready manager, whenever init returned early, got no SDK
        // manager or threw.
        return mInitSuccess.get() ? mAdManager : null;
    }

    @Override
    public void init(ICloudSdkParam param) {
        // A null param, null context or empty app id makes init return quietly with the flag still
        // false.
        if (param != null) {
            if (param.getContext() != null && !TextUtils.isEmpty(param.getAppId())) {
                try {
                    Context context = param.getContext();
                    TTVfConfig config = new TTVfConfig.Builder()
                            .appId(param.getAppId())
                            .useTextureView(true)
                            .appName(param.getAppName())
                            .titleBarTheme(0)
                            .allowShowNotify(true)
                            .allowShowPageWhenScreenLock(true)
                            .debug(ShellDebugMode.DEBUG)
                            .directDownloadNetworkType(4, 3, 5)
                            .supportMultiProcess(false)
                            .asyncInit(true)
                            .build();
                    TTVfManager vlManager = TTVfSdk.init(context, config);
                    if (vlManager != null) {
                        mTTNative = vlManager.createVfNative(context);
                        mInitSuccess.set(true);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    public static TTVfNative getTTNative() {
        return mTTNative;
    }

}
