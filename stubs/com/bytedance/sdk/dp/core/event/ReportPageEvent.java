// Stand-in for the Pangle content SDK (not served by any registry): event posted on the EventCenter when the report page shows or hides.
package com.bytedance.sdk.dp.core.event;

public class ReportPageEvent {
    private boolean show;
    private int scene;

    public static ReportPageEvent create() {
        return new ReportPageEvent();
    }

    public ReportPageEvent setShow(boolean show) {
        this.show = show;
        return this;
    }

    public ReportPageEvent setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public boolean isShow() {
        return show;
    }

    public int getScene() {
        return scene;
    }
}
