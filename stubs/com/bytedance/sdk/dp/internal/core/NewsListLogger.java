// Stand-in for the Pangle content SDK (not served by any registry): page statistics of one news category: time on the page (sent on hide) and reaching the bottom.
package com.bytedance.sdk.dp.internal.core;

import android.content.Context;
import android.os.SystemClock;

import com.bytedance.sdk.dp.proguard.net.NetApi;

import java.util.HashMap;
import java.util.Map;

public class NewsListLogger {
    private final String category;
    private String from;
    private long showTime;

    public NewsListLogger(Context context, String category) {
        this.category = category;
    }

    public void onShow(String from) {
        if (showTime == 0) {
            this.from = from;
            showTime = SystemClock.elapsedRealtime();
        }
    }

    public void onHide() {
        if (showTime == 0) {
            return;
        }
        Map<String, Object> params = params(from);
        params.put("duration", SystemClock.elapsedRealtime() - showTime);
        showTime = 0;
        NetApi.getInstance().event("news_stay", params);
    }

    public void onScrollBottom(String from) {
        NetApi.getInstance().event("news_scroll_bottom", params(from));
    }

    private Map<String, Object> params(String from) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", category);
        params.put("enter_from", from);
        return params;
    }
}
