package com.mellaro.baseservice.service;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The base provider ("/base/service"): activity recovery, the server domain, the network
 * encryption key, the push-id key and the user id.
 */
public interface IBaseService extends IProvider {

    void onActivityRecover(Activity activity, Bundle savedInstanceState);

    String getDomain();

    String getEncryptKey();

    String getPushIdKey();

    String getUserId();
}
