// Stand-in for the CSJ (Pangle) ad SDK in its com.bykv.vk.openvk flavour (not served by any registry): a blank native ad with no title, images or app.
package com.bykv.vk.openvk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNtObject {
    private final Context context;

    TTNtObject(Context context) {
        this.context = context;
    }

    public TTImage getIcon() {
        return null;
    }

    public String getSource() {
        return "";
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public List<TTImage> getImageList() {
        return null;
    }

    public int getImageMode() {
        return -1;
    }

    public int getInteractionType() {
        return -1;
    }

    public View getAdView() {
        return null;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> creativeViews,
                                           List<View> clickViews, AdInteractionListener listener) {
        if (listener != null) {
            listener.onShow(this);
        }
    }

    public interface AdInteractionListener {
        void onClicked(View view, TTNtObject ad);

        void onCreativeClick(View view, TTNtObject ad);

        void onShow(TTNtObject ad);
    }
}
