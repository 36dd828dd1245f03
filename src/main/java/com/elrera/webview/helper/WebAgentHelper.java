package com.elrera.webview.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrera.webview.WebViewBridge;
import com.elrera.webview.interfacz.ITitleBar;
import com.elrera.webview.interfacz.IWebViewCallback;
import com.jsbridge2345.core.BridgeWebView;
import com.just.agentweb.AgentWeb;

/**
 * Builds the AgentWeb page: a BridgeWebView in parent with the JS bridge attached, load events passed to the
 * callback, titles to the title bar (when it is shown). Answers null when the WebView can't be made.
 */
public class WebAgentHelper {

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public static AgentWeb createAgentWeb(WebViewBridge bridge, Activity activity, ViewGroup parent, String url,
                                          final ITitleBar titleBar, final boolean showTitleBar,
                                          final IWebViewCallback callback) {
        if (activity == null || parent == null) {
            return null;
        }
        try {
            BridgeWebView webView = new BridgeWebView(activity);
            webView.addJavascriptInterface(bridge, WebViewBridge.JS_NAME);
            return AgentWeb.with(activity)
                    .setAgentWebParent(parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT))
                    .setWebView(webView)
                    .setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            callback.onPageStarted(view, url, favicon);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            callback.onPageFinished(view, url);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return callback.shouldOverrideUrlLoading(view, url);
                        }
                    })
                    .setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            callback.onProgressChanged(view, newProgress);
                        }

                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            if (showTitleBar && titleBar != null) {
                                titleBar.setTitle(title);
                            }
                        }
                    })
                    .createAgentWeb()
                    .go(url);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void destroyAgentWeb(AgentWeb agentWeb) {
        if (agentWeb != null) {
            agentWeb.destroy();
        }
    }
}
