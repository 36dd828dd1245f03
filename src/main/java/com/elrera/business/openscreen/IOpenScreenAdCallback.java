package com.elrera.business.openscreen;

/**
 * Outcome of one open-screen ad; exactly one of onNoOpenScreenAdShow, onOpenScreenAdTimeFinish or
 * onClickOpenScreenAd ends it (onOpenScreenAdPresent comes before the end when the ad shows).
 */
public interface IOpenScreenAdCallback {
    void onNoOpenScreenAdShow();

    void onClickOpenScreenAd();

    void onOpenScreenAdTimeFinish();

    /**
     * This does not end the ad; a click or the end of the time still follows.
     */
    void onOpenScreenAdPresent();
}
