/*
 * Holds one process-wide GdtSdkManager, built from the parameters of the first getInstance call.
 * Construction runs init, which starts the GDT SDK and records success in a flag. getLoadManager
 * hands out the GdtLoadManager only while that flag is set and returns null otherwise.
 */
package com.zalbevan.gdt;

import android.text.TextUtils;

import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkManager;
import com.qq.e.comm.managers.GDTADManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class GdtSdkManager implements ISdkManager {

    /**
     * Set only after GDTADManager.initWith returns without throwing. It is never reset to false.
     */
    private AtomicBoolean mInitSuccess = new AtomicBoolean(false);

    private GdtLoadManager mAdManager;
    private volatile static GdtSdkManager sInstance = null;

    public static GdtSdkManager getInstance(ICloudSdkParam params) {
        // Double-checked locking on the volatile field creates the instance once. Parameters
        // passed on later calls are ignored.
        if (sInstance == null) {
            synchronized (GdtSdkManager.class) {
                if (sInstance == null) {
                    sInstance = new GdtSdkManager(params);
                }
            }
        }
        return sInstance;
    }


    private GdtSdkManager(ICloudSdkParam params) {
        // Runs before mAdManager exists. A failed init still creates the load manager, but
        // getLoadManager keeps returning null for it.
        init(params);
        mAdManager = new GdtLoadManager();
    }

    @Override
    public ICloudLoadManager getLoadManager() {
        if (mInitSuccess.get()) {
            return mAdManager;
        } else {
            return null;
        }
    }

    @Override
    public void init(ICloudSdkParam param) {
        // Returns without touching the flag when the context or app id is missing. Because init is
        // public, a later call with valid parameters can still mark success.
        if (param == null || param.getContext() == null || TextUtils.isEmpty(param.getAppId())) {
            return;
        }

        // Catching Throwable means any failure, Errors included, leaves the flag false instead of
        // propagating.
        try {
            GDTADManager.getInstance().initWith(param.getContext(), param.getAppId());
            mInitSuccess.set(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
