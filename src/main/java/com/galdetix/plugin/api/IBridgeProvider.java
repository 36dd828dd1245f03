package com.galdetix.plugin.api;

/**
 * Hands out the bridge objects a plugin offers to the host, by key.
 */
@NotProguard
public interface IBridgeProvider {
    <T> T getBridge(String key, Class<T> cls);
}
