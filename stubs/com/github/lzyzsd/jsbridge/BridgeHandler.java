// Stand-in for JsBridge (com.github.lzyzsd:jsbridge; not served by the registry):
// a named handler that the page's JavaScript calls.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
