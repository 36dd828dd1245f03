package com.mellaro.login.usercenter;

import com.mellaro.absservice.user.UserInfoChangedEvent;
import com.mellaro.common.EventBusUtil;

/**
 * Tells the app that the user logged in or out, by posting a UserInfoChangedEvent.
 */
public class LoginStateNotifier {
    /**
     * Login and logout post the same event type, so the event itself does not tell them apart.
     */
    public static void onLogin() {
        EventBusUtil.post(new UserInfoChangedEvent());
    }

    public static void onLogout() {
        EventBusUtil.post(new UserInfoChangedEvent());
    }
}
