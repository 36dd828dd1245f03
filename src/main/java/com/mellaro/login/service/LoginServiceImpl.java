/*
 * Implements the login service registered at a router path, bridging the UserCenterSDK with the
 * app's own login requests. Login state is judged only by whether UserManager holds a user.
 * Interactive login stores a callback or origin on UserManager and opens the SDK login page on the
 * main thread. Background login runs the SDK's silent login on a pool thread and feeds the
 * returned cookie and phone into LoginRequestHelper.loginWithPhone. Logout clears the user and
 * returns to the main page, and the refresh methods re-run the login request in REFRESH mode or
 * call the token and VIP helpers.
 */
package com.mellaro.login.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.light2345.commonlib.AppContext;
import com.light2345.commonlib.util.ContextUtil;
import com.mellaro.absservice.service.HomeServiceHelper;
import com.mellaro.absservice.service.ILoginService;
import com.mellaro.absservice.service.LoginServiceHelper;
import com.mellaro.absservice.user.LoginCallback;
import com.mellaro.absservice.user.LogoutEvent;
import com.mellaro.absservice.user.UserManager;
import com.mellaro.baseservice.arouter.RouteBuilder;
import com.mellaro.baseservice.arouter.RouterManager;
import com.mellaro.baseservice.utils.CrashReportUtil;
import com.mellaro.baseservice.utils.PopNewsCacheUtil;
import com.mellaro.baseservice.utils.ThreadPoolManager;
import com.mellaro.common.EventBusUtil;
import com.mellaro.login.LoginTracker;
import com.mellaro.login.request.ApiLogin;
import com.mellaro.login.request.LoginRequestHelper;
import com.mellaro.login.usercenter.LoginStateNotifier;
import com.mellaro.login.usercenter.UserCenterLoginHelper;
import com.union.callback.ILoginInBackgroundCallBack;
import com.zendevan.UserCenterSDK;
import com.zendevan.UserInfoChangedCallback;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.User;
import com.zendevan.library1.util.DataUtil;

@Route(path = "/login/service")
public class LoginServiceImpl implements ILoginService {

    /**
     * Bound to the main looper so that login pages requested from background threads are opened on
     * the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean hasLogin() {
        // Depends only on a stored user, not on a cookie, so every guard in this class follows the
        // same rule.
        return UserManager.getInstance().getUser() != null;
    }

    @Override
    public void loginBackground(Context context) {
        if (context == null) {
            return;
        }

        // The pooled task keeps the application context rather than the caller's context.
        Context applicationContext = context.getApplicationContext();
        ThreadPoolManager.getInstance().execute(() -> loginSilently(applicationContext));
    }

    @Override
    public String getLoginCookie() {
        return UserManager.getInstance().getCookie();
    }


    private void dispatchLogin(Context context) {
        // Compares threads to decide: on the main thread the page opens directly, and otherwise
        // the launch is posted to mainHandler.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            launchLoginFlow(context);
        } else if (mainHandler != null) {
            mainHandler.post(() -> launchLoginOnUi(context));
        }
    }

    private void loginSilently(Context context) {
        UserCenterSDK.getInstance().loginInBackground(context, new ILoginInBackgroundCallBack() {
            @Override
            public void onError() {
                LoginTracker.trackFailure("", "");
            }

            @Override
            public void onLoginInBackgroundStart() {

            }

            @Override
            public void onSuccess(String cookie, User user) {
                // A success without a user or with an empty cookie is dropped. Otherwise the
                // cookie and phone are written to shared preferences and UserManager before the
                // app's own login request runs.
                if (user == null || TextUtils.isEmpty(cookie)) {
                    return;
                }
                String phone = user.getPhone();
                DataUtil.setStringToSharedPre(context, "Cookie", cookie);
                DataUtil.setStringToSharedPre(context, "usercenter_phone", phone);
                UserManager.getInstance().setCookie(cookie);
                // The empty callback means a silent login acts only through loginWithPhone's own
                // side effects.
                LoginRequestHelper.loginWithPhone(phone, ApiLogin.LOGIN, new LoginRequestHelper.LoginRequestCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(int code, String err) {

                    }
                });
            }

            @Override
            public void onTimeOut() {
                LoginTracker.trackFailure("", "");
            }
        });
    }

    private void launchLoginOnUi(Context context) {
        launchLoginFlow(context);
    }

    private void launchLoginFlow(Context context) {
        UserCenterLoginHelper loginHelper = new UserCenterLoginHelper(context);
        loginHelper.openLoginPage();
    }

    @Override
    public void reportLogin(String type) {
    }

    public void startLoginFrom(Context context, int fromType) {
        startLogin(context, fromType, null);
    }

    /**
     * Uses 0 as the origin and null as the data.
     */
    public void startLoginDefault(Context context) {
        startLogin(context, 0, null);
    }

    /**
     * Does nothing for an invalid context or when a user is already stored. Unlike the fromType
     * overload, this one resets the earlier login state before storing the callback.
     */
    @Override
    public void startLogin(Context context, LoginCallback loginCallback) {
        if (!ContextUtil.isContextValid(context)) {
            return;
        }

        if (hasLogin()) {
            return;
        }

        UserManager.getInstance().resetLoginState();
        UserManager.getInstance().setLoginCallback(loginCallback);
        dispatchLogin(context);
    }

    @Override
    public void startLogin(Context context, int fromType, Object data) {
        if (!ContextUtil.isContextValid(context)) {
            return;
        }

        if (hasLogin()) {
            return;
        }

        // Drops any callback stored by the other overload before recording the origin and its
        // data.
        UserManager.getInstance().setLoginCallback(null);
        UserManager.getInstance().setLoginFrom(fromType, data);
        dispatchLogin(context);
    }

    @Override
    public void startBindPhone(Activity context) {
        if (!LoginServiceHelper.isLoggedIn()) {
            return;
        }

        // Copies the stored cookie into the SDK config before the bind page is opened below.
        UserCenterConfig.cookie = UserManager.getInstance().getCookie();

        if (ContextUtil.isActivityAlive(context)) {
            // The callback is registered before the bind page opens. A non-empty phone change
            // starts bindPhoneNumber with retry false and saves the number under the same
            // preference key that silent login writes.
            UserCenterSDK.getInstance()
                    .setUserInfoChangedCallback(new UserInfoChangedCallback() {

                        @Override
                        public void onNicknameChanged(String s) {

                        }

                        @Override
                        public void onPhoneChanged(String phone) {
                            if (!TextUtils.isEmpty(phone)) {
                                LoginRequestHelper.bindPhoneNumber(phone, false);
                                DataUtil.setStringToSharedPre(AppContext.get(), "usercenter_phone", phone);
                            }
                        }

                        @Override
                        public void onEmailChanged(String s) {

                        }

                        @Override
                        public void onPasswordChanged() {

                        }

                        @Override
                        public void onAvatarChanged() {

                        }
                    });
            UserCenterSDK.getInstance().toBindPhoneActivity(context);
        }
    }

    /**
     * Order matters. It marks that a logout happened, clears the user so hasLogin turns false,
     * tells the home service and listeners, and navigates to the main page with CLEAR_TOP. Only
     * then does it post LogoutEvent and blank the crash-report user id.
     */
    @Override
    public void logout(Context context, boolean fromSetting) {
        if (!hasLogin()) {
            return;
        }

        PopNewsCacheUtil.putBoolean("user_have_ever_logout", true);

        UserManager.getInstance().clearUser();

        HomeServiceHelper.userLogout();

        LoginStateNotifier.onLogout();

        RouterManager.getInstance()
                .navigate(RouteBuilder.create()
                        .context(context)
                        .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .path("/app/main")
                        .build());

        EventBusUtil.post(new LogoutEvent(fromSetting));
        CrashReportUtil.setUserId("");
    }

    @Override
    public void refreshCookie() {
        String cookie = UserManager.getInstance().getCookie();
        // Needs both a non-empty cookie and a stored user before asking the SDK to log in again
        // automatically.
        if (TextUtils.isEmpty(cookie) || !hasLogin()) {
            return;
        }
        UserCenterSDK.getInstance().autoLogin(AppContext.get(), cookie);
    }

    @Override
    public void refreshToken() {
        LoginRequestHelper.refreshUserToken();
    }

    /**
     * Refreshes unconditionally for a logged-in user: it resets the login state and re-sends the
     * login request in REFRESH mode with the stored phone and no callback.
     */
    @Override
    public void refreshUserInfo() {
        if (!hasLogin()) {
            return;
        }
        UserManager userManager = UserManager.getInstance();
        userManager.resetLoginState();
        LoginRequestHelper.loginWithPhone(userManager.getPhone(), ApiLogin.REFRESH, null);
    }

    /**
     * Skips exactly one refresh after a full login. A LOGIN success sets refreshOnStart to false,
     * so the first call here only sets it back to true, and later calls refresh.
     */
    @Override
    public void refreshUserInfoFromStart() {
        if (!hasLogin()) {
            return;
        }
        UserManager userManager = UserManager.getInstance();
        userManager.resetLoginState();
        if (userManager.refreshOnStart) {
            LoginRequestHelper.loginWithPhone(userManager.getPhone(), ApiLogin.REFRESH, null);
        } else {
            userManager.refreshOnStart = true;
        }
    }

    @Override
    public void refreshUserVipInfo() {
        // The VIP request is only sent while a user is stored.
        if (hasLogin()) {
            LoginRequestHelper.fetchVipInfo();
        }
    }

}
