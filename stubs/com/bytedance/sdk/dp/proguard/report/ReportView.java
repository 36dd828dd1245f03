// Stand-in for the Pangle content SDK (not served by any registry): the report page's view contract.
package com.bytedance.sdk.dp.proguard.report;

import com.bytedance.sdk.dp.proguard.base.BaseContract;

public interface ReportView extends BaseContract.View {
}
