package com.zalbevan.shell.sdk.host;

/**
 * A host-side object handed to the ad plugin through HostSettings; the plugin defines its use.
 */
public interface HostFlags {
}
