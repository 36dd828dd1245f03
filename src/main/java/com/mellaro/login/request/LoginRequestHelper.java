/*
 * Builds and sends the login, token-refresh, phone-binding, VIP and anti-cheating requests, and
 * applies their results to the shared UserManager state. Login parameters are assembled on an IO
 * thread by buildLoginParams, which chains into appendRiskParams. loginWithPhone then posts these
 * parameters to the user endpoint. On success it saves the user, notifies listeners, reports an
 * event and posts a LoginEvent before resetting the login state. Per-user values in
 * PopNewsCacheUtil are keyed by the current uid plus a suffix, so each user keeps separate report
 * dates and statuses.
 */
package com.mellaro.login.request;

import android.app.Application;
import android.text.TextUtils;

import com.light2345.commonlib.AppContext;
import com.light2345.commonlib.util.AppUtil;
import com.light2345.commonlib.util.DateUtil;
import com.light2345.commonlib.util.NetworkUtil;
import com.mellaro.absservice.http.ApiClient;
import com.mellaro.absservice.http.ApiErrorReporter;
import com.mellaro.absservice.http.ApiObserver;
import com.mellaro.absservice.http.BaseResponse;
import com.mellaro.absservice.service.HomeServiceHelper;
import com.mellaro.absservice.report.EventReporter;
import com.mellaro.absservice.user.LoginEvent;
import com.mellaro.absservice.user.User;
import com.mellaro.absservice.user.UserManager;
import com.mellaro.absservice.utils.AgainstCheatingUtil;
import com.mellaro.absservice.utils.PropEvent;
import com.mellaro.baseservice.utils.CrashReportUtil;
import com.mellaro.baseservice.utils.PopNewsCacheUtil;
import com.mellaro.common.EventBusUtil;
import com.mellaro.analytics.ToastUtil;
import com.mellaro.http.RxTransformers;
import com.mellaro.http.exception.ApiException;
import com.mellaro.login.R;
import com.mellaro.login.usercenter.LoginStateNotifier;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginRequestHelper {

    /**
     * Returns silently when offline or when phone is empty. The retry flag travels inside
     * BindPhoneObserver, and BindPhoneCallback reads it back to decide whether a 413 may be
     * retried.
     */
    public static void bindPhoneNumber(final String phone, final boolean retry) {
        if (!NetworkUtil.isConnected(AppContext.get())
                || TextUtils.isEmpty(phone)) {
            return;
        }

        // Building the map inside the Observable moves the installed-app check and the cache reads
        // onto the IO scheduler instead of the caller's thread.
        Observable.create((ObservableOnSubscribe<HashMap<String, Object>>) emitter -> {
            // Passing LOGIN means appendRiskParams skips its REFRESH branch and always merges the
            // anti-cheating parameters.
            emitter.onNext(buildLoginParams(phone, ApiLogin.LOGIN));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BindPhoneObserver(retry, phone));
    }

    /**
     * isLogin selects a full login (LOGIN) or a refresh (REFRESH). Only a full login shows the
     * offline toast, clears refreshOnStart and requests the window config. loginCallback may be
     * null.
     */
    public static void loginWithPhone(final String phone, final int isLogin, final LoginRequestCallback loginCallback) {
        Application application = AppContext.get();
        if (!NetworkUtil.isConnected(application)) {
            if (isLogin == ApiLogin.LOGIN) {
                ToastUtil.show(application, R.string.common_network_request_failed);
            }
            return;
        }
        Observable.create((ObservableOnSubscribe<HashMap<String, Object>>) emitter -> {
            emitter.onNext(buildLoginParams(phone, isLogin));
            emitter.onComplete();
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<HashMap<String, Object>>() {
                    @Override
                    public void onNext(HashMap<String, Object> params) {
                        ApiClient.getInstance().create(ApiLogin.class)
                                .getUser(params)
                                .compose(RxTransformers.applySchedulers())
                                .compose(RxTransformers.handleResponse())
                                .subscribe(new ApiObserver<User>(ApiLogin.LOGIN_REQUEST_TAG) {
                                    @Override
                                    public void onSuccess(User user) {
                                        // Runs before onLoginSuccess. On a refresh it repeats the
                                        // date check that appendRiskParams made while building
                                        // this request.
                                        updateDefenseReportDate(isLogin, user);
                                        onLoginSuccess(user);
                                        if (loginCallback != null) {
                                            loginCallback.onSuccess();
                                        }
                                        UserManager userManager = UserManager.getInstance();
                                        // Clearing refreshOnStart makes the next
                                        // refreshUserInfoFromStart skip its request, because that
                                        // method only refreshes when the flag is true and
                                        // otherwise sets it back to true.
                                        if (isLogin == ApiLogin.LOGIN) {
                                            userManager.refreshOnStart = false;
                                            HomeServiceHelper.requestWindowConfig();
                                        }
                                        if (user != null) {
                                            CrashReportUtil.setUserId(user.uid);
                                            PropEvent event = PropEvent.ofEventId("success");
                                            event.type("login").status("success").column2(userManager.getLoginSource()).column5(user.uid);
                                            EventReporter.report(event);
                                        }
                                        // The event is built from loginFrom and loginExtra before
                                        // resetLoginState runs on the next line. Its boolean tells
                                        // subscribers whether this was a full login.
                                        EventBusUtil.post(new LoginEvent(userManager.loginFrom, userManager.loginExtra, isLogin == ApiLogin.LOGIN));
                                        userManager.resetLoginState();
                                    }

                                    @Override
                                    public void onFailure(ApiException e) {
                                        // Failures are always reported under the user-info path,
                                        // but the callback only hears about them when both it and
                                        // e are non-null.
                                        ApiErrorReporter.report(ApiLogin.URL_USER_INFO, e);
                                        if (loginCallback != null && e != null) {
                                            loginCallback.onFail(e.errorCode, e.getMessage());
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // An exception thrown while building the parameters ends here, with no report
                    // and no call to loginCallback.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Merges only the token, nickname, avatar and phone from the response into the stored user, so
     * fields such as vipInfo keep their values; failures are ignored.
     */
    public static void refreshUserToken() {
        ApiClient.getInstance().create(ApiLogin.class)
                .refreshToken()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResponse())
                .subscribe(new ApiObserver<User>() {
                    @Override
                    public void onSuccess(User response) {
                        User user = UserManager.getInstance().getUser();
                        user.token = response.token;
                        user.nickName = response.nickName;
                        user.avatarUrl = response.avatarUrl;
                        user.phone = response.phone;

                        UserManager.getInstance().saveUser(user);
                    }

                    @Override
                    public void onFailure(ApiException e) {

                    }
                });
    }

    /**
     * Sends the collected anti-cheating data as report type 1 and records the outcome under the
     * uid-prefixed status key, 2 on success and 1 on failure. Nothing is sent while offline or
     * when the collected data is empty.
     */
    private static void reportDeviceInfo() {
        if (!NetworkUtil.isConnected(AppContext.get())) {
            return;
        }
        AgainstCheatingUtil.getInstance().collectData(data -> {
            if (TextUtils.isEmpty(data)) {
                return;
            }

            ApiClient.getInstance()
                    .create(ApiLogin.class)
                    .reportAgainstCheating(1, data)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new ApiObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            PopNewsCacheUtil.putInt(UserManager.getInstance().getUid() + "_key_report_register_status", 2);
                        }

                        @Override
                        public void onFailure(ApiException e) {
                            PopNewsCacheUtil.putInt(UserManager.getInstance().getUid() + "_key_report_register_status", 1);
                            ApiErrorReporter.report(ApiLogin.URL_REPORT_DEF_INFO, e);
                        }
                    });
        });
    }

    /**
     * Example: with an empty phone and isLogin 1, the map holds isLogin=1, loginType=2 and
     * planetInstalled=1 or 2, plus any anti-cheating entries, and the phone key is left out.
     */
    private static HashMap<String, Object> buildLoginParams(String phone, int isLogin) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isLogin", isLogin);
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        params.put("loginType", 2);

        params.put("planetInstalled", AppUtil.isAppInstalled(AppContext.get().getString(R.string.planet_package_name))
                ? ApiLogin.PLANET_INSTALLED : ApiLogin.PLANET_NOT_INSTALLED);
        return appendRiskParams(isLogin, params);
    }

    /**
     * Saves the user, then pushes it to the home service, then tells login-state listeners.
     */
    private static void onLoginSuccess(User user) {
        UserManager.getInstance().saveUser(user);

        HomeServiceHelper.updateUserInfo(user);

        LoginStateNotifier.onLogin();
    }

    /**
     * Only acts on REFRESH. lastReportDate starts at 1, so a missing stored date counts as
     * positive. Otherwise it is DateUtil.compare(stored, getDate(0)), and a positive result stores
     * getDate(0). appendRiskParams computes the same value, so a refresh request that carried
     * isFirstRefresh stores the date once it succeeds.
     */
    private static void updateDefenseReportDate(int isLogin, User user) {
        if (isLogin == ApiLogin.REFRESH) {
            long lastReportDate = 1;
            String reportDate = PopNewsCacheUtil.getString(UserManager.getInstance().getUid() + "_key_report_defense_date");
            if (!TextUtils.isEmpty(reportDate)) {
                lastReportDate = DateUtil.compare(reportDate, DateUtil.getDate(0));
            }
            if (lastReportDate > 0) {
                PopNewsCacheUtil.putString(UserManager.getInstance().getUid() + "_key_report_defense_date", DateUtil.getDate(0));
            }
        }
    }

    /**
     * Replaces vipInfo on the stored user, saves the user, and posts a LoginEvent with loginFrom
     * 6, no extra data and the full-login flag false.
     */
    public static void fetchVipInfo() {
        ApiClient.getInstance().create(ApiLogin.class)
                .checkVip()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResponse())
                .subscribe(new ApiObserver<User.VipInfo>() {
                    @Override
                    public void onSuccess(User.VipInfo response) {
                        User user = UserManager.getInstance().getUser();
                        user.vipInfo = response;

                        UserManager.getInstance().saveUser(user);

                        EventBusUtil.post(new LoginEvent(6, null, false));
                    }

                    @Override
                    public void onFailure(ApiException e) {

                    }
                });
    }

    /**
     * For REFRESH, a compare result of 0 or less returns params unchanged, with neither
     * isFirstRefresh nor anti-cheating entries. A positive result, including the default 1 when no
     * date is stored, adds isFirstRefresh=1. Every other call, and a REFRESH with a positive
     * result, merges the AgainstCheatingUtil map, and putAll overwrites any keys with the same
     * name.
     */
    private static HashMap<String, Object> appendRiskParams(int isLogin, HashMap<String, Object> params) {
        if (isLogin == ApiLogin.REFRESH) {
            long lastReportDate = 1;
            String reportDate = PopNewsCacheUtil.getString(UserManager.getInstance().getUid() + "_key_report_defense_date");
            if (!TextUtils.isEmpty(reportDate)) {
                lastReportDate = DateUtil.compare(reportDate, DateUtil.getDate(0));
            }
            if (lastReportDate <= 0) {
                return params;
            } else if (params != null) {
                params.put("isFirstRefresh", ApiLogin.TODAY_FIRST_REFRESH);
            }
        }
        Map<String, Object> againstCheating = AgainstCheatingUtil.getInstance().getParams();

        if (params != null && againstCheating != null) {
            params.putAll(againstCheating);
        }
        return params;
    }

    /**
     * loginWithPhone calls onFail with the ApiException's errorCode and message, and calls
     * onSuccess after the user has been saved.
     */
    public interface LoginRequestCallback {
        void onSuccess();

        void onFail(int errorCode, String errorMessage);
    }

}
