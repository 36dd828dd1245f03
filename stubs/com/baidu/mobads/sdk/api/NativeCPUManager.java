// Stand-in for the Baidu Mobads SDK (not served by any registry): a content feed that holds no content; a load answers on the
// main thread with an empty page, or onAdError when the app sid is empty.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {
    public static final int CODE_NO_APP_SID = 1001;
    private final String appSid;
    private final CPUAdListener listener;
    private CPUAdRequest request;
    private int timeoutMillis;
    private int pageSize;
    private CpuLpFontSize fontSize = CpuLpFontSize.REGULAR;
    private boolean darkMode;

    public NativeCPUManager(Context context, String appSid, CPUAdListener listener) {
        this.appSid = appSid;
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    public void setRequestTimeoutMillis(int millis) {
        this.timeoutMillis = millis;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLpFontSize(CpuLpFontSize size) {
        this.fontSize = size;
    }

    public void setLpDarkMode(boolean dark) {
        this.darkMode = dark;
    }

    public void loadAd(int pageIndex, int channelId, boolean showAd) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(appSid)) {
                listener.onAdError("app sid is empty", CODE_NO_APP_SID);
            } else {
                List<IBasicCPUData> page = new ArrayList<>();
                listener.onAdLoaded(page);
            }
        });
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int errorCode);

        void onDisLikeAdClick(int position, String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdStatusChanged(String url);
    }
}
