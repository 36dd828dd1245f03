package com.teltetec.pluginsdk.update;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.providers.downloads.DownloadManager;
import com.providers.downloads.DownloadNotifier;
import com.teltetec.pluginsdk.config.SdkBuildConfig;
import com.teltetec.pluginsdk.http.HttpHelper;
import com.teltetec.pluginsdk.http.callback.ResponseCallback;
import com.teltetec.pluginsdk.load.PluginPackageInfo;
import com.teltetec.pluginsdk.utils.DebugLog;
import com.teltetec.pluginsdk.utils.GsonUtils;
import com.teltetec.pluginsdk.utils.Md5Util;
import com.teltetec.pluginsdk.utils.PreferenceUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Asks the update server (SdkBuildConfig.API_PATH; none set means no check) for a newer plugin.
 * The answer is JSON {version, versionName, md5, name, url}. A newer version than the one in use
 * and than the public copy is downloaded to startNewsPluginPublic/Start_News_Business.jar; when its
 * MD5 matches, "plugin_info_public" records it and the next start promotes it.
 */
public class UpdateHelper {
    public static final String TAG = "UpdateHelper";
    public static final String PUBLIC_DIR = "startNewsPluginPublic";
    public static final String PLUGIN_FILE = "Start_News_Business.jar";

    private final Context context;
    private final PluginPackageInfo current;

    public UpdateHelper(Context context, PluginPackageInfo current) {
        this.context = context;
        this.current = current;
    }

    public void requestUpdate() {
        // No context, no current plugin info or no API_PATH means no request at all.
        if (context == null || current == null || TextUtils.isEmpty(SdkBuildConfig.API_PATH)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", String.valueOf(SdkBuildConfig.HOST_APP_ID));
        params.put("channel", String.valueOf(SdkBuildConfig.HOST_CHANNEL));
        params.put("hostKey", String.valueOf(SdkBuildConfig.HOST_KEY));
        params.put("sdkVersion", String.valueOf(SdkBuildConfig.VERSION_CODE));
        params.put("pluginVersion", String.valueOf(current.getVersion()));
        // A failed check is only logged; nothing retries until requestUpdate is called again.
        HttpHelper.getRequest(TAG, SdkBuildConfig.API_PATH, params, null, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                onUpdateInfo(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                DebugLog.warn(TAG, "update check failed: " + e);
            }
        });
    }

    void onUpdateInfo(String response) {
        try {
            // Non-JSON text throws here and is caught below; url is read from this object because
            // PluginPackageInfo has no url field.
            JSONObject json = new JSONObject(response);
            final PluginPackageInfo latest = GsonUtils.getInstance().fromJson(response, PluginPackageInfo.class);
            String url = json.optString("url");
            // Only strictly newer versions go on: latest 5 against current 5 stops here.
            if (latest == null || TextUtils.isEmpty(url) || latest.getVersion() <= current.getVersion()) {
                return;
            }
            // A missing or unreadable record gives null and never blocks the download.
            PluginPackageInfo publicInfo = GsonUtils.getInstance().fromJson(
                    PreferenceUtils.getString("plugin_info_public", ""), PluginPackageInfo.class);
            final File publicFile = new File(new File(context.getFilesDir(), PUBLIC_DIR), PLUGIN_FILE);
            // Skips only when the public copy is at least as new and its file still exists, e.g.
            // current 3, public 4, latest 4. A record without its file downloads again.
            if (publicInfo != null && publicInfo.getVersion() >= latest.getVersion() && publicFile.exists()) {
                return;
            }
            File downloadDir = new File(context.getCacheDir(), "startNewsPluginDownload");
            DownloadManager.Request request = new DownloadManager.Request(url);
            request.setDownloadDir(Uri.fromFile(downloadDir));
            DownloadManager.getInstance(context).forceDownload(request, new DownloadNotifier() {
                @Override
                public void notifyStatus(int status, int control) {
                }

                @Override
                public void notifyPathChange(String file) {
                    // Every reported path goes through the MD5 check before anything is recorded.
                    onDownloaded(new File(file), latest, publicFile);
                }

                @Override
                public void notifyProgress(long currentBytes, long totalBytes, long speed) {
                }
            });
        } catch (Exception e) {
            DebugLog.warn(TAG, "bad update answer: " + e);
        }
    }

    void onDownloaded(File downloaded, PluginPackageInfo latest, File publicFile) {
        // Md5Util gives lower-case hex, so case is ignored. A missing md5 becomes "null", which no
        // digest equals, and the file is deleted.
        if (!Md5Util.getFileMd5(downloaded).equalsIgnoreCase(String.valueOf(latest.getMd5()))) {
            DebugLog.warn(TAG, "downloaded plugin md5 mismatch");
            downloaded.delete();
            return;
        }
        // The public directory may not exist yet.
        publicFile.getParentFile().mkdirs();
        // Cleared first so the rename has no existing target.
        publicFile.delete();
        // Recorded only once the file is in place; if the move fails the old record stays, and the
        // missing file makes the next check download again.
        if (downloaded.renameTo(publicFile)) {
            PreferenceUtils.putString("plugin_info_public", GsonUtils.getInstance().toJson(latest));
        }
    }
}
