// Stand-in for the Baidu Mobads SDK (not served by any registry): one content item.
package com.baidu.mobads.sdk.api;

public interface IBasicCPUData {
    String getTitle();
}
