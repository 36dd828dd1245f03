// Stand-in for the Pangle content SDK (not served by any registry): init succeeds when partner, secure key and app id
// are all given; its widgets show an empty page (no content is served).
package com.bytedance.sdk.dp;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class DPSdk {
    private static volatile boolean initialized;

    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            final Fragment page = new Fragment();
            return new IDPWidget() {
                @Override
                public Fragment getFragment() {
                    return page;
                }
            };
        }
    };

    public static void init(Context context, DPSdkConfig config) {
        boolean ok = context != null && config != null && notEmpty(config.partner)
                && notEmpty(config.secureKey) && notEmpty(config.appId);
        initialized = ok;
        if (config != null && config.initListener != null) {
            config.initListener.onInitComplete(ok);
        }
    }

    public static boolean isInited() {
        return initialized;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
