// Stand-in for the user-center SDK front (com.zendevan, not served by any registry): its settings, kept as given.
package com.zendevan.config;

import com.zendevan.library1.model.UcLoginType;

import java.util.List;

public class UcDefaultConfig {
    boolean logEnable;
    String mid;
    String ucKey;
    String appChannel;
    boolean unionLoginEnable;
    boolean quietLoginEnable;
    boolean fastVerifyEnable;
    String token;
    String userName;
    String userId;
    boolean needRequestPermission;
    List<Enum<UcLoginType>> loginTypes;
    String weChatId;
    String aliPhoneAuthSecret;
    boolean autoRequest;
    UiOption uiOption;

    public UcDefaultConfig setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    public UcDefaultConfig setUserCenterInfo(String mid, String ucKey) {
        this.mid = mid;
        this.ucKey = ucKey;
        return this;
    }

    public UcDefaultConfig setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }

    public UcDefaultConfig setUnionLoginEnable(boolean enable) {
        this.unionLoginEnable = enable;
        return this;
    }

    public UcDefaultConfig setQuietLoginEnable(boolean enable) {
        this.quietLoginEnable = enable;
        return this;
    }

    public UcDefaultConfig setFastVerifyEnable(boolean enable) {
        this.fastVerifyEnable = enable;
        return this;
    }

    public UcDefaultConfig setUserInfo(String token, String userName, String userId) {
        this.token = token;
        this.userName = userName;
        this.userId = userId;
        return this;
    }

    public UcDefaultConfig setNeedRequestPermission(boolean need) {
        this.needRequestPermission = need;
        return this;
    }

    public UcDefaultConfig setLoginType(List<Enum<UcLoginType>> loginTypes) {
        this.loginTypes = loginTypes;
        return this;
    }

    public UcDefaultConfig setWeChatId(String weChatId) {
        this.weChatId = weChatId;
        return this;
    }

    public UcDefaultConfig setAliPhoneAuthSecret(String secret) {
        this.aliPhoneAuthSecret = secret;
        return this;
    }

    public UcDefaultConfig setAutoRequest(boolean autoRequest) {
        this.autoRequest = autoRequest;
        return this;
    }

    public UcDefaultConfig setUiOptions(UiOption uiOption) {
        this.uiOption = uiOption;
        return this;
    }

    public static class UiOption {
        int buttonTextColor;
        int buttonResId;
        int iconResId;
        boolean needLoginBackIcon;

        public UiOption setButtonTextColor(int color) {
            this.buttonTextColor = color;
            return this;
        }

        public UiOption setButtonResId(int resId) {
            this.buttonResId = resId;
            return this;
        }

        public UiOption setIconResId(int resId) {
            this.iconResId = resId;
            return this;
        }

        public UiOption setNeedLoginBackIcon(boolean need) {
            this.needLoginBackIcon = need;
            return this;
        }
    }
}
