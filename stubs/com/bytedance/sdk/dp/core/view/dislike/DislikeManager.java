// Stand-in for the Pangle content SDK (not served by any registry): shows the dislike panel in a popup below its anchor; confirming closes it and tells the listener.
package com.bytedance.sdk.dp.core.view.dislike;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bytedance.sdk.dp.R;

public class DislikeManager {
    private static final DislikeManager INSTANCE = new DislikeManager();

    public static DislikeManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, View anchor, final DPDislikeRelativeLayout.OnDislikeListener listener) {
        if (activity == null || activity.isFinishing() || anchor == null) {
            return;
        }
        DPDislikeRelativeLayout panel = (DPDislikeRelativeLayout) LayoutInflater.from(activity)
                .inflate(R.layout.ttdp_dislike_popup, null);
        final PopupWindow popup = new PopupWindow(panel, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        panel.setOnDislikeListener(new DPDislikeRelativeLayout.OnDislikeListener() {
            @Override
            public void onDislike() {
                popup.dismiss();
                if (listener != null) {
                    listener.onDislike();
                }
            }
        });
        popup.showAsDropDown(anchor);
    }
}
