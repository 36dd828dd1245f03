package com.mellaro.absservice.common;

/**
 * The app's H5 pages on its server: VIP purchase, user protocol and privacy policy.
 */
public class VipDefaults {

    public static String defaultUrl() {
        return DomainConfig.DOMAIN + "h5/vip";
    }

    public static String getUserProtocolUrl() {
        return DomainConfig.DOMAIN + "h5/protocol";
    }

    public static String getPrivacyPolicyUrl() {
        return DomainConfig.DOMAIN + "h5/privacy";
    }
}
