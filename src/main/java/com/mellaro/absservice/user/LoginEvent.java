package com.mellaro.absservice.user;

/**
 * Posted after a login or user refresh (from = where the login began, 6 = VIP info refreshed);
 * subscribers of LoginSuccessEvent receive it too.
 */
public class LoginEvent extends LoginSuccessEvent {
    public int from;
    public Object extra;

    public LoginEvent(int from, Object extra, boolean isLogin) {
        this.from = from;
        this.extra = extra;
        // isLogin lives in LoginSuccessEvent, so subscribers of either type read the same flag.
        this.isLogin = isLogin;
    }
}
