// Stand-in for the Pangle content SDK (not served by any registry): the footer shown while the news list loads more (layout ttdp_news_loadmore_view).
package com.bytedance.sdk.dp.core.view.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DPNewsLoadMoreView extends LinearLayout {
    public DPNewsLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
