/*
 * Is initialized with ICloudSdkParam and hands out the ICloudLoadManager used to request ads.
 */
package com.zalbevan.protocol.core;

public interface ISdkManager {
    void init(ICloudSdkParam sdkParam);

    ICloudLoadManager getLoadManager();
}
