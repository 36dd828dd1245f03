package com.melrevik.libclean.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class PackageUtils {
    private PackageUtils() {
    }

    /** Version code of the installed package of context (the host app), 0 if unknown. */
    public static int getVersionCode(Context context) {
        try {
            // Any failure, a null context included, gives 0.
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Opens the system installer for an APK file, shared through the library's FileProvider. */
    public static void installApk(Context context, String path) {
        if (context == null || path == null || !new File(path).isFile()) {
            return;
        }
        try {
            // The host manifest must declare a provider with this authority. Otherwise
            // getUriForFile throws and nothing opens.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".libclean.fileprovider", new File(path));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK because context may be the application context. The read grant lets the
            // installer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
