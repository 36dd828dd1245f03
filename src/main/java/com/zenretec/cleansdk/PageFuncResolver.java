package com.zenretec.cleansdk;

import android.text.TextUtils;

/**
 * The function the SDK page opens on, from the page name of the Uri: "clean_wechat" opens WeChat
 * cleaning ("weixin"), any other name is passed on, none opens the main page.
 */
public class PageFuncResolver {
    public String resolve(String page) {
        // A null or empty name maps to "", never null, so callers always get a string.
        if (TextUtils.isEmpty(page)) {
            return "";
        }
        return "clean_wechat".equals(page) ? "weixin" : page;
    }
}
