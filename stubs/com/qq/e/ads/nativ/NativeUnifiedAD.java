// Stand-in for the Tencent GDT ad SDK (not served by any registry): answers a native request with
// blank placeholder ads, or onNoAD when the SDK was not initialised or the slot id is empty.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandInAd;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;
    private int videoPlayPolicy;
    private int containerRender;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The GDT SDK applies these to video ads; this stub only stores them.
     */
    public void setVideoPlayPolicy(int policy) {
        this.videoPlayPolicy = policy;
    }

    public void setVideoADContainerRender(int render) {
        this.containerRender = render;
    }

    public void loadData(final int count) {
        final AdError error = StandInAd.checkRequest(posId);
        StandInAd.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            List<NativeUnifiedADData> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                list.add(new NativeUnifiedADData("", ""));
            }
            listener.onADLoaded(list);
        });
    }
}
