package com.mellaro.absservice.user;

/**
 * Posted when the user info changed: isLogin is true for a login, false for any other change.
 */
public class LoginSuccessEvent {
    /**
     * False unless the poster sets it, as for any Java boolean field.
     */
    public boolean isLogin;
}
