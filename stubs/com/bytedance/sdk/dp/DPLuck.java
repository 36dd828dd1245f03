// Stand-in for the Pangle content SDK (not served by any registry): scene names of the luck (reward) pages.
package com.bytedance.sdk.dp;

public final class DPLuck {
    public static final String SCENE_NEWS_FEED_ONE_TAB = "news_feed_one_tab";

    private DPLuck() {
    }
}
