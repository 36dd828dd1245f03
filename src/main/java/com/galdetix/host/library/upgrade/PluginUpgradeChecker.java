/*
 * Asks the update server whether a newer plugin build exists for a package and downloads it into
 * the slot PluginPatchManager.getPatchFile gives for that version. checkForUpdate collects
 * project, device and host details, encrypts them with CryptoUtils and posts them asynchronously.
 * The decrypted reply goes to parseAndApplyUpdate, which skips builds not flagged for AndroidX and
 * files already present with the expected MD5, and starts the download otherwise.
 * PluginDownloadCallback checks the finished file's MD5 before recording the new version, name and
 * AndroidX state, the state findLatestPatch reads to pick the downloaded jar. Each outcome is
 * reported through EventReporter with its own status and event.
 */
package com.galdetix.host.library.upgrade;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.galdetix.env.EnvSwitcher;
import com.galdetix.host.library.Event;
import com.galdetix.host.library.EventReporter;
import com.galdetix.host.library.PluginCache;
import com.galdetix.host.library.PluginManager;
import com.galdetix.host.library.Project;
import com.galdetix.host.library.toolkit.CryptoUtils;
import com.galdetix.host.library.toolkit.DeviceInfo;
import com.galdetix.host.library.toolkit.HashUtils;
import com.galdetix.host.library.toolkit.Logger;
import com.galdetix.host.library.toolkit.OatState;
import com.galdetix.host.library.toolkit.PluginStateStore;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 插件升级检查器
 * 负责检查插件是否需要升级、下载新版本插件
 */
public class PluginUpgradeChecker {

    /** Host of the update server (a setting; "host" or "host:port"). */
    public static String serverHost = "update.app.vendor.example";

    /**
     * Identifiers fetched by reflection and reused by later checks; they stay empty if the lookup
     * fails.
     */
    private static String wlbUid = "";
    private static String wlbUuid = "";

    /**
     * EnvSwitcher's environment for mobPlugin picks the host: outside the online environment the
     * host name is built around the environment name, otherwise serverHost is used. Both hosts
     * share the same API path.
     */
    private static String buildCheckUrl() {
        StringBuilder apiUrl = new StringBuilder();
        apiUrl.append("https://");
        String env = EnvSwitcher.getProjectEnv("mobPlugin");
        if (!EnvSwitcher.isOnline(env)) {
            apiUrl.append("update-app.")
                    .append(env)
                    .append(".vendor.example");
        } else {
            apiUrl.append(serverHost);
        }
        apiUrl.append("/server/api3/NormalDiffApiV3");
        return apiUrl.toString();
    }

    /**
     * Fills wlbUid and wlbUuid by calling static methods of an optional class through reflection,
     * with an empty string as the second argument. It returns early once both are non-empty, so
     * the lookup repeats while either is still empty. Any Throwable, including an absent class, is
     * printed and leaves the values as they were.
     */
    private static void loadWlbIdentifiers(Context context) {
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(wlbUid) && !TextUtils.isEmpty(wlbUuid)) {
            return;
        }
        try {
            Class<?> wlbClass = Class.forName("com.statistic2345.WlbInfoUtils");
            Method getWlbUid = wlbClass.getDeclaredMethod("getWlbUid", Context.class, String.class);
            wlbUid = (String) getWlbUid.invoke(null, context, "");

            Method getWlbUuid = wlbClass.getDeclaredMethod("getWlbUUid", Context.class, String.class);
            wlbUuid = (String) getWlbUuid.invoke(null, context, "");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Starts one asynchronous check and returns at once; nothing is sent without both an
     * Application and a Project.
     */
    public static void checkForUpdate(final String packageName) {
        final Application app = PluginManager.getApp();
        final Project project = PluginManager.getProject(packageName);
        if (app == null || project == null) {
            return;
        }
        loadWlbIdentifiers(app);
        // dataMap is encrypted as a whole into postData's data entry, and authkey is sent next to
        // it as is.
        final Map<String, String> postData = new HashMap<String, String>();
        final Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("appkey", project.getAppKey());
        dataMap.put("user_version", PluginStateStore.getUserVersion(packageName));
        // Tells the server which build the device holds: the version last stored by
        // PluginDownloadCallback or findLatestPatch.
        dataMap.put("version", String.valueOf(PluginStateStore.getPatchVersion(packageName)));
        dataMap.put("old_md5", "11111111111111111111111111111111");
        dataMap.put("type", "update");
        dataMap.put("channel", project.getChannel());
        dataMap.put("updateAppVersion", "3.0");
        dataMap.put("os_version", Build.VERSION.RELEASE);
        dataMap.put("os_version_code", String.valueOf(Build.VERSION.SDK_INT));
        dataMap.put("uniDevice", HashUtils.encodeUniDevice(DeviceInfo.getDeviceId(app)));
        dataMap.put("sdk_version", "");
        dataMap.put("sdk_version_code", "0");
        dataMap.put("phone_model", Build.MODEL);
        dataMap.put("phone_brand", Build.BRAND);
        dataMap.put("network_type", DeviceInfo.getNetworkType(app));
        dataMap.put("origin_channel", "");
        dataMap.put("target_sdk_version", String.valueOf(OatState.getTargetSdkVersion()));
        dataMap.put("package_name", project.getPackageName());
        dataMap.put("uid", wlbUid);
        // Always declared as supported, matching the supportAndroidX check parseAndApplyUpdate
        // applies to the reply.
        dataMap.put("support_androidx", "1");

        // ext and dimension are maps serialized to JSON strings and stored as single string fields
        // of dataMap.
        Map<String, Object> ext = new HashMap<String, Object>();
        ext.put("uid", wlbUid);
        ext.put("hostSdkVersion", project.getHostVersionName());
        ext.put("hostSdkVersionCode", project.getHostVersionCode());
        ext.put("hOs", HostOsInfo.getOs());
        ext.put("hOsv", HostOsInfo.getOsVersion());

        JSONObject jsonObject = new JSONObject(ext);
        dataMap.put("ext", jsonObject.toString());

        Map<String, Object> dimension = new HashMap<String, Object>();
        dimension.put("mac", DeviceInfo.getMacAddress(app));
        dimension.put("imsi", DeviceInfo.getImsi(app));
        dimension.put("android_id", DeviceInfo.getAndroidId(app));
        dimension.put("uuid", wlbUuid);
        jsonObject = new JSONObject(dimension);
        dataMap.put("dimension", jsonObject.toString());

        postData.put("authkey", CryptoUtils.authKey);
        postData.put("data", CryptoUtils.encrypt(dataMap));

        Logger.info("插件开始检测升级【" + project.getFileName() +"】");
        EventReporter.reportCheckStatus(packageName, Event.ACTION.START);

        EventReporter.reportEvent(packageName, Event.EVENT.EVENT_CHECK_START);

        // No header map is passed; the callback turns each failure stage into its own status code.
        HttpHelper.post(
                buildCheckUrl(),
                null,
                postData,
                new HttpHelper.RequestCallback() {
                    @Override
                    public void onResponse(String response) {
                        // An empty body counts as failure 01 and an empty decryption result as
                        // failure 02, so reports can tell the two apart.
                        if (TextUtils.isEmpty(response)) {
                            EventReporter.reportCheckStatus(packageName, Event.ACTION.CHECK_FAILED_01);
                            // 更新检查失败
                            EventReporter.reportEvent(packageName, Event.EVENT.EVENT_CHECK_FAILED_01);
                            return;
                        }
                        String decryptString = CryptoUtils.decrypt(response);
                        if (TextUtils.isEmpty(decryptString)) {
                            EventReporter.reportCheckStatus(packageName, Event.ACTION.CHECK_FAILED_02);
                            // 更新检查失败
                            EventReporter.reportEvent(packageName, Event.EVENT.EVENT_CHECK_FAILED_02);
                            return;
                        }
                        try {
                            // SUCCESS is reported before parsing, so a reply that then throws
                            // gives both SUCCESS and FAILED_03.
                            EventReporter.reportCheckStatus(packageName, Event.ACTION.SUCCESS);
                            EventReporter.reportEvent(packageName, Event.EVENT.EVENT_CHECK_SUCCESS);
                            parseAndApplyUpdate(decryptString, project);
                        } catch (Exception exception) {
                            EventReporter.reportCheckStatus(packageName, Event.ACTION.CHECK_FAILED_03);
                            // 更新检查失败
                            EventReporter.reportEvent(packageName, Event.EVENT.EVENT_CHECK_FAILED_03);
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        // errorCode is not used; every transport failure maps to FAILED_04.
                        EventReporter.reportCheckStatus(packageName, Event.ACTION.CHECK_FAILED_04);
                        // 更新检查失败
                        EventReporter.reportEvent(packageName, Event.EVENT.EVENT_CHECK_FAILED_04);
                    }
                }
        );
    }

    /**
     * Acts only on code 200 or 201 with a data object whose supportAndroidX is exactly "1"; other
     * codes just log that no new version exists. JSON errors propagate to the caller, which
     * reports them as failure 03.
     */
    private static void parseAndApplyUpdate(String response, Project project) throws Exception {
        if (TextUtils.isEmpty(response) || project == null) {
            return;
        }
        JSONObject responseJson = new JSONObject(response);
        int responseCode = responseJson.optInt("code");
        if (responseCode == 200 || responseCode == 201) {
            JSONObject root = responseJson.optJSONObject("data");
            if (root == null) {
                return;
            }
            // 检测是否支持AndroidX
            if (true != TextUtils.equals("1", root.optString("supportAndroidX"))) {
                Logger.info("插件开始检测升级【" + project.getFileName() + "】, 检测到新版本对AndroidX的支持与宿主不一致");
                return;
            }
            // version names the storage directory and is later parsed as an int, while
            // user_version is the display name stored with it.
            String downloadUrl = root.optString("downurl");
            String md5String = root.optString("md5");
            String pluginVersion = root.optString("version");
            String userVersion = root.optString("user_version");


            Logger.info("插件开始检测升级【" + project.getFileName() +"】, 检测到新版本：" + userVersion);

            File patchFile = PluginPatchManager.getPatchFile(
                    project.getPackageName(),
                    pluginVersion,
                    project.getFileName());
            // A file whose MD5 matches the server's is already downloaded and verified, so nothing
            // starts. Example: a matching .../15/core.jar returns here, while a differing one is
            // deleted, recreated empty and downloaded again.
            if (patchFile.exists()) {
                String fileMd5 = HashUtils.fileMd5(patchFile);
                if (TextUtils.equals(fileMd5, md5String)) {
                    return;
                } else {
                    // md5不相同，删除
                    patchFile.delete();
                }
            }
            if (!patchFile.exists()) {
                patchFile.createNewFile();
            }

            Logger.info("插件开始检测升级【" + project.getFileName() +"】, 开始下载新版本， url = " + downloadUrl);

            EventReporter.reportDownloadStatus(project.getPackageName(), Event.ACTION.START);

            EventReporter.reportEvent(project.getPackageName(), Event.EVENT.EVENT_DOWNLOAD_START);

            // The callback carries everything needed to verify and record the file, because this
            // method returns before the download ends.
            HttpHelper.download(downloadUrl, patchFile, new PluginDownloadCallback(
                    project.getPackageName(),
                    downloadUrl,
                    patchFile,
                    md5String,
                    pluginVersion,
                    userVersion
            ));
        } else {
            Logger.info("插件开始检测升级【" + project.getFileName() + "】, 未检测到新版本");
        }
    }

    /**
     * Completes a download from parseAndApplyUpdate: makes the file the package's current patch
     * only after its MD5 matches, and deletes it otherwise.
     */
    private static class PluginDownloadCallback implements HttpHelper.DownloadCallback {

        String packageName;
        String downloadUrl;
        String expectedMd5;
        String pluginVersion;
        String userVersion;
        File targetFile;

        PluginDownloadCallback(String packageName, String url, File targetFile, String md5, String pluginVersion, String userVersion) {
            this.targetFile = targetFile;
            this.packageName = packageName;
            this.downloadUrl = url;
            this.expectedMd5 = md5;
            this.pluginVersion = pluginVersion;
            this.userVersion = userVersion;
        }

        /**
         * Nothing is reported here, since START was already reported before the download call.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess() {
            // If the target file is missing, nothing is stored or reported.
            try {
                if (targetFile != null && targetFile.exists()) {
                    String fileMd5 = HashUtils.fileMd5(targetFile);
                    if (TextUtils.equals(fileMd5, expectedMd5)) {
                        // parseInt runs before any store call, so a non-numeric version stores
                        // nothing and ends in failure 03 below. Storing version, name and AndroidX
                        // state together lets findLatestPatch use this jar without parsing its
                        // manifest, provided the version is at least the built-in one.
                        PluginStateStore.setPatchVersion(packageName, Integer.parseInt(pluginVersion));
                        PluginStateStore.setPatchVersionName(packageName, userVersion);
                        PluginStateStore.setAndroidXState(packageName, PluginPatchManager.ANDROIDX_SUPPORTED);

                        PluginCache.refresh(packageName);

                        Logger.info("插件下载成功：" + targetFile.getAbsolutePath());
                        // 下载完成
                        EventReporter.reportDownloadStatus(packageName, Event.ACTION.SUCCESS);
                        EventReporter.reportEvent(packageName, Event.EVENT.EVENT_DOWNLOAD_SUCCESS);
                    } else {
                        // md5不正确，删除
                        targetFile.delete();
                        // The mismatching file was deleted, so the next check downloads it again
                        // rather than returning early on it.
                        EventReporter.reportDownloadStatus(packageName, Event.ACTION.DOWNLOAD_FAILED_02);
                        // 下载失败
                        EventReporter.reportEvent(packageName, Event.EVENT.EVENT_DOWNLOAD_FAILED_02);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                EventReporter.reportDownloadStatus(packageName, Event.ACTION.DOWNLOAD_FAILED_03);
                // 下载失败
                EventReporter.reportEvent(packageName, Event.EVENT.EVENT_DOWNLOAD_FAILED_03);
            }
        }

        @Override
        public void onFailed(int errorCode) {
            // 删除文件
            if (targetFile != null && targetFile.exists()) {
                // Removes the partial file so a later check does not compare against it.
                targetFile.delete();
            }
            EventReporter.reportDownloadStatus(packageName, Event.ACTION.DOWNLOAD_FAILED_01);
            // 下载失败
            EventReporter.reportEvent(packageName, Event.EVENT.EVENT_DOWNLOAD_FAILED_01);
        }

    }

}
