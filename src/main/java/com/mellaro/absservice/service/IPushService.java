package com.mellaro.absservice.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The push module's provider ("/push/service"), reached through PushServiceHelper.
 */
public interface IPushService extends IProvider {

    String getPushIdSpKey();

    String getRegistrationID();

    void setLatestNotificationNumber(Context context, int count);
}
