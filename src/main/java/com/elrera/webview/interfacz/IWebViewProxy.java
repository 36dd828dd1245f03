package com.elrera.webview.interfacz;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.elrera.webview.entity.WebViewGestureControl;
import com.elrera.webview.helper.WebViewStateHelper;
import com.jsbridge2345.core.CallBackFunction;

/**
 * What the JS bridge may do with the page's host: call JS, go back, take over the back key, change gestures.
 */
public interface IWebViewProxy {
    WebView getWebview();

    Fragment getFragment();

    boolean isValid();

    void javaCallJs(String methodName, String javaCallJsRequest, CallBackFunction callback);

    void handleBack();

    boolean handleBackPressed(boolean backPressIsOnOperation);

    void listenBackEvent(boolean isListenBack);

    void syncBackPressEvent(boolean isActivityExit);

    void setWebViewGestureControl(WebViewGestureControl webviewGestureControl);

    IWebBusiness getBusiness();

    WebViewStateHelper getManager();
}
