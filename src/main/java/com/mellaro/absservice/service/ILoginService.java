package com.mellaro.absservice.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mellaro.absservice.user.LoginCallback;

/**
 * The login module's provider ("/login/service"), reached through LoginServiceHelper.
 */
public interface ILoginService extends IProvider {

    boolean hasLogin();

    void loginBackground(Context context);

    String getLoginCookie();

    void reportLogin(String type);

    /**
     * This overload reports the result through the callback; the next one takes a source type and
     * data instead.
     */
    void startLogin(Context context, LoginCallback loginCallback);

    void startLogin(Context context, int fromType, Object data);

    void startBindPhone(Activity context);

    void logout(Context context, boolean fromSetting);

    void refreshCookie();

    void refreshToken();

    void refreshUserInfo();

    void refreshUserInfoFromStart();

    void refreshUserVipInfo();
}
