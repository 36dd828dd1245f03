package com.teltetec.pluginsdk.common;

/**
 * Marker: classes the plugin reaches by name, kept as they are.
 */
public interface INoProGuard {
}
