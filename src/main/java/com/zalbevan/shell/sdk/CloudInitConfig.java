/*
 * Holds the four init inputs that CloudSdk.init reads: application, app key, init callback and
 * channel. Values are collected on a mutable Builder and copied into the config once by the
 * private constructor, so a built config exposes only getters.
 */
package com.zalbevan.shell.sdk;

import android.app.Application;

public class CloudInitConfig {
    private Application application;
    private String appKey;
    private CloudSdk.InitializeCallBack callback;
    private String channel;

    /**
     * Copies the builder's fields at build time, so later setter calls on the same builder do not
     * change a config that was already built.
     */
    private CloudInitConfig(Builder builder) {
        this.application = builder.application;
        this.appKey = builder.appKey;
        this.channel = builder.channel;
        this.callback = builder.callback;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppKey() {
        return appKey;
    }

    public CloudSdk.InitializeCallBack getCallback() {
        return callback;
    }

    public String getChannel() {
        return channel;
    }

    public static class Builder {
        private Application application;
        private String appKey;
        private CloudSdk.InitializeCallBack callback;
        private String channel;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setCallback(CloudSdk.InitializeCallBack callback) {
            this.callback = callback;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Runs no checks, so any field left unset stays null; CloudSdk.init rejects a null
         * application but passes a null app key, channel or callback on.
         */
        public CloudInitConfig build() {
            return new CloudInitConfig(this);
        }
    }
}
