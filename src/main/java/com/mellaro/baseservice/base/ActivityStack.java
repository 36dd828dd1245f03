package com.mellaro.baseservice.base;

import android.app.Activity;

import com.leon.channel.helper.ChannelReaderUtil;
import com.light2345.commonlib.AppContext;
import com.mellaro.common.config.AppConfig2;


/**
 * The app's activities as the lifecycle callbacks of BaseApplicationLike see them.
 */
public class ActivityStack {
    /**
     * Whoever sets these fields must clear them when the activity is destroyed, because a static
     * reference keeps it alive.
     */
    public static Activity currentLiveActivity;
    public static Activity topActivity;
    public static Activity onCreateActivity;
    /** Set by the main screen while it exists. */
    public static Activity mainActivity;
    private static boolean skipped;

    public static Activity getTopActivity() {
        return topActivity;
    }

    public static Activity getCurrentActivity() {
        // The last created activity, which may differ from topActivity.
        return onCreateActivity;
    }

    public static boolean hasMainActivity() {
        return mainActivity != null;
    }

    public static void setSkipped(boolean skipped) {
        ActivityStack.skipped = skipped;
    }

    /** The channel written into the installed package, else the default channel. */
    public static String getAppChannel() {
        return ChannelReaderUtil.getChannel(AppContext.getContext(), AppConfig2.DEFAULT_CHANNEL);
    }
}
