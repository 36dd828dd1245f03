package com.zenretec.cleansdk;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Loads the cleaning page's ad into a container. No ad network is linked into this library, so a
 * load fills nothing and reports onAdFailed.
 */
public final class AdLoader {
    private AdLoader() {
    }

    public abstract static class AdListener {
        public void onAdLoaded(FrameLayout adContainer) {
        }

        public void onAdFailed(String reason) {
        }

        public void onAdClicked(boolean onlyClicked) {
        }

        public void onAdClosed() {
        }
    }

    public static void load(FrameLayout container, Activity activity, String adId, AdListener listener) {
        if (listener != null) {
            // The failure is reported at once on the caller's thread and the container is never
            // filled. A null listener means nothing happens at all.
            listener.onAdFailed("no ad network for slot " + adId);
        }
    }
}
