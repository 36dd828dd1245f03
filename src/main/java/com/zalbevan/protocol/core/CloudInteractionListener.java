package com.zalbevan.protocol.core;

import android.view.View;

/**
 * Both events carry the view the ad was shown in or clicked on.
 */
public interface CloudInteractionListener {
    void onShow(View view);

    void onClick(View view);
}
