// Stand-in for the Pangle content SDK (not served by any registry): one feed item of the news list (group id and title).
package com.bytedance.sdk.dp.core.model;

import com.google.gson.annotations.SerializedName;

public class Feed {
    @SerializedName("group_id")
    private long groupId;
    @SerializedName("title")
    private String title;

    public long getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }
}
