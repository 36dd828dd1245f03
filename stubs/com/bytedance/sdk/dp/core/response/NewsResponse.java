// Stand-in for the Pangle content SDK (not served by any registry): reply to a news page request: the feed items of the page.
package com.bytedance.sdk.dp.core.response;

import com.bytedance.sdk.dp.core.model.Feed;

import java.util.List;

public class NewsResponse extends BaseResponse {
    private List<Feed> data;

    public List<Feed> getData() {
        return data;
    }
}
