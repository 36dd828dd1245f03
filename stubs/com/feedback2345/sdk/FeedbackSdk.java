// Stand-in for the 2345 feedback SDK (com.feedback2345; not served by any registry): opens its feedback screen (FeedbackActivity) with the
// configured app, user and the device info; nothing is sent to any server.
package com.feedback2345.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class FeedbackSdk {
    public static final String EXTRA_ENTRANCE = "feedback_entrance";
    public static final String EXTRA_DEVICE_INFO = "feedback_device_info";
    public static final String EXTRA_WITH_INFO = "feedback_with_info";

    private static Application application;
    private static boolean debug;

    public static void init(Application app, boolean isDebug) {
        application = app;
        debug = isDebug;
    }

    /** Opens the feedback screen; entrance names where it was opened from. */
    public static void startFeedback(Context context, String entrance, String deviceInfo) {
        start(context, entrance, deviceInfo, false);
    }

    /** Opens the feedback screen with the contact-info field. */
    public static void startFeedbackWithInfo(Context context, String entrance, String deviceInfo) {
        start(context, entrance, deviceInfo, true);
    }

    private static void start(Context context, String entrance, String deviceInfo, boolean withInfo) {
        Context from = context != null ? context : application;
        if (from == null || !FeedbackConfig.getInstance().enabled) {
            return;
        }
        Intent intent = new Intent(from, FeedbackActivity.class);
        intent.putExtra(EXTRA_ENTRANCE, entrance);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        intent.putExtra(EXTRA_WITH_INFO, withInfo);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
