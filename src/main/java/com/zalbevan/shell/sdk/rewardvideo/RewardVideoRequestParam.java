package com.zalbevan.shell.sdk.rewardvideo;

import android.app.Activity;

/**
 * A reward video request: the activity to show it on and the server ad slot.
 */
public class RewardVideoRequestParam {
    private Activity activity;
    private String serverId;
    /**
     * muteType and playType are plain ints with no range check; if unset they are 0.
     */
    private int muteType;
    private int playType;

    public Activity getActivity() {
        return activity;
    }

    public String getServerId() {
        return serverId;
    }

    public static class Builder {
        /**
         * build returns the builder's own instance, and setters called after build change the
         * param that was already handed out.
         */
        private final RewardVideoRequestParam param = new RewardVideoRequestParam();

        public Builder setActivity(Activity activity) {
            param.activity = activity;
            return this;
        }

        public Builder setServerId(String serverId) {
            param.serverId = serverId;
            return this;
        }

        public Builder setMuteType(int muteType) {
            param.muteType = muteType;
            return this;
        }

        public Builder setPlayType(int playType) {
            param.playType = playType;
            return this;
        }

        public RewardVideoRequestParam build() {
            return param;
        }
    }
}
