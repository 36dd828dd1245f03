/*
 * Chooses which copy of the business plugin jar to load, prepares it on disk, loads it through
 * PluginManager and reports to a PluginEventListener. load runs a LoadTask on the ShellThreadPool
 * executor. The task calls resolvePluginSource, which sets privateFile, publicFile and publicInfo
 * and then keeps the private copy, promotes the public copy into the private slot, or extracts the
 * bundled asset. The task then checks the MD5, loads the jar, retries with a backup whose recorded
 * version matches the build, and backs up any non-backup jar that loads. Outcomes end in
 * callback.attach or callback.start posted to the main thread.
 */
package com.teltetec.pluginsdk.load;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.teltetec.pluginsdk.PluginEventListener;
import com.teltetec.pluginsdk.PluginTaskQueue;
import com.teltetec.pluginsdk.config.SdkBuildConfig;
import com.teltetec.pluginsdk.decode.AssetDecoder;
import com.teltetec.pluginsdk.plugin.PluginManager;
import com.teltetec.pluginsdk.plugin.internal.LoadedPlugin;
import com.teltetec.pluginsdk.tool.statistics.StatisticsReporter;
import com.teltetec.pluginsdk.update.UpdateHelper;
import com.teltetec.pluginsdk.utils.DebugLog;
import com.teltetec.pluginsdk.utils.GsonUtils;
import com.teltetec.pluginsdk.utils.MainThread;
import com.teltetec.pluginsdk.utils.Md5Util;
import com.teltetec.pluginsdk.utils.PreferenceUtils;
import com.teltetec.pluginsdk.utils.ShellThreadPool;
import com.teltetec.pluginsdk.utils.VersionUtils;
import com.teltetec.shell.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PluginLoader {
    public static final String TAG = "";
    /**
     * Used by getBackupPath, asset copying and statistics setup; getBackupPath dereferences it
     * without a null check.
     */
    public Application application;
    /**
     * Filled by resolvePluginSource from the "plugin_info_public" preference, or with a fresh
     * instance when that entry is absent. verifyMd5 reads its MD5 for public-sourced plugins.
     */
    public PluginPackageInfo publicInfo;
    /**
     * Both files are set by resolvePluginSource. Until then, promotePublicPlugin does nothing and
     * returns "".
     */
    public File privateFile;
    public File publicFile;



    public PluginLoader(@NonNull Application application) {
        this.application = application;
    }

    /**
     * 取版本名的第四段（五段式时取第五段）转为数值，其他格式返回 Integer.MAX_VALUE。
     */
    public final int parseVersionCode(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return Integer.MAX_VALUE;
        }
        String[] array = versionName.split("\\.");
        int versionCode = Integer.MAX_VALUE;
        int length = array.length;
        switch (length) {
            case 4:
                versionCode = VersionUtils.parseInt(array[3]);
                break;
            case 5:
                versionCode = VersionUtils.parseInt(array[4]);
                break;
            default:
                break;
        }
        return versionCode;
    }

    //将data/data/.../startNewsPluginPublic/ 下的插件拷贝到data/data/.../startNewsPluginPrivate/下。
    //并删除data/data/.../startNewsPluginPublic/下的插件
    public final String promotePublicPlugin() {
        // copyFile takes the target first, so privateFile is overwritten with publicFile's bytes.
        // The public jar and its stored info are dropped only after a nonempty path shows the copy
        // succeeded. If delete fails, both the file and the "plugin_info_public" entry stay.
        String path = "";
        if (privateFile != null && publicFile != null) {
            path = copyFile(privateFile, publicFile);
            if (!TextUtils.isEmpty(path)) {
                boolean delete = publicFile.delete();
                if (delete) {
                    PreferenceUtils.remove("plugin_info_public");
                }
            }
        }
        return path;
    }

    /**
     * Copies sourceFile over targetFile in 1 KB chunks and returns the target's absolute path. It
     * returns "" when the source does not exist, or on any exception, which is also reported. The
     * target comes first in the argument order.
     */
    public final String copyFile(@NonNull File targetFile, @NonNull File sourceFile) {

        if (targetFile == null || sourceFile == null) {
            return "";
        }
        //先创建文件夹
        File file = new File(targetFile.getParent());
        if (!file.exists()) {
            // mkdir creates only the last directory level; a missing grandparent makes the stream
            // open fail into the catch.
            file.mkdir();
        }

        try {
            if (sourceFile.exists()) {
                try (InputStream ins = new FileInputStream(sourceFile);
                     FileOutputStream fos = new FileOutputStream(targetFile)) {
                    byte[] buff = new byte[1024];
                    int length;
                    while ((length = ins.read(buff)) != -1) {
                        fos.write(buff, 0, length);
                    }
                }
                return targetFile.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsReporter.reportPluginError(e);
        }
        return "";
    }

    /**
     * Same contract as copyFile but reads from the APK assets. Returns "" when application, file
     * or assetPath is missing, or on any exception after reporting it.
     */
    public final String copyFromAssets(File file, String assetPath) {
        try {
            if (application == null || file == null || TextUtils.isEmpty(assetPath)) {
                return "";
            }
            //先创建文件夹
            File fdir = new File(file.getParent());
            if (!fdir.exists()) {
                fdir.mkdir();
            }
            try (InputStream is = application.getAssets().open(assetPath);
                 FileOutputStream fo = new FileOutputStream(file)) {
                byte[] buff = new byte[1024];
                int length;
                while ((length = is.read(buff)) != -1) {
                    fo.write(buff, 0, length);
                }
                fo.flush();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsReporter.reportPluginError(e);
        }
        return "";
    }

    /**
     * String overload; an empty path on either side returns "" without touching the disk.
     */
    public final String copyFile(@NonNull String target, @NonNull String source) {
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(source)) {
            return "";
        }

        return copyFile(new File(target), new File(source));
    }

    public void load(PluginEventListener listener) {
        // Returns at once; all results reach the listener from LoadTask via MainThread.post.
        ShellThreadPool.createShellThreadPool().execute(new LoadTask(this, listener));
    }

    // 将已加载的插件备份到备份路径
    public void backupPlugin(String oldPath, PluginPackageInfo pluginInfo) {
        // Keeps one backup jar at getBackupPath and records its info under "plugin_backup_info".
        // It copies when no backup exists, when no recorded info exists, or when the recorded
        // version is lower than pluginInfo's. It leaves alone a backup whose MD5 already matches,
        // or whose recorded version is equal or higher. Example: recorded 3 and new 5 copy; 5 and
        // 5 do not, even if the MD5s differ. The info is written only after a successful copy.
        if (pluginInfo == null || TextUtils.isEmpty(oldPath)) {
            DebugLog.error(TAG, "path or pluginInfo is null");
            return;
        }

        // Skips when the loaded jar is the backup itself, which would otherwise be copied onto
        // itself.
        if (TextUtils.equals(oldPath, getBackupPath())) {
            DebugLog.info(TAG, "backup path equals new path");
            return;
        }

        File newPathFile = new File(getBackupPath());
        if (newPathFile.exists()) {
            String newFileMd5 = Md5Util.getFileMd5(newPathFile);
            if (newFileMd5.equalsIgnoreCase(pluginInfo.getMd5())) {
                DebugLog.info(TAG, "");
                return;
            }

            String oldPlugin = PreferenceUtils.getString("plugin_backup_info", "");
            PluginPackageInfo oldInfo = GsonUtils.getInstance().fromJson(oldPlugin, PluginPackageInfo.class);
            if (oldInfo != null) {
                int oldVersion = oldInfo.getVersion();
                int pluginVersion = pluginInfo.getVersion();
                if (oldVersion < pluginVersion) {
                    String result = copyFile(newPathFile.getAbsolutePath(), oldPath);
                    if (!TextUtils.isEmpty(result)) {
                        if (DebugLog.isDebug()) {
                            DebugLog.log("oldPlugin need refresh,,copy success");
                        }
                        PreferenceUtils.putString("plugin_backup_info", GsonUtils.getInstance().toJson(pluginInfo));
                        return;
                    }
                    if (!DebugLog.isDebug()) {
                        return;
                    }
                }
            } else {
                String result = copyFile(newPathFile.getAbsolutePath(), oldPath);
                if (!TextUtils.isEmpty(result)) {
                    DebugLog.info(TAG, "oldPlugin infor not exit,,copy success");
                    PreferenceUtils.putString("plugin_backup_info", GsonUtils.getInstance().toJson(pluginInfo));
                    return;
                }
            }

        } else {
            String result = copyFile(newPathFile.getAbsolutePath(), oldPath);
            if (!TextUtils.isEmpty(result)) {

                DebugLog.info(TAG, "backup file not exit,copy success");
                PreferenceUtils.putString("plugin_backup_info", GsonUtils.getInstance().toJson(pluginInfo));
                return;

            }
        }
        DebugLog.info(TAG, "");

    }

    public final boolean isVersionCompatible(PluginPackageInfo pluginInfo) {
        if (pluginInfo == null) {
            return false;
        }

        int apkVersionCode = parseVersionCode(pluginInfo.getVersionName());
        int sdkVersionCode = SdkBuildConfig.VERSION_CODE;
        if (apkVersionCode <= sdkVersionCode) {
            return true;
        }

        return false;
    }

    /**
     * Describes the jar bundled in assets from build constants and overwrites the stored
     * "plugin_info" with it. It should follow a successful asset extraction, as every caller here
     * ensures by checking for a nonempty path first.
     */
    public final PluginPackageInfo createDefaultInfo() {
        PluginPackageInfo info = new PluginPackageInfo(SdkBuildConfig.PLUGIN_VERSION_CODE,
                SdkBuildConfig.PLUGIN_VERSION_NAME, SdkBuildConfig.PLUGIN_MD5,
                SdkBuildConfig.PLUGIN_NAME);

        saveInfo(info);

        return info;
    }

    public final String copyPluginFile(File privateFile, String fileName) {
        if (application == null || privateFile == null || TextUtils.isEmpty(fileName)) {
            return "";
        }

        return decodeAndCopy(privateFile, fileName);
    }

    /**
     * Persists the info for the private slot; resolvePluginSource reads it back on the next run.
     */
    public void saveInfo(PluginPackageInfo info) {
        if (info != null) {
            PreferenceUtils.putString("plugin_info", GsonUtils.getInstance().toJson(info));
        }
    }

    public String getBackupPath() {
        // Fixed location under the app files dir, separate from the private and public
        // directories. isBackupPath compares plugin paths against this exact string.
        return application.getFilesDir() + "/startNewsPluginBackUpPrivate/Start_News_Business.jar";
    }

    // 资源带加密头时解密到目标文件，否则直接拷贝
    public final String decodeAndCopy(File file, String filname) {
        // The int read at asset offset 6 is passed as the last argument of readAssetText and also
        // places the payload at plainLen + 6 + 1. For plainLen 16, decryption starts at byte 23.
        if (AssetDecoder.hasValidHeader(application, filname)) {
            int plainLen = AssetDecoder.readIntFromAsset(6, application, filname);
            String key = AssetDecoder.readAssetText(filname, application, 7, plainLen);
            return AssetDecoder.decryptAssetToFile(filname, application, plainLen + 6 + 1,
                    key, file);
        } else {
            return copyFromAssets(file, filname);
        }
    }

    /**
     * Returns null only when application is null. Otherwise it returns a PluginSource whose from
     * is "assets", "private" or "public", and whose path is "" when the chosen copy or promotion
     * failed. As side effects it sets privateFile, publicFile and publicInfo, and may overwrite
     * the private jar, delete the public jar and rewrite stored info.
     */
    public final PluginSource resolvePluginSource() {
        if (application == null) {
            return null;
        }
        String path = "";
        String from = "assets";
        privateFile = new File(application.getFilesDir() + "/startNewsPluginPrivate/",
                "Start_News_Business.jar");
        publicFile = new File(application.getFilesDir() + "/startNewsPluginPublic/",
                "Start_News_Business.jar");

        String localPluginInfo = PreferenceUtils.getString("plugin_info", "");
        PluginPackageInfo info = null;
        if (!TextUtils.isEmpty(localPluginInfo)) {
            // Without a stored record a fresh PluginPackageInfo stands in, so the comparisons
            // below use its default version.
            info = GsonUtils.getInstance().fromJson(localPluginInfo, PluginPackageInfo.class);
        } else {
            info = new PluginPackageInfo();
        }

        //获取data/data/.../startNewsPluginPublic/  目录下插件的信息。
        String publicInfoStr = PreferenceUtils.getString("plugin_info_public", "");
        if (!TextUtils.isEmpty(publicInfoStr)) {
            //解析json数据
            publicInfo = GsonUtils.getInstance().fromJson(publicInfoStr, PluginPackageInfo.class);
        } else {
            publicInfo = new PluginPackageInfo();
        }
        if (privateFile == null || publicFile == null) {
            return null;
        }

        /*
         *  1、PRIVATE存在，PUBLIC存在，则比较
         *     a.build中版本大于private，public版本不低于build且可用，则public提权到private
         *     b.build中版本大于private，public不满足上述条件，则从assets拷贝
         *     c.build中版本不大于private，public版本更高且可用，则public提权到private
         *     d.否则private可用则用private，不可用则从assets拷贝
         *  2、PRIVATE存在，PUBLIC不存在，则比较
         *     a.build中版本大于private或private不可用，从assets拷贝
         *     b.否则用private
         */
        boolean isAssetsBuild = SdkBuildConfig.IS_ASSETS_BUILD;
        // Assets builds ignore both stored copies and re-extract the bundled jar on every call.
        if (isAssetsBuild) {
            path = copyPluginFile(privateFile, "Start_News_Business.jar");
            if (!TextUtils.isEmpty(path)) {
                info = createDefaultInfo();
            }

            return new PluginSource("assets", path, info);
        }
        if (privateFile.exists()) {
            if (!publicFile.exists()) {
                // Private only: keep it when the build's plugin version is not newer and its
                // version name is compatible. Example: build 10 with stored 12, compatible, keeps
                // private; build 11 with stored 10 re-extracts assets.
                if (SdkBuildConfig.PLUGIN_VERSION_CODE <= info.getVersion()
                        && isVersionCompatible(info)) {
                    path = privateFile.getAbsolutePath();
                    from = "private";
                } else {
                    path = copyPluginFile(privateFile, "Start_News_Business.jar");
                    if (!TextUtils.isEmpty(path)) {
                        info = createDefaultInfo();
                    }
                }
            } else {
                // Both exist and the build is newer than private: the public copy wins only if its
                // version is at least the build's and it is compatible. Example: build 10, private
                // 8, public 10 promotes; public 9 extracts assets.
                if (SdkBuildConfig.PLUGIN_VERSION_CODE > info.getVersion()) {
                    if (SdkBuildConfig.PLUGIN_VERSION_CODE > publicInfo.getVersion()
                            || !isVersionCompatible(publicInfo)) {
                        path = copyPluginFile(privateFile, "Start_News_Business.jar");
                        if (!TextUtils.isEmpty(path)) {
                            info = createDefaultInfo();
                        }
                    } else {
                        path = promotePublicPlugin();
                        from = "public";
                        if (!TextUtils.isEmpty(path)) {
                            info = publicInfo;
                            saveInfo(info);
                        }

                    }
                } else {
                    // Build not newer than private: a public copy that is not newer than private
                    // is ignored, and private is kept if compatible.
                    if (publicInfo.getVersion() <= info.getVersion()) {
                        if (!isVersionCompatible(info)) {
                            path = copyPluginFile(privateFile, "Start_News_Business.jar");
                            if (!TextUtils.isEmpty(path)) {
                                info = createDefaultInfo();
                            }

                        } else {
                            path = privateFile.getAbsolutePath();
                            from = "private";
                        }

                    } else {
                        // Public is newer than private: promote it if compatible, otherwise fall
                        // back to private when compatible, else to assets. Example: private 12
                        // compatible, public 14 incompatible keeps private.
                        if (isVersionCompatible(publicInfo)) {
                            path = promotePublicPlugin();
                            from = "public";
                            if (!TextUtils.isEmpty(path)) {
                                info = publicInfo;
                                saveInfo(info);
                            }
                        } else if (!isVersionCompatible(info)) {
                            path = copyPluginFile(privateFile, "Start_News_Business.jar");
                            if (!TextUtils.isEmpty(path)) {
                                info = createDefaultInfo();
                            }
                        } else {
                            path = privateFile.getAbsolutePath();
                            from = "private";
                        }
                    }
                }
            }
        } else {
            // No private copy: extract assets unless a public copy at least as new as the build
            // exists. That promotion skips the compatibility check used in the other branches.
            if (!publicFile.exists()) {
                path = copyPluginFile(privateFile, "Start_News_Business.jar");
                if (!TextUtils.isEmpty(path)) {
                    info = createDefaultInfo();
                }

            } else {
                if (SdkBuildConfig.PLUGIN_VERSION_CODE > publicInfo.getVersion()) {
                    path = copyPluginFile(privateFile, "Start_News_Business.jar");
                    if (!TextUtils.isEmpty(path)) {
                        info = createDefaultInfo();
                    }
                } else {
                    path = promotePublicPlugin();
                    from = "public";
                    if (!TextUtils.isEmpty(path)) {
                        info = publicInfo;
                        saveInfo(info);
                    }

                }
            }
        }
        // from stays "assets" for every extraction branch. It stays "public" even if promotion
        // failed, in which case path is "" and info is still the stored private record.
        return new PluginSource(from, path, info);

    }


    /**
     * Runs once per load call on the pool thread: it resolves the source, records statistics,
     * starts the update check, verifies the MD5 and hands the jar to PluginManager. result is
     * written in run and read later by the PluginManager listener.
     */
    public static class LoadTask implements Runnable {
        public PluginLoader loader;
        public PluginEventListener callback;
        public PluginSource result;

        public LoadTask(PluginLoader loader, PluginEventListener callback) {
            this.loader = loader;
            this.callback = callback;
        }

        /**
         * Called before the MD5 check, so the update request starts even when the load then falls
         * back to start.
         */
        public final void runUpdate() {
            if (result != null && result.getInfo() != null) {

                new UpdateHelper(PluginManager.getInstance().getContext(), result.getInfo()).requestUpdate();
            }
        }

        /**
         * Private copies pass without a check. Public copies must match publicInfo's MD5, ignoring
         * case, and fail when that MD5 is empty; asset copies must match PLUGIN_MD5. After a
         * promotion the file read is the private path, checked against the public record.
         */
        public final boolean verifyMd5(PluginSource result) {
            if (result == null) {
                return false;
            }
            File file = new File(result.getPath());
            String md5 = Md5Util.getFileMd5(file);
            if ("public".equals(result.getFrom())) {
                String oldMd5 = loader.publicInfo.getMd5();
                if (!TextUtils.isEmpty(oldMd5)) {
                    return oldMd5.equalsIgnoreCase(md5);
                } else {
                    return false;
                }
            } else if ("assets".equals(result.getFrom())) {
                return SdkBuildConfig.PLUGIN_MD5.equalsIgnoreCase(md5);
            }
            return true;
        }

        public final boolean isBackupPath(String path) {
            // False when there is no loader. Otherwise it is an exact string match with
            // getBackupPath, so an equivalent path written differently does not count.
            if (loader == null || TextUtils.isEmpty(loader.getBackupPath())) {
                return false;
            }
            return TextUtils.equals(loader.getBackupPath(), path);
        }

        public final boolean backupExists() {
            // Any exception while checking the file is printed and treated as no backup.
            String backPath = loader.getBackupPath();
            try {
                if (!TextUtils.isEmpty(backPath)) {
                    File file = new File(backPath);
                    return file.exists();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        /**
         * The listener is registered before loadPlugin is called so this load's outcome can reach
         * it; a null result posts start directly.
         */
        public final void loadPlugin() {

            if (result == null) {
                MainThread.post(callback::start);
            } else {
                PluginManager.getInstance().addListener(
                        new PluginManager.PluginListener() {
                            @Override
                            public void onPluginLoaded(
                                    @NonNull final LoadedPlugin plugin) {
                                /**
                                 * 如果不是备份文件加载成功，则上报并备份这个插件；
                                 * 如果是备份文件加载成功，只上报。
                                 */
                                if (DebugLog.isDebug()) {
                                    DebugLog.info(TAG, "load plugin success, path is " + result.getPath());
                                }

                                // A successful non-backup load becomes the new backup, subject to
                                // backupPlugin's version and MD5 rules; a successful backup load
                                // is only reported.
                                if (!isBackupPath(plugin.getPluginPath())) {
                                    String[] s = {};
                                    StatisticsReporter.reportEvent(s);
                                    loader.backupPlugin(result.getPath(), result.getInfo());
                                } else {
                                    String[] s = {};
                                    StatisticsReporter.reportEvent(s);
                                }
                                if (null != result.getInfo()) {
                                    StatisticsReporter.setVersion(result.getInfo().getVersion(),
                                            result.getInfo().getVersionName());
                                }
                                // attach runs before the pending task queue is drained, both on
                                // the main thread.
                                MainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.attach(plugin);
                                        PluginTaskQueue.getInstance().runPending();
                                    }
                                });
                            }

                            @Override
                            public void onPluginLoadFailed(String path) {
                                /**
                                 * 如果不是备份文件加载失败，而且备份文件是当前版本的备份，则加载备份文件。
                                 *
                                 * 否则上报失败，并回到宿主 start。
                                 */
                                if (!isBackupPath(path) && isBackupCurrent()) {
                                    // Retry with the backup only when the failed jar was not the
                                    // backup and the recorded backup version equals the build's
                                    // plugin version. If this listener hears the retry's failure,
                                    // isBackupPath is then true, so it posts start instead of
                                    // retrying again.
                                    String[] s1 = {};
                                    StatisticsReporter.reportEvent(s1);
                                    String[] s = {};
                                    StatisticsReporter.reportEvent(s);
                                    PluginManager.getInstance()
                                            .loadPlugin(loader.getBackupPath());
                                } else {
                                    String[] s = {};
                                    StatisticsReporter.reportEvent(s);
                                    // 在主线程通知 start
                                    MainThread.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.start();
                                        }
                                    });
                                }
                            }
                        });
                String[] s = {};
                StatisticsReporter.reportEvent(s);
                PluginManager.getInstance().loadPlugin(result.getPath());
            }
        }

        /**
         * True only when the backup file exists and its stored info version equals
         * PLUGIN_VERSION_CODE. For example, a backup recorded at version 9 under a build of
         * version 10 is not used.
         */
        public final boolean isBackupCurrent() {
            if (backupExists()) {
                String oldPlugin = PreferenceUtils.getString("plugin_backup_info", "");
                PluginPackageInfo oldInfo = GsonUtils.getInstance()
                        .fromJson(oldPlugin, PluginPackageInfo.class);
                if (oldInfo != null) {
                    int oldVersion = oldInfo.getVersion();
                    int backuVersion = SdkBuildConfig.PLUGIN_VERSION_CODE;
                    return backuVersion == oldVersion;
                }
            }
            return false;
        }

        /**
         * Any case that cannot load posts callback.start on the main thread, including exceptions,
         * which are reported first.
         */
        @Override
        public void run() {
            try {
                if (loader == null) {
                    MainThread.post(callback::start);
                    return;
                }

                result = loader.resolvePluginSource();
                // 没有插件来源或插件信息时直接 start
                if (result == null || result.getInfo() == null) {
                    MainThread.post(callback::start);
                    return;
                }

                //plugin的三个来源，并且已经检查版本，
                // 以及获取PluginPackageInfo，获得result和result.getInfo，init sdk
                if (loader.application != null) {
                    // The statistics client is set up with the resolved version before any event
                    // below is reported.
                    StatisticsReporter.initClient(loader.application,
                            loader.application.getString(R.string.plugin_news2345_wlb_appkey),
                            loader.application.getString(R.string.plguin_news2345_wlb_project_name),
                            result.getInfo().getVersion(), result.getInfo().getVersionName());
                }
                // An empty path means extraction or promotion failed, so the host start path runs.
                if (TextUtils.isEmpty(result.getPath())) {
                    String[] s = {};
                    StatisticsReporter.reportEvent(s);
                    DebugLog.error(TAG, result.getFrom() + ", plugin infor is "
                            + result.getInfo());
                    MainThread.post(callback::start);
                } else {
                    String[] s = {};
                    StatisticsReporter.reportEvent(s);
                    DebugLog.info(TAG, result.getFrom() + ", plugin infor is "
                            + result.getInfo());
                    runUpdate();
                    // Assets builds skip MD5 verification entirely.
                    if (!SdkBuildConfig.IS_ASSETS_BUILD && !verifyMd5(result)) {
                        //如果md5校验失败,assets 没必要检测。
                        DebugLog.warn(TAG, "checkMd5 fail on load plugin");
                        if ("assets".equals(result.getFrom())) {
                            StatisticsReporter.reportEvent(new String[]{});
                        } else if ("public".equals(result.getFrom())) {
                            String[] s1 = {};
                            StatisticsReporter.reportEvent(s1);
                        }
                        MainThread.post(callback::start);
                        return;
                    }

                    loadPlugin();
                }
            } catch (Exception e) {
                StatisticsReporter.reportPluginError(e);
                MainThread.post(callback::start);
            }
        }
    }
}
