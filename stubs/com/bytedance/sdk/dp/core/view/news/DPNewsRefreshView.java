// Stand-in for the Pangle content SDK (not served by any registry): the header shown while the news list refreshes (layout ttdp_news_refresh_view).
package com.bytedance.sdk.dp.core.view.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DPNewsRefreshView extends LinearLayout {
    public DPNewsRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
