/*
 * Resolves which plugin jar a package should load from app-private storage laid out as files dir /
 * PATCH_DIR_NAME / package name / version / file name + .jar. findLatestPatch uses the version
 * recorded in PluginStateStore when three things hold: it is at least the built-in version, its
 * jar exists and AndroidX support checks out. Otherwise it copies or decrypts the bundled asset
 * into the built-in version's slot and resets the stored version, name and AndroidX state to
 * match. It can then queue OldVersionCleaner to delete lower version directories. The stored state
 * it reads is the same state PluginUpgradeChecker writes after a verified download.
 */
package com.galdetix.host.library.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.galdetix.host.library.BackgroundExecutor;
import com.galdetix.host.library.Event;
import com.galdetix.host.library.EventReporter;
import com.galdetix.host.library.PluginCache;
import com.galdetix.host.library.PluginManager;
import com.galdetix.host.library.Project;
import com.galdetix.host.library.imp.IDecryptService;
import com.galdetix.host.library.toolkit.FileDeleter;
import com.galdetix.host.library.toolkit.Logger;
import com.galdetix.host.library.toolkit.PluginStateStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PluginPatchManager {

    /**
     * Root folder under the app's files dir, with one subdirectory per plugin package;
     * OldVersionCleaner rebuilds the same path, so both must use this constant.
     */
    private static final String PATCH_DIR_NAME = "2345_plugin_patch";

    /**
     * Values kept per package by PluginStateStore.setAndroidXState; any stored value other than
     * SUPPORTED or UNSUPPORTED, such as ANDROIDX_UNKNOWN, makes isAndroidXSupported read the jar's
     * manifest instead.
     */
    public static final int ANDROIDX_UNKNOWN = -1;
    public static final int ANDROIDX_SUPPORTED = 1;
    public static final int ANDROIDX_UNSUPPORTED = 0;

    /**
     * Returns the absolute jar path, or an empty string when the package has no Project or neither
     * the downloaded nor the bundled copy is usable; the numbered events record which branch ran.
     */
    public static String findLatestPatch(String packageName, boolean cleanOldVersion, IDecryptService decryptService) {
        String latestVersionPath = "";

        // event_install_find_patch_step_01
        EventReporter.reportEvent(packageName, Event.EVENT.EVENT_INSTALL_FIND_PATCH_STEP_01);

        Project project = PluginManager.getProject(packageName);
        if (project == null) {
            return "";
        }

        int currentVersion = PluginStateStore.getPatchVersion(packageName);

        Logger.info("正在寻找最新版本【" + project.getFileName() +"】, 当前最新版本：" + currentVersion + ", 内置版本：" + project.getInternalPatchVersionCode());

        File latestVersionFile = null;

        if (currentVersion >= project.getInternalPatchVersionCode()) {
            // 下载的插件版本不低于内置的插件版本时使用

            // event_install_find_patch_step_02
            EventReporter.reportEvent(packageName, Event.EVENT.EVENT_INSTALL_FIND_PATCH_STEP_02);

            // getPatchFile already creates the version directory, so only the jar's existence
            // needs testing here.
            File latestVersionFileHelper = PluginPatchManager.getPatchFile(
                    packageName,
                    String.valueOf(currentVersion),
                    project.getFileName());
            if (latestVersionFileHelper.exists()) {
                // A downloaded jar is used only when AndroidX support is reported; otherwise
                // control falls through to the bundled copy below.
                boolean androidXState = isAndroidXSupported(packageName, latestVersionFileHelper.getAbsolutePath());
                if (true == androidXState) {
                    // 支持AndroidX
                    Logger.info("正在寻找最新版本【" + project.getFileName() +"】, 当前最新版本可用");
                    latestVersionFile = latestVersionFileHelper;
                } else {
                    // 不支持AndroidX
                    Logger.info("正在寻找最新版本【" + project.getFileName() +"】, 当前最新版本与宿主对AndroidX支持不一致"
                            + "：插件【" + androidXState + "】, 宿主【true】");
                }
            }

        }
        if (null == latestVersionFile) {
            // event_install_find_patch_step_03
            EventReporter.reportEvent(packageName, Event.EVENT.EVENT_INSTALL_FIND_PATCH_STEP_03);

            // currentVersion is overwritten so the cleanup below keeps the built-in directory and
            // removes lower ones, whether or not the copy succeeds.
            currentVersion = project.getInternalPatchVersionCode();
            File releaseFile = getPatchFile(packageName, String.valueOf(currentVersion), project.getFileName());

            Logger.info("正在寻找最新版本【" + project.getFileName() +"】, 准备复制内置插件包");
            // Removing an existing jar first means the copy or decryption below always starts from
            // a newly created file.
            if (releaseFile != null && releaseFile.exists() && releaseFile.isFile()) {
                Logger.info("正在寻找最新版本【" + project.getFileName() +"】, 准备复制内置插件包，目标文件已存在，删除");
                releaseFile.delete();
            }
            boolean releaseSuccess = copyOrDecryptAsset(PluginManager.getApp(),
                    project.getFileName() + ".jar",
                    releaseFile,
                    decryptService);
            if (releaseSuccess) {
                // event_install_find_patch_step_04
                EventReporter.reportEvent(packageName, Event.EVENT.EVENT_INSTALL_FIND_PATCH_STEP_04);

                Logger.info("正在寻找最新版本【" + project.getFileName() +"】, 复制内置插件成功");
                // Resetting the stored version keeps later calls on the built-in slot until a
                // newer download is verified, and marking AndroidX as supported lets the next call
                // skip manifest parsing.
                latestVersionFile = releaseFile;
                // 将插件版本信息重置为内置版本
                PluginStateStore.setPatchVersion(packageName, project.getInternalPatchVersionCode());
                PluginStateStore.setPatchVersionName(packageName, project.getInternalPatchVersionName());
                PluginStateStore.setAndroidXState(packageName, ANDROIDX_SUPPORTED);
                PluginCache.refresh(packageName);
            } else {

                // event_install_find_patch_step_05
                EventReporter.reportEvent(packageName, Event.EVENT.EVENT_INSTALL_FIND_PATCH_STEP_05);

                Logger.info("正在寻找最新版本【" + project.getFileName() +"】, 复制内置插件失败");
            }
        }

        // Deletion runs on BackgroundExecutor and may still be in progress after this method
        // returns.
        if (cleanOldVersion) {
            // event_install_find_patch_step_06
            EventReporter.reportEvent(packageName, Event.EVENT.EVENT_INSTALL_FIND_PATCH_STEP_06);

            // 异步删除低于当前所用版本的旧版本目录
            BackgroundExecutor.get().execute(new OldVersionCleaner(packageName, currentVersion));
        }

        // event_install_find_patch_step_07
        EventReporter.reportEvent(packageName, Event.EVENT.EVENT_INSTALL_FIND_PATCH_STEP_07);

        if (latestVersionFile != null) {
            latestVersionPath = latestVersionFile.getAbsolutePath();
        }

        return latestVersionPath;
    }

    /**
     * Returns false for a null context, asset name or target, a target with no parent, or a file
     * that cannot be created; exceptions outside the inner copy are caught and also give false.
     */
    private static boolean copyOrDecryptAsset(Context context, String assetName, File releaseFile, IDecryptService decryptService) {
        if (context == null || assetName == null || releaseFile == null) {
            return false;
        }
        try {

            File releaseFileParent = releaseFile.getParentFile();
            if (releaseFileParent == null) {
                return false;
            }
            // If mkdirs fails, createNewFile below fails too and the method returns false.
            if (!releaseFileParent.exists() || !releaseFileParent.isDirectory()) {
                releaseFileParent.mkdirs();
            }
            if (!releaseFile.exists() || !releaseFile.isFile()) {
                boolean createResult = releaseFile.createNewFile();
                if (!createResult) {
                    return false;
                }
            }

            // On the encrypted path, writing releaseFile is left to the decrypt service and its
            // result is returned unchanged.
            if (decryptService.isAssetFileEncrypted(context, assetName)) {

                boolean decryptSuccess = decryptService.decryptFile(context, assetName, releaseFile);

                Logger.debug("插件解密是否成功: " + decryptSuccess);

                return decryptSuccess;

            } else {
                InputStream assetInputStream = null;
                FileOutputStream releaseFileOutputStream = null;
                try {
                    assetInputStream = context.getAssets().open(assetName);
                    releaseFileOutputStream = new FileOutputStream(releaseFile);
                    // The asset is streamed in 10240-byte chunks until read returns -1.
                    byte[] buffer = new byte[10240];
                    int bytesRead;
                    while ((bytesRead = assetInputStream.read(buffer)) != -1) {
                        releaseFileOutputStream.write(buffer, 0, bytesRead);
                    }
                    releaseFileOutputStream.flush();

                    return true;
                } catch (Exception e) {
                    // The partial jar must go: when the stored version equals the built-in one,
                    // the first branch of findLatestPatch checks this same path and would
                    // otherwise accept a truncated file.
                    e.printStackTrace();
                    // 复制失败，删除不完整的文件
                    if (releaseFile.exists()) {
                        releaseFile.delete();
                    }
                    return false;
                } finally {
                    if (assetInputStream != null) {
                        try {
                            assetInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (releaseFileOutputStream != null) {
                        try {
                            releaseFileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates the version directory as a side effect but never the jar itself; requires
     * PluginManager.getApp() to be non-null. Example: package a.b, version 12, file core gives
     * .../PATCH_DIR_NAME/a.b/12/core.jar.
     */
    public static File getPatchFile(String packageName, String version, String pluginFileName) {
        File patchRootDir = new File(PluginManager.getApp().getFilesDir(), PATCH_DIR_NAME);
        File appRootDir = new File(patchRootDir, packageName);
        File appVersionRootDir = new File(appRootDir, version);

        if (!appVersionRootDir.exists() || !appVersionRootDir.isDirectory()) {
            appVersionRootDir.mkdirs();
        }

        return new File(appVersionRootDir, pluginFileName + ".jar");
    }

    /**
     * Answers from the stored state when it is SUPPORTED or UNSUPPORTED. Otherwise it returns the
     * manifest boolean support_androidx, which is false when the archive cannot be parsed or has
     * no meta-data. The parsed answer is not written back to PluginStateStore.
     */
    private static boolean isAndroidXSupported(String packageName, String pluginFilePath) {
        int androidXState = PluginStateStore.getAndroidXState(packageName);
        if (androidXState == ANDROIDX_SUPPORTED) {
            // 支持
            return true;
        }
        if (androidXState == ANDROIDX_UNSUPPORTED) {
            // 不支持
            return false;
        }
        // 状态未知，需要解析插件文件
        PackageManager packageManager = PluginManager.getApp().getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(pluginFilePath, PackageManager.GET_META_DATA);
        if (packageInfo == null) {
            return false;
        }
        Bundle metaData = packageInfo.applicationInfo.metaData;
        boolean supportAndroidX = false;
        if (metaData != null) {
            supportAndroidX = metaData.getBoolean("support_androidx");
        }
        return supportAndroidX;
    }

    /**
     * Deletes each version directory of one package whose number is below minVersion.
     */
    static class OldVersionCleaner implements Runnable {

        String pluginName;
        /**
         * Lowest version kept; zero or less makes run do nothing.
         */
        int minVersion;

        OldVersionCleaner(String packageName, int minVersion) {
            this.pluginName = packageName;
            this.minVersion = minVersion;
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(pluginName) || minVersion <= 0) {
                return;
            }
            File patchRootDir = new File(PluginManager.getApp().getFilesDir(), PluginPatchManager.PATCH_DIR_NAME);
            File appRootDir = new File(patchRootDir, pluginName);
            if (!appRootDir.exists() || !appRootDir.isDirectory()) {
                return;
            }

            File[] versionDirs = appRootDir.listFiles();
            if (versionDirs == null || versionDirs.length <= 0) {
                return;
            }

            for (File versionDir : versionDirs) {
                // A name that is not an integer stays 0, so it is deleted whenever minVersion is
                // positive. Example: with minVersion 10, directories 8 and tmp are removed while
                // 10 and 12 stay.
                int fileVersion = 0;
                try {
                    fileVersion = Integer.parseInt(versionDir.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (fileVersion < minVersion) {
                    FileDeleter.delete(versionDir);
                    Logger.info("正在删除旧版本【" + pluginName +"】, " + versionDir.getName());
                }
            }
        }

    }

}
