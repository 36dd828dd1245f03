// Stand-in for the Pangle content SDK (not served by any registry): a report reason: its code and the text shown.
package com.bytedance.sdk.dp.core.model;

public class ReportReason {
    private final int code;
    private final String name;

    public ReportReason(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
