// Stand-in for the Kuaishou (KS) ad SDK (not served by any registry): a blank draw ad whose view is
// empty; it reports show once its view is made.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd {
    private AdInteractionListener listener;

    public View getDrawView(Context context) {
        View view = new View(context);
        if (listener != null) {
            listener.onAdShow();
        }
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
