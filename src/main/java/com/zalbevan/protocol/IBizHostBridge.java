package com.zalbevan.protocol;

/**
 * The host's business bridge, handed to the ad plugin under KEY once it is installed.
 */
public interface IBizHostBridge {
    /**
     * The plugin finds the bridge by this key, so both sides must use the same string.
     */
    String KEY = "biz_host_bridge";

    /** The value of a host option (see CloudSdk.setOption), false when unset. */
    boolean getOption(String key);
}
