package com.mellaro.absservice.arouter;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Entry of the app's deep links: hands the link to the router, which opens its page, then closes.
 */
public class SchemeFilterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent() != null ? getIntent().getData() : null;
        if (uri != null) {
            // Passing this activity as the context lets the router start the target page from it.
            ARouter.getInstance().build(uri).navigation(this);
        }
        // Finishes even without a link, so this activity never stays on screen.
        finish();
    }
}
