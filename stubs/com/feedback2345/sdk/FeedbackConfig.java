// Stand-in for the 2345 feedback SDK (com.feedback2345; not served by any registry): the settings of the feedback screen.
package com.feedback2345.sdk;

public class FeedbackConfig {
    private static final FeedbackConfig INSTANCE = new FeedbackConfig();

    String appId;
    String appKey;
    String uid;
    String editHint;
    int maxCount = 3;
    boolean enabled = true;
    int themeResId;
    boolean darkStatusBar;

    public static FeedbackConfig getInstance() {
        return INSTANCE;
    }

    public FeedbackConfig setAppInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        return this;
    }

    public FeedbackConfig setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public FeedbackConfig setEditHint(String hint) {
        this.editHint = hint;
        return this;
    }

    /** At most this many pictures may be attached. */
    public FeedbackConfig setMaxCount(int count) {
        this.maxCount = count;
        return this;
    }

    public FeedbackConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public FeedbackConfig setTheme(int themeResId, boolean darkStatusBar) {
        this.themeResId = themeResId;
        this.darkStatusBar = darkStatusBar;
        return this;
    }
}
