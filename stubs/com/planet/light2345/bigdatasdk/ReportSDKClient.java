// Stand-in for the 2345 big-data report SDK (com.planet.light2345; not served by any registry): keeps the app
// channel that reports are tagged with. Nothing is sent.
package com.planet.light2345.bigdatasdk;

public class ReportSDKClient {
    private static volatile String appChannel;

    public static void setAppChannel(String channel) {
        appChannel = channel;
    }

    public static String getAppChannel() {
        return appChannel;
    }
}
