// Stand-in for the 2345 JS bridge (com.jsbridge2345; not served by any registry): receives the page's answer.
package com.jsbridge2345.core;

public interface CallBackFunction {
    void onCallBack(String data);
}
