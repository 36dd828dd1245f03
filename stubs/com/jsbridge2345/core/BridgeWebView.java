// Stand-in for the 2345 JS bridge (com.jsbridge2345; not served by any registry): a WebView that calls a named
// handler of the page's bridge object with a JSON message {handlerName, data} and hands the page's answer to
// the callback.
package com.jsbridge2345.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeWebView extends WebView {
    public static final String JS_DISPATCH = "WebViewJavascriptBridge._handleMessageFromNative";

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void callHandler(String handlerName, String data, final CallBackFunction callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
        } catch (JSONException e) {
            return;
        }
        evaluateJavascript(JS_DISPATCH + "(" + JSONObject.quote(message.toString()) + ");", value -> {
            if (callback != null) {
                callback.onCallBack(value);
            }
        });
    }
}
