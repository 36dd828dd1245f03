package com.elrera.webview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.elrera.webview.helper.ZoneBusinessHandler;
import com.elrera.webview.interfacz.IWebViewCallback;
import com.elrera.webview.interfacz.IWebViewProxy;

/**
 * The object a page reaches as window.zoneBridge: invoke(method, params) runs the command on the main thread
 * through the business handler. After destroy nothing more is run.
 */
public class WebViewBridge {
    public static final String JS_NAME = "zoneBridge";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private ZoneBusinessHandler handler;
    private IWebViewProxy proxy;

    public WebViewBridge(Activity activity, ZoneBusinessHandler handler, IWebViewProxy proxy, IWebViewCallback callback) {
        this.activity = activity;
        this.handler = handler;
        this.proxy = proxy;
    }

    @JavascriptInterface
    public void invoke(final String method, final String params) {
        mainHandler.post(() -> {
            if (handler != null && activity != null && !activity.isFinishing()) {
                handler.handle(proxy, method, params);
            }
        });
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        activity = null;
        handler = null;
        proxy = null;
    }
}
