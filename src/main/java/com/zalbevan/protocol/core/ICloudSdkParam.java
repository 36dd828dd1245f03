/*
 * Supplies the app id, key, name and context handed to ISdkManager.init.
 */
package com.zalbevan.protocol.core;

import android.content.Context;

public interface ICloudSdkParam {

    String getAppId();

    String getAppKey();

    String getAppName();

    Context getContext();

}
