// Stand-in for the Pangle content SDK (not served by any registry): tells when a row of a RecyclerView comes on screen (attached) and leaves it (detached).
package com.bytedance.sdk.dp.core.view.rv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewVisibilityHelper {
    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visible, int position);
    }

    public void attach(final RecyclerView recyclerView, final OnVisibilityChangedListener listener) {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                notify(true, view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                notify(false, view);
            }

            private void notify(boolean visible, View view) {
                int position = recyclerView.getChildLayoutPosition(view);
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onVisibilityChanged(visible, position);
                }
            }
        });
    }
}
