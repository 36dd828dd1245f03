package com.elrera.webview.helper;

import android.content.Intent;
import android.text.TextUtils;

import com.elrera.webview.entity.WebViewGestureControl;
import com.elrera.webview.interfacz.IWebBusiness;
import com.elrera.webview.interfacz.IWebViewProxy;
import com.mellaro.baseservice.utils.JsonUtils2;
import com.mellaro.media.MediaConstants;
import com.mellaro.media.ui.SelectMediaActivity;

import org.json.JSONObject;

/**
 * Runs the commands a page sends through the bridge: closePage, listenBackEvent {listen}, gestureControl
 * {refresh, scrollDrag}, shareVideoToWx {path}, selectMedia (the app's picker, one picture, answered to the page's
 * fragment as request 2000). Answers false for an unknown command.
 */
public class ZoneBusinessHandler {

    public boolean handle(IWebViewProxy proxy, String method, String params) {
        if (proxy == null || !proxy.isValid() || TextUtils.isEmpty(method)) {
            return false;
        }
        JSONObject json;
        try {
            json = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
        } catch (Exception e) {
            json = new JSONObject();
        }
        switch (method) {
            case "closePage":
                proxy.handleBack();
                return true;
            case "listenBackEvent":
                proxy.listenBackEvent(json.optBoolean("listen"));
                return true;
            case "gestureControl":
                proxy.setWebViewGestureControl(JsonUtils2.fromJson(json.toString(), WebViewGestureControl.class));
                return true;
            case "shareVideoToWx":
                if (proxy.getFragment() instanceof IWebBusiness) {
                    ((IWebBusiness) proxy.getFragment()).shareVideoToWx(json.optString("path"));
                    return true;
                }
                return false;
            case "selectMedia":
                proxy.getFragment().startActivityForResult(new Intent(proxy.getFragment().getContext(), SelectMediaActivity.class)
                        .putExtra(MediaConstants.singleMediaPickKey, true)
                        .putExtra(MediaConstants.mediaTypeKey, MediaConstants.typeImage), 2000);
                return true;
            default:
                return false;
        }
    }
}
