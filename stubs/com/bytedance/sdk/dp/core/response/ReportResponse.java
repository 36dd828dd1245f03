// Stand-in for the Pangle content SDK (not served by any registry): reply to a report.
package com.bytedance.sdk.dp.core.response;

public class ReportResponse extends BaseResponse {
}
