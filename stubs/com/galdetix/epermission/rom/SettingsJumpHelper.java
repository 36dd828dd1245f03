// Stand-in for the permission SDK (com.galdetix.epermission / com.galdetix.permissionsdk; not served by any registry):
// notes the route taken to the permission settings page (default page, or a failed jump).
package com.galdetix.epermission.rom;

import android.app.Activity;
import android.util.Log;

public final class SettingsJumpHelper {
    private static final String TAG = "EPermission";

    private SettingsJumpHelper() {
    }

    public static void onJumpDefault(Activity activity) {
        Log.i(TAG, "settings jump: app details page for " + (activity != null ? activity.getPackageName() : null));
    }

    public static void onJumpFailed(Activity activity) {
        Log.w(TAG, "settings jump failed for " + (activity != null ? activity.getPackageName() : null));
    }
}
