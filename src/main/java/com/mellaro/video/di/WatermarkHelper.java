package com.mellaro.video.di;

import android.view.View;
import android.widget.ImageView;

import com.mellaro.absservice.user.User;
import com.mellaro.absservice.user.UserManager;

/**
 * The preview's watermark: shown to users without VIP, never to VIP users. The VIP state is the server's, kept
 * on the logged-in user.
 */
public class WatermarkHelper {

    /**
     * The last VIP state read. It is refreshed by initWatermark and by every showWatermark.
     */
    private boolean vip;

    public void initWatermark() {
        vip = readVip();
    }

    public void showWatermark(ImageView view) {
        // Read again on every show, so VIP gained since init hides the watermark.
        vip = readVip();
        if (view == null) {
            return;
        }
        // Cancelling stops a running fade, whose end action would otherwise hide the view again.
        // Alpha is reset because a cancelled fade can leave it partly faded.
        view.animate().cancel();
        view.setAlpha(1f);
        view.setVisibility(vip ? View.GONE : View.VISIBLE);
    }

    /** Hides the watermark, fading it out when animate is true. */
    public void hideWatermark(ImageView view, boolean animate) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        // Only a visible view fades; otherwise it is hidden at once. The fade leaves alpha at 0,
        // which showWatermark sets back to 1.
        if (animate && view.getVisibility() == View.VISIBLE) {
            view.animate().alpha(0f).setDuration(200).withEndAction(() -> view.setVisibility(View.GONE)).start();
        } else {
            view.setVisibility(View.GONE);
        }
    }

    static boolean readVip() {
        User user = UserManager.getInstance().getUser();
        return user != null && user.vipInfo != null && user.vipInfo.isVip;
    }
}
