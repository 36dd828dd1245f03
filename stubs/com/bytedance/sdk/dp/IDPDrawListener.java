// Stand-in for the Pangle content SDK (not served by any registry): listener of the draw widget (report results).
package com.bytedance.sdk.dp;

import java.util.Map;

public interface IDPDrawListener {
    void onDPReportResult(boolean isSuccess);

    void onDPReportResult(boolean isSuccess, Map<String, Object> extra);
}
