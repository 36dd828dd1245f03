package com.mellaro.baseservice.arouter;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the page that a route path names, through ARouter (the app has no route interceptors).
 */
public class RouterManager {
    private static final RouterManager INSTANCE = new RouterManager();

    public static RouterManager getInstance() {
        return INSTANCE;
    }

    public void navigate(RouteBuilder route) {
        // greenChannel skips ARouter interceptors for this jump. The path must be set before
        // navigating.
        ARouter.getInstance().build(route.path).with(route.extras).withFlags(route.flags).greenChannel()
                .navigation(route.context);
    }
}
