// Stand-in for JsBridge (com.github.lzyzsd:jsbridge; not served by the registry):
// the answer to one bridge message.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
