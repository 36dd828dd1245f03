package com.teltetec.pluginsdk.plugin.delegate;

/**
 * Empty subclass: its own component and pendingLaunches slot; behaviour is ProxyActivity's.
 */
public class SingleTaskProxyActivity3 extends ProxyActivity {
}
