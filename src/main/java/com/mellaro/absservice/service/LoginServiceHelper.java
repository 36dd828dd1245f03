/*
 * Static facade over the login module's ILoginService, looked up through ARouter at
 * /login/service. The first non-null lookup is kept in a static field and reused by every later
 * call. While the lookup returns null, each call retries it. Each public method forwards to the
 * service. When none is found it does nothing or returns a fallback: false for isLoggedIn and an
 * empty string for getLoginCookie.
 */
package com.mellaro.absservice.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mellaro.absservice.user.LoginCallback;

import org.jetbrains.annotations.NotNull;

/**
 * <pre>
 *     desc   : 登录服务对外方法帮助类
 * </pre>
 */
public class LoginServiceHelper {

    private static final String TAG = "LoginServiceHelper";

    /**
     * Lazily filled cache: it stays null until a lookup succeeds and is never cleared afterwards.
     */
    private static ILoginService loginService;

    /**
     * Repeats the router lookup only while the cache is null; once set, the same instance is
     * returned for the rest of the process.
     */
    private static ILoginService getLoginService() {
        if (loginService == null) {
            loginService = (ILoginService) ARouter.getInstance().build("/login/service").navigation();
        }
        return loginService;
    }

    /**
     * 刷新cookie
     */
    public static void refreshCookie() {
        ILoginService iLoginService = getLoginService();
        if (iLoginService != null) {
            iLoginService.refreshCookie();
        }
    }

    public static void logout(Context context, boolean showConfirmDialog) {
        ILoginService iLoginService = getLoginService();
        if (iLoginService != null) {
            iLoginService.logout(context, showConfirmDialog);
        }
    }

    public static boolean isLoggedIn() {
        ILoginService iLoginService = getLoginService();
        // False when the service is missing, so an absent login module reads as logged out.
        return iLoginService != null && iLoginService.hasLogin();
    }
    

    public static void startLoginWithSource(Context context, int source) {
        // Goes through startLoginWithExtra with no extra payload.
        startLoginWithExtra(context, source, null);
    }

    public static void startLogin(Context context) {
        // Source 0 and no extra, the same path as startLoginWithSource(context, 0).
        startLoginWithExtra(context, 0, null);
    }

    public static void startLoginWithExtra(Context context, int source, Object extra) {
        ILoginService iLoginService = getLoginService();
        if (iLoginService != null) {
            iLoginService.startLogin(context, source, extra);
        }
    }

    public static void startLoginWithCallback(Context context, LoginCallback callback) {
        ILoginService iLoginService = getLoginService();
        if (iLoginService != null) {
            // Uses the callback overload of ILoginService.startLogin, not the one that takes a
            // source and extra.
            iLoginService.startLogin(context, callback);
        }
    }

    public static void startBindPhone(Activity activity) {
        ILoginService iLoginService = getLoginService();
        if (iLoginService != null) {
            iLoginService.startBindPhone(activity);
        }
    }

    public static String getLoginCookie() {
        ILoginService iLoginService = getLoginService();
        // An empty string, never null, when the service is missing.
        return iLoginService != null ? iLoginService.getLoginCookie() : "";
    }

    /**
     * 上报登录信息
     */
    public static void reportLogin(@NotNull String from) {
        ILoginService iLoginService = getLoginService();
        if (iLoginService != null) {
            iLoginService.reportLogin(from);
        }
    }

    /**
     * 刷新token
     */
    public static void refreshToken() {
        ILoginService iLoginService = getLoginService();
        if (iLoginService != null) {
            iLoginService.refreshToken();
        }
    }

    /**
     * 刷新用户信息
     */
    public static void refreshUserInfo() {
        ILoginService iLoginService = getLoginService();
        if (iLoginService != null) {
            iLoginService.refreshUserInfo();
        }
    }

    /**
     * 刷新用户信息
     */
    public static void refreshUserInfoFromStart() {
        // Calls refreshUserInfoFromStart on the service, a separate entry point from
        // refreshUserInfo.
        ILoginService iLoginService = getLoginService();
        if (iLoginService != null) {
            iLoginService.refreshUserInfoFromStart();
        }
    }

    /**
     * 刷新用户vip信息
     */
    public static void refreshVipInfo(){
        ILoginService iLoginService = getLoginService();
        if (iLoginService != null){
            iLoginService.refreshUserVipInfo();
        }
    }

    /**
     * 后台登录
     *
     * @param context 上下文
     */
    public static void loginBackground(Context context) {
        ILoginService iLoginService = getLoginService();
        if (iLoginService != null)
            iLoginService.loginBackground(context);

    }



}
