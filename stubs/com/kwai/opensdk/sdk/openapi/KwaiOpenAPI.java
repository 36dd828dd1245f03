// Stand-in for the Kuaishou (Kwai) open SDK (com.kwai.opensdk; not served by any registry): hands a publish request to the first installed Kwai app as
// an ACTION_SEND of the media files; with no Kwai app it opens the store page (when so configured) and answers
// ERR_APP_NOT_INSTALLED to the listeners.
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoPublish;
import com.kwai.opensdk.sdk.utils.KwaiPlatformUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class KwaiOpenAPI implements IKwaiOpenAPI {
    public static final int ERR_APP_NOT_INSTALLED = -1005;

    private final Context context;
    private final String sessionId = UUID.randomUUID().toString();
    private final List<IKwaiAPIEventListener> listeners = new CopyOnWriteArrayList<>();
    private OpenSdkConfig config = new OpenSdkConfig.Builder().build();

    public KwaiOpenAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void setOpenSdkConfig(OpenSdkConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    @Override
    public String getOpenAPISessionId() {
        return sessionId;
    }

    @Override
    public boolean sendReq(SingleVideoPublish.Req req, Activity activity) {
        Context from = activity != null ? activity : context;
        ArrayList<String> installed = KwaiPlatformUtil.validateAppInstalled(from, req.getPlatformArray());
        if (installed.isEmpty()) {
            String[] platforms = req.getPlatformArray();
            if (config.goToMarketAppNotInstall && platforms.length > 0) {
                Intent market = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + KwaiPlatformUtil.packageOf(platforms[0])));
                start(from, market);
            }
            BaseResp resp = new BaseResp(ERR_APP_NOT_INSTALLED, "kwai app not installed");
            for (IKwaiAPIEventListener l : listeners) {
                l.onRespResult(resp);
            }
            return false;
        }
        boolean picture = "SinglePictureEdit".equals(req.transaction);
        ArrayList<Uri> streams = new ArrayList<>();
        if (req.mediaInfo != null && req.mediaInfo.mMultiMediaAssets != null) {
            for (String path : req.mediaInfo.mMultiMediaAssets) {
                streams.add(Uri.fromFile(new File(path)));
            }
        }
        Intent intent = new Intent(streams.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.setPackage(KwaiPlatformUtil.packageOf(installed.get(0)));
        intent.setType(picture ? "image/*" : "video/*");
        if (streams.size() > 1) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
        } else if (!streams.isEmpty()) {
            intent.putExtra(Intent.EXTRA_STREAM, streams.get(0));
        }
        intent.putExtra("sessionId", req.sessionId);
        intent.putExtra("transaction", req.transaction);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return start(from, intent);
    }

    private boolean start(Context from, Intent intent) {
        if (!(from instanceof Activity) || config.setNewTaskFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (config.setClearTaskFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        try {
            from.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void addKwaiAPIEventListerer(IKwaiAPIEventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeKwaiAPIEventListerer() {
        listeners.clear();
    }
}
