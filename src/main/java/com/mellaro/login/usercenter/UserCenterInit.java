/*
 * Builds the configuration for the user-center SDK and initializes it each time initUserCenter is
 * called. The current user's token, name and id are read from UserManager and passed in, so the
 * SDK starts with the session the app already holds. String-resource credentials, the app channel,
 * the login methods from buildLoginTypes and the button and icon UI options are passed in as well.
 * buildAppSignMap separately gathers package-name and signature pairs from string resources into a
 * map.
 */
package com.mellaro.login.usercenter;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import com.light2345.commonlib.AppContext;
import com.mellaro.absservice.user.UserManager;
import com.mellaro.baseservice.base.ActivityStack;
import com.mellaro.common.config.AppConfig2;
import com.mellaro.login.R;
import com.zendevan.UcInitCallBack;
import com.zendevan.UserCenterSDK;
import com.zendevan.config.UcDefaultConfig;
import com.zendevan.library1.model.UcLoginType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserCenterInit {

    public static void initUserCenter() {
        Application application = AppContext.getApplication();
        // Without an Application the SDK cannot be given a context, so the method returns and
        // leaves the SDK uninitialized.
        if (application == null) {
            return;
        }
        // The values are read in the order id, name, token, but setUserInfo later takes them as
        // token, name, id.
        UserManager userManager = UserManager.getInstance();
        String userId = userManager.getUserId();
        String userName = userManager.getUserName();
        String userToken = userManager.getUserToken();

        // 设置UI相关配置
        UcDefaultConfig.UiOption uiOptions = new UcDefaultConfig.UiOption()
                .setButtonTextColor(Color.WHITE)
                .setButtonResId(R.drawable.login_default_btn_bg)
                .setIconResId(R.drawable.app_logo)
                .setNeedLoginBackIcon(true);
        // The list holds PHONE then WX and is passed to setLoginType as the methods the account
        // login screen offers.
        List<Enum<UcLoginType>> loginTypes = buildLoginTypes();
        // These four values come from string resources and go unchanged into setUserCenterInfo,
        // setWeChatId and setAliPhoneAuthSecret.
        String usercenterMId = AppContext.getApplication().getString(R.string.user_center_mid);
        String usercenterUcKey = AppContext.getApplication().getString(R.string.user_center_uc_key);
        String wxId = AppContext.getApplication().getString(R.string.share_weixin_id);
        String gatewayKey = AppContext.getApplication().getString(R.string.login_ali_secret_id);
        // Union login and quiet login are turned off, while one-tap fast verification, permission
        // requests and automatic requests are turned on; log output follows AppConfig2.logEnable.
        UcDefaultConfig ucDefaultConfig = new UcDefaultConfig()
                .setLogEnable(AppConfig2.logEnable)
                .setUserCenterInfo(usercenterMId, usercenterUcKey)
                .setAppChannel(ActivityStack.getAppChannel())//设置渠道号
                .setUnionLoginEnable(false)
                .setQuietLoginEnable(false)//静默登录开关
                .setFastVerifyEnable(true)//一键登录功能是否开启
                .setUserInfo(userToken, userName, userId)
                .setNeedRequestPermission(true)//是否需要请求权限
                .setLoginType(loginTypes)//设置账号登录支持的登录方式
                .setWeChatId(wxId)
                .setAliPhoneAuthSecret(gatewayKey)
                .setAutoRequest(true)
                .setUiOptions(uiOptions);
        // The init result code and a permission refusal reach this callback, but neither produces
        // any action in this class.
        UserCenterSDK.getInstance().init(application, ucDefaultConfig, new UcInitCallBack() {
            @Override
            public void initResult(int code, String message) {

            }

            @Override
            public void permissionRefused() {

            }

        });
    }

    /**
     * A new mutable list is built on each call, so the SDK never shares one list across calls.
     */
    private static List<Enum<UcLoginType>> buildLoginTypes() {
        List<Enum<UcLoginType>> loginTypes = new ArrayList<>();
        loginTypes.add(UcLoginType.PHONE);
        loginTypes.add(UcLoginType.WX);
        return loginTypes;
    }

    /**
     * 获取签名sign
     */
    private static HashMap<String, String> buildAppSignMap(Context context) {
        // Each app contributes one pair of resources, its package name and its signature.
        String psName = context.getString(R.string.planet_package_name);
        String psSign = context.getString(R.string.planet_sign);

        String bpName = context.getString(R.string.browser_package_name);
        String bpSign = context.getString(R.string.browser_sign);
        String gsqName = context.getString(R.string.gsq_package_name);
        String gsqSign = context.getString(R.string.gsq_sign);
        String tqwName = context.getString(R.string.tqw_package_name);
        String tqwSign = context.getString(R.string.tqw_sign);
        String tqw2Name = context.getString(R.string.tqw2_package_name);
        String tqw2Sign = context.getString(R.string.tqw2_sign);
        String wnlName = context.getString(R.string.wnl_package_name);
        String wnlSign = context.getString(R.string.wnl_sign);
        String zsName = context.getString(R.string.zhushou_package_name);
        String zsSign = context.getString(R.string.zhushou_sign);
        String seName = context.getString(R.string.search_package_name);
        String seSign = context.getString(R.string.search_sign);

        // 包名与签名以 key:value 形式放入
        HashMap<String, String> pkSignMap = new HashMap<>();
        // Package names are the keys, so if two resources resolved to the same package name, the
        // later put would replace the earlier signature.
        pkSignMap.put(psName, psSign);
        pkSignMap.put(gsqName, gsqSign);
        pkSignMap.put(tqwName, tqwSign);
        pkSignMap.put(tqw2Name, tqw2Sign);

        pkSignMap.put(zsName, zsSign);
        pkSignMap.put(bpName, bpSign);
        pkSignMap.put(wnlName, wnlSign);
        pkSignMap.put(seName, seSign);
        return pkSignMap;
    }
}
