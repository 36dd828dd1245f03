// Stand-in for the CSJ (Pangle) ad SDK in its com.bykv.vk.openvk flavour (not served by any registry): a blank full-screen video; showing it plays nothing.
package com.bykv.vk.openvk;

import android.app.Activity;

public class TTFullVideoObject {
    private FullVideoVsInteractionListener listener;

    TTFullVideoObject() {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setFullScreenVideoAdInteractionListener(FullVideoVsInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullVideoVs(Activity activity) {
        if (listener != null) {
            listener.onShow();
            listener.onVideoComplete();
            listener.onClose();
        }
    }

    public interface FullVideoVsInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
