package com.zalbevan.shell.sdk;

import com.zalbevan.shell.ShellSettings;
import com.zalbevan.shell.sdk.config.LockScreenConfig;

/**
 * Host switches of the ad SDK, kept as host options for the plugin.
 */
public final class CloudSdkSettings {
    public static final String OPTION_LOCK_SCREEN = "lock_screen";
    public static final String OPTION_PERSONALIZED_AD = "personalized_ad";

    private CloudSdkSettings() {
    }

    /**
     * A null config leaves the lock-screen option unchanged. Only a lockSwitch of 1 turns it on;
     * any other value turns it off.
     */
    public static void setLockScreenConfig(LockScreenConfig config) {
        if (config != null) {
            ShellSettings.setOption(OPTION_LOCK_SCREEN, config.getLockSwitch() == 1);
        }
    }

    public static void setPersonalizedAdSupport(boolean support) {
        ShellSettings.setOption(OPTION_PERSONALIZED_AD, support);
    }
}
