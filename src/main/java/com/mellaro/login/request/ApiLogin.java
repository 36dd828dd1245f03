/*
 * Declares the login module's Retrofit endpoints, which all return an RxJava Observable of
 * BaseResponse, and the int flags sent with them. Several flags share values: WECHAT_LOGIN and
 * LOGIN are both 1, and PHONE_LOGIN and REFRESH are both 2. A comparison against one of them
 * therefore also matches its twin.
 */
package com.mellaro.login.request;

import com.mellaro.absservice.http.BaseResponse;
import com.mellaro.absservice.user.User;
import com.mellaro.login.BindPhoneResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiLogin {

    //微信登录
    int WECHAT_LOGIN = 1;
    //普通登录，携带参数
    int LOGIN = 1;
    //手机号登录
    int PHONE_LOGIN = 2;
    //登录刷新token
    int REFRESH = 2;
    int PLANET_INSTALLED = 1;
    int PLANET_NOT_INSTALLED = 2;
    //当天首刷刷新标识
    int TODAY_FIRST_REFRESH = 1;

    String LOGIN_REQUEST_TAG = "LOGIN_TAG";


    /**
     * Retrofit resolves paths without a leading slash against the base URL's path, and paths
     * starting with '/' against the host root.
     */
    String URL_USER_INFO = "app/user/login";
    String URL_BIND_PHONE = "/apiv1/user/bindPhone";
    String URL_USER_CHECK_VIP = "app/userCenter/checkVip";
    String URL_REFRESH_TOKEN = "app/user/refresh";
    String URL_REPORT_DEF_INFO = "/apiv1/userinfo/reportDefenseInfo";
    //上报风控信息标识
    int REPORT_APP_LIST = 1;

    @FormUrlEncoded
    @POST(URL_USER_INFO)
    Observable<BaseResponse<User>> getUser(
            @FieldMap Map<String, Object> fieldMap
    );

    @POST(URL_REFRESH_TOKEN)
    Observable<BaseResponse<User>> refreshToken();

    @FormUrlEncoded
    @POST(URL_BIND_PHONE)
    Observable<BaseResponse<BindPhoneResult>> bindPhone(@FieldMap Map<String, Object> params);

    @POST(URL_USER_CHECK_VIP)
    Observable<BaseResponse<User.VipInfo>> checkVip();

    @FormUrlEncoded
    @POST(URL_REPORT_DEF_INFO)
    Observable<BaseResponse> reportAgainstCheating(@Field("reportType") int type, @Field("reportData") String data);
}
