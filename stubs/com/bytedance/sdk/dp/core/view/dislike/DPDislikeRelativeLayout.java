// Stand-in for the Pangle content SDK (not served by any registry): the dislike panel (layout ttdp_dislike_popup); its confirm button tells the listener.
package com.bytedance.sdk.dp.core.view.dislike;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.dp.R;

public class DPDislikeRelativeLayout extends RelativeLayout {
    public interface OnDislikeListener {
        void onDislike();
    }

    public DPDislikeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDislikeListener(final OnDislikeListener listener) {
        findViewById(R.id.ttdp_dislike_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDislike();
                }
            }
        });
    }
}
