package com.mellaro.absservice.user;

/**
 * Posted after a logout; fromSetting tells whether the settings page asked for it.
 */
public class LogoutEvent {
    /**
     * False for a logout started anywhere other than the settings page.
     */
    public boolean fromSetting;

    public LogoutEvent(boolean fromSetting) {
        this.fromSetting = fromSetting;
    }
}
