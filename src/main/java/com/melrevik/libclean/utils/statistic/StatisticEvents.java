package com.melrevik.libclean.utils.statistic;

/**
 * The events of the H5 cleaning page.
 */
public final class StatisticEvents {
    private StatisticEvents() {
    }

    private static StatisticEvent of(String event, String position) {
        return new StatisticEvent.Builder().setEvent(event).setFrom("sdk").setPage("main").setPosition(position).build().toEvent();
    }

    public static StatisticEvent pageOpen() {
        return of("show", "page");
    }

    public static StatisticEvent pageClose() {
        return of("close", "page");
    }

    public static StatisticEvent windowClose() {
        return of("close", "window");
    }

    public static StatisticEvent leavePopupShow() {
        return of("show", "leave_popup");
    }

    public static StatisticEvent cleanAppStart(String position) {
        return of("start", "clean_app_" + position);
    }

    public static StatisticEvent downloadFromSourceOne() {
        return of("download", "source_1");
    }

    public static StatisticEvent downloadFromOtherSource() {
        return of("download", "source_other");
    }

    public static StatisticEvent stopScanWithApp() {
        return of("stop_scan", "with_app");
    }

    public static StatisticEvent stopScanWithoutApp() {
        return of("stop_scan", "without_app");
    }

    public static StatisticEvent cleanAppDetected() {
        return of("detected", "clean_app");
    }

    public static StatisticEvent cleanAppGuideShow() {
        return of("show", "clean_app_guide");
    }
}
