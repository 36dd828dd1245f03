// Stand-in for the Pangle content SDK (not served by any registry): the loading spinner of a page.
package com.bytedance.sdk.dp.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class DPLoadingView extends ProgressBar {
    public DPLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
