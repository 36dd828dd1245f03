// Stand-in for the Pangle content SDK (not served by any registry): the report page's presenter (the page sends its report itself).
package com.bytedance.sdk.dp.proguard.report;

import com.bytedance.sdk.dp.proguard.base.BasePresenter;

public class ReportPresenter extends BasePresenter<ReportView> {
}
