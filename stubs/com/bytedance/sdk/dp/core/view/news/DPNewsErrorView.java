// Stand-in for the Pangle content SDK (not served by any registry): the "network error, tap to retry" view of the news list.
package com.bytedance.sdk.dp.core.view.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class DPNewsErrorView extends TextView {
    public DPNewsErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setRetryListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
