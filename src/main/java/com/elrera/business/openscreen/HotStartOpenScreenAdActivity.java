package com.elrera.business.openscreen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The open-screen ad shown when the app comes back from the background (started by
 * HotStartHelper); it closes on the ad's outcome.
 */
public class HotStartOpenScreenAdActivity extends Activity implements IOpenScreenAdCallback {
    private OpenScreenAdController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        // This activity is the callback and it holds the controller, which keeps both alive while
        // the ad listeners hold them weakly.
        controller = new OpenScreenAdController(this, container, true, this, null);
        controller.load();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending timeout so it cannot finish a page that is already gone.
        controller.release();
        super.onDestroy();
    }

    @Override
    public void onNoOpenScreenAdShow() {
        finish();
    }

    @Override
    public void onClickOpenScreenAd() {
        finish();
    }

    @Override
    public void onOpenScreenAdTimeFinish() {
        finish();
    }

    @Override
    public void onOpenScreenAdPresent() {
    }
}
