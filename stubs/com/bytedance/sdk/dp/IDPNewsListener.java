// Stand-in for the Pangle content SDK (not served by any registry): listener of the news list widget.
package com.bytedance.sdk.dp;

import java.util.Map;

public interface IDPNewsListener {
    void onDPRefreshFinish();

    void onDPNewsScrollTop(Map<String, Object> extra);
}
