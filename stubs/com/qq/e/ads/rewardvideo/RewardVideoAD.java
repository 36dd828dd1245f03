// Stand-in for the Tencent GDT ad SDK (not served by any registry): a load answers onADLoad and
// onVideoCached for a blank placeholder (onError when the SDK was not initialised / the slot id is
// empty); showing it plays nothing, counts as watched to the end and reports show, expose, complete,
// reward (an empty map) and close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandInAd;

import java.util.HashMap;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final AdError error = StandInAd.checkRequest(posId);
        StandInAd.post(() -> {
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        if (!loaded) {
            listener.onError(new AdError(StandInAd.CODE_NOT_READY, "no ad to show"));
            return;
        }
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward(new HashMap<>());
        listener.onADClose();
    }
}
