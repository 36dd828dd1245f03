/*
 * Static facade over IPushService at the ARouter path /push/service; the service is looked up
 * again on every call without caching. Both getters return an empty string when no push service is
 * registered, and setLatestNotificationNumber is then skipped.
 */
package com.mellaro.absservice.service;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * <pre>
 *     desc   : 推送服务对外方法帮助类
 * </pre>
 */
public class PushServiceHelper {


    private static final String TAG = "PushServiceHelper";

    /**
     * 获取推送实例
     *
     * @return 推送实例
     */
    private static IPushService getPushService() {
        // May yield null; each caller checks before use.
        return (IPushService) ARouter.getInstance().build("/push/service").navigation();
    }


    /**
     * 获取推送id的存储key
     *
     * @return 推送id的存储key
     */
    public static String getPushIdKey() {
        IPushService iPushService = getPushService();
        // BaseServiceImpl.getPushIdKey returns this value directly.
        return iPushService != null ? iPushService.getPushIdSpKey() : "";
    }

    /**
     * 获取推送id
     *
     * @return 推送id
     */
    public static String getRegistrationId() {
        IPushService iPushService = getPushService();
        return iPushService != null ? iPushService.getRegistrationID() : "";
    }

    /**
     * 设置最新通知数量
     *
     * @param context 上下文
     */
    public static void setLatestNotificationNumber(Context context, int count) {
        IPushService iPushService = getPushService();
        if (iPushService != null)
            iPushService.setLatestNotificationNumber(context, count);
    }


}
