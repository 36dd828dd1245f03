/*
 * Drives one login flow through the user-center SDK. The constructor subscribes the instance to
 * the event bus, and openLoginPage reports a show event and launches the SDK login screen, whose
 * success callback passes the cookie and user to handleLoginSuccess. That method stores the cookie
 * and phone, sets the cookie on UserManager and sends the app's own phone login request, and moves
 * the SDK to its next login page if that request fails. When a UserInfoChangedEvent arrives, the
 * SDK screen is closed and finishLogin notifies the pending LoginCallback, unregisters from the
 * bus and cancels pending login requests, so each instance serves a single flow.
 */
package com.mellaro.login.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.light2345.commonlib.util.ContextUtil;
import com.mellaro.absservice.common.VipDefaults;
import com.mellaro.absservice.service.LoginServiceHelper;
import com.mellaro.absservice.report.EventReporter;
import com.mellaro.absservice.user.LoginCallback;
import com.mellaro.absservice.user.UserInfoChangedEvent;
import com.mellaro.absservice.user.UserManager;
import com.mellaro.absservice.utils.PropEvent;
import com.mellaro.common.EventBusUtil;
import com.mellaro.analytics.ToastUtil;
import com.mellaro.baseservice.arouter.RouteBuilder;
import com.mellaro.baseservice.arouter.RouterManager;
import com.mellaro.http.HttpManager;
import com.mellaro.login.R;
import com.mellaro.login.request.ApiLogin;
import com.mellaro.login.request.LoginRequestHelper;
import com.zendevan.UserCenterSDK;
import com.zendevan.callback.ILoginCallBack;
import com.zendevan.library1.model.User;
import com.zendevan.library1.util.DataUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterLoginHelper {
    /**
     * This is set only when the constructor receives a non-null context; handleLoginSuccess checks
     * it before sending the phone login request.
     */
    protected LoginRequestHelper loginRequestHelper;
    private Context appContext;

    public UserCenterLoginHelper(Context context) {
        // With a null context nothing is set up: there is no event-bus registration, no request
        // helper, and appContext stays null.
        if (context == null) {
            return;
        }
        EventBusUtil.register(this);
        loginRequestHelper = new LoginRequestHelper();
        // Only the application context is kept, so the helper does not hold a reference to the
        // caller's activity.
        appContext = context.getApplicationContext();
    }

    private void handleLoginSuccess(String cookie, final User user) {
        if (!ContextUtil.isContextAlive(appContext)) {
            return;
        }
        if (user != null) {
            final String phone = user.getPhone();
            // An empty cookie counts as a failed login even when a user is present: a toast is
            // shown and nothing is stored.
            if (TextUtils.isEmpty(cookie)) {
                ToastUtil.show(appContext, R.string.common_login_fail);
                return;
            }
            DataUtil.setStringToSharedPre(appContext, "Cookie", cookie);
            // The phone is saved only when it is non-empty, so a blank value never overwrites an
            // earlier stored phone.
            if (!TextUtils.isEmpty(phone)) {
                DataUtil.setStringToSharedPre(appContext, "usercenter_phone", phone);
            }
            UserManager.getInstance().setCookie(cookie);
            if (loginRequestHelper != null) {
                // The static loginWithPhone is called, and the instance field is only checked for
                // null. A failure moves the SDK to its next login page, while success takes no
                // action in this callback.
                LoginRequestHelper.loginWithPhone(phone, ApiLogin.LOGIN, new LoginRequestHelper.LoginRequestCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail(int code, String message) {
                        UserCenterSDK.getInstance().enterNextLoginPage();
                    }
                });
            }
        }
    }

    public void openLoginPage() {
        if (!ContextUtil.isContextAlive(appContext)) {
            return;
        }
        // The show event for the login page carries the device id in column2.
        PropEvent logger = PropEvent.ofEventId("show");
        logger.type("login").pageName("loginPage").column2(
                UserManager.getInstance().getDeviceId()
        );
        EventReporter.report(logger);
        // The callback outlives this call, so onLoginSuccess checks the context again before
        // acting.
        UserCenterSDK.getInstance().toLoginActivity(appContext, false, new ILoginCallBack() {

            @Override
            public void onLoginSuccess(String cookie, User user, int loginType, int noticeStatus) {
                if (!ContextUtil.isContextAlive(appContext)) {
                    return;
                }
                handleLoginSuccess(cookie, user);
            }

            @Override
            public void onProtocolClick(String title) {//服务协议回调
                // The protocol and privacy handlers both ignore the title and open the web view
                // route with a URL taken from VipDefaults.
                Bundle bundle = new Bundle();
                bundle.putString("webview_url", VipDefaults.getUserProtocolUrl());
                RouterManager.getInstance().navigate(RouteBuilder.create().context(appContext).path("/webView/activity").extras(bundle).build());
            }

            @Override
            public void onPrivacyClick(String title) {//隐私政策回调
                Bundle bundle = new Bundle();
                bundle.putString("webview_url", VipDefaults.getPrivacyPolicyUrl());
                RouterManager.getInstance().navigate(RouteBuilder.create().context(appContext).path("/webView/activity").extras(bundle).build());
            }

            @Override
            public void onOperatorProtocolClick(String protocolName, String protocolUrl) {
                // Unlike the two handlers above, this one navigates to the URL supplied by the SDK
                // and passes the protocol name as the page title.
                Bundle bundle = new Bundle();
                bundle.putString("webview_title", protocolName);
                RouterManager.getInstance().navigate(RouteBuilder.create().context(appContext).url(protocolUrl).extras(bundle).build());
            }

            @Override
            public void onTouristToLoginFail(int code, String msg) {
            }

            @Override
            public void toFinishHostActivity() {
            }

        });
    }

    /**
     * Delivery on the main thread lets the SDK activity be finished and the login callback run on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent changedEvent) {
        if (changedEvent == null) {
            return;
        }
        if (!ContextUtil.isContextAlive(appContext)) {
            return;
        }
        UserCenterSDK.getInstance().finishLoginActivity();
        finishLogin();
    }

    protected void finishLogin() {
        // The callback receives the login state at this moment and is then cleared, so it fires at
        // most once per stored callback.
        LoginCallback loginCallback = UserManager.getInstance().loginCallback;
        if (loginCallback != null) {
            loginCallback.onFinish(LoginServiceHelper.isLoggedIn());
            UserManager.getInstance().loginCallback = null;
        }
        // After unregistering, this instance gets no further UserInfoChangedEvent, so another
        // login flow needs a new helper.
        EventBusUtil.unregister(this);
        // Any HTTP request tagged ApiLogin.LOGIN_REQUEST_TAG that is still pending when the flow
        // ends is cancelled.
        HttpManager.getInstance().cancelByTag(ApiLogin.LOGIN_REQUEST_TAG);
    }
}
