package com.zalbevan.shell.sdk.config;

/**
 * Lock-screen feature of the ad SDK: lockSwitch 1 on, 2 off.
 */
public class LockScreenConfig {
    /**
     * This is 0 when never set, and CloudSdkSettings treats 0 as off, the same as 2.
     */
    private int lockSwitch;

    public int getLockSwitch() {
        return lockSwitch;
    }

    public static class Builder {
        private final LockScreenConfig config = new LockScreenConfig();

        public Builder setLockSwitch(int lockSwitch) {
            config.lockSwitch = lockSwitch;
            return this;
        }

        public LockScreenConfig build() {
            return config;
        }
    }
}
