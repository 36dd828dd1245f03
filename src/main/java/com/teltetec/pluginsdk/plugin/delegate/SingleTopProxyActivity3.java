package com.teltetec.pluginsdk.plugin.delegate;

/**
 * Empty subclass: its own component and pendingLaunches slot; behaviour is ProxyActivity's.
 */
public class SingleTopProxyActivity3 extends ProxyActivity {
}
