package com.mellaro.absservice.user;

/**
 * Told once when a login flow ends, with whether a user is logged in then.
 */
public interface LoginCallback {
    /**
     * Called once per flow; isLogin is the state at that point.
     */
    void onFinish(boolean isLogin);
}
