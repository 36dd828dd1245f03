// Stand-in for the CSJ (Pangle) ad SDK in its com.bykv.vk.openvk flavour (not served by any registry): a blank interstitial express ad.
package com.bykv.vk.openvk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNtExpressObject {
    private final View view;
    private NtInteractionListener listener;
    private boolean destroyed;

    TTNtExpressObject(Context context) {
        view = new View(context);
    }

    public int getInteractionType() {
        return -1;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setExpressInteractionListener(NtInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (listener != null && !destroyed) {
            listener.onRenderSuccess(view, 0, 0);
        }
    }

    public void showInteractionExpressAd(Activity activity) {
        if (listener != null && !destroyed) {
            listener.onShow(view, 0);
        }
    }

    public void destroy() {
        destroyed = true;
    }

    public interface NtInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onDismiss();
    }
}
