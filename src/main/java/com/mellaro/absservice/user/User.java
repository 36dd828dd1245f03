package com.mellaro.absservice.user;

/**
 * The logged-in user as the app's server returns it (app/user/login), with its VIP info
 * (app/userCenter/checkVip). The VIP state is the server's.
 */
public class User {
    public String uid;
    public String token;
    public String nickName;
    public String avatarUrl;
    public String phone;
    /**
     * May be null: Gson leaves it unset when the stored JSON has no vipInfo.
     */
    public VipInfo vipInfo;

    public static class VipInfo {
        public boolean isVip;
        /**
         * Kept as the server's text and not parsed here.
         */
        public String expireTime;
    }
}
