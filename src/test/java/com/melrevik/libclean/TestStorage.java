package com.melrevik.libclean;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** A made-up SD card (one fixed folder, emptied per test) and made-up installed apps. */
public final class TestStorage {
    private TestStorage() {
    }

    /**
     * One fixed folder under java.io.tmpdir, deleted and recreated on every call, and set as
     * mounted external storage.
     */
    public static File freshSdCard() {
        File sd = new File(System.getProperty("java.io.tmpdir"), "libclean-test-sd");
        delete(sd);
        sd.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return sd;
    }

    /**
     * Creates parent folders as needed. An existing file is overwritten.
     */
    public static File write(File file, byte[] data) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /**
     * Writes size zero bytes.
     */
    public static File write(File file, int size) throws IOException {
        return write(file, new byte[size]);
    }

    public static void installApp(Application app, String packageName, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Sets the long version code, so the package reports this value as its version.
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // sourceDir is only a path string. No APK is written there.
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Depth first, so each folder is empty before its own delete. A missing path gives null
     * children and a no-op delete.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }
}
