// Stand-in for JsBridge (com.github.lzyzsd:jsbridge; not served by the registry):
// a WebView carrying a two-way message bridge. The page calls
// window.WebViewJavascriptBridge.callHandler(name, data, callback), which reaches the Java handler through
// the JavaScript interface below; Java calls page handlers with callHandler. Messages are JSON
// {handlerName, data, callbackId} one way and {responseId, responseData} (or a call) the other way.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    public static final String INTERFACE_NAME = "WebViewJavascriptBridgeNative";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(final String message) {
                mainHandler.post(() -> handleMessage(message));
            }
        }, INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
            dispatchToPage(message);
        } catch (JSONException ignored) {
        }
    }

    /** Handles one message from the page: a call of a registered handler, or the answer to callHandler. */
    public void handleMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String responseId = json.optString("responseId", null);
            if (responseId != null) {
                CallBackFunction callBack = responseCallbacks.remove(responseId);
                if (callBack != null) {
                    callBack.onCallBack(json.optString("responseData", null));
                }
                return;
            }
            // A message naming an unregistered handler is dropped here; JsBridge itself hands it
            // to its default handler.
            BridgeHandler handler = handlers.get(json.optString("handlerName"));
            if (handler == null) {
                return;
            }
            final String callbackId = json.optString("callbackId", null);
            handler.handler(json.optString("data", null), data -> {
                if (callbackId == null) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject();
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                    dispatchToPage(response);
                } catch (JSONException ignored) {
                }
            });
        } catch (JSONException ignored) {
        }
    }

    private void dispatchToPage(JSONObject message) {
        final String script = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }
}
