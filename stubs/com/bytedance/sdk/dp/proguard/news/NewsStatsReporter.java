// Stand-in for the Pangle content SDK (not served by any registry): statistics of one news category: how long a feed item was on screen.
package com.bytedance.sdk.dp.proguard.news;

import com.bytedance.sdk.dp.proguard.net.NetApi;

import java.util.HashMap;
import java.util.Map;

public class NewsStatsReporter {
    private final String category;

    public NewsStatsReporter(String category) {
        this.category = category;
    }

    public void reportExposure(long groupId, long duration, long maxDuration) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", category);
        params.put("group_id", groupId);
        params.put("duration", duration);
        params.put("max_duration", maxDuration);
        NetApi.getInstance().event("news_item_show", params);
    }
}
