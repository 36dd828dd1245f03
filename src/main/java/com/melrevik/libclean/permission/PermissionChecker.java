package com.melrevik.libclean.permission;

import android.app.Activity;
import android.content.Context;

import com.galdetix.epermission.EPermission;

/**
 * Checks used before asking for or relying on the storage permission.
 */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean isActivityInvalid(Activity activity) {
        // True for null, finishing or destroyed activities.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean hasStoragePermission(Context context) {
        // Every permission must be granted; an empty list yields true.
        for (String permission : StoragePermissionHelper.STORAGE_PERMISSIONS) {
            if (!EPermission.checkPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
