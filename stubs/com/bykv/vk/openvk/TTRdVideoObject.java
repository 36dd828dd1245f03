// Stand-in for the CSJ (Pangle) ad SDK in its com.bykv.vk.openvk flavour (not served by any registry): a blank reward video; showing it plays nothing and grants no reward.
package com.bykv.vk.openvk;

import android.app.Activity;

public class TTRdVideoObject {
    private RdVrInteractionListener listener;

    TTRdVideoObject() {
    }

    public int getInteractionType() {
        return -1;
    }

    public void setShowDownLoadBar(boolean show) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setRdVrInteractionListener(RdVrInteractionListener listener) {
        this.listener = listener;
    }

    public void showRdVideoVr(Activity activity) {
        if (listener != null) {
            listener.onShow();
            listener.onVideoComplete();
            listener.onClose();
        }
    }

    public interface RdVrInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onVideoError();

        void onRdVerify(boolean verify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
