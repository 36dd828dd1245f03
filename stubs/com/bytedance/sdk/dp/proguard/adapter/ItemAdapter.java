// Stand-in for the Pangle content SDK (not served by any registry): the item click contract of the SDK's adapters (MultiAdapter implements it).
package com.bytedance.sdk.dp.proguard.adapter;

import android.view.View;

import com.bytedance.sdk.dp.proguard.itemview.ItemViewHolder;

public interface ItemAdapter {
    interface OnItemClickListener {
        void onItemClick(View v, Object data, ItemViewHolder holder, int pos);

        boolean onItemLongClick(View v, Object data, ItemViewHolder holder, int pos);
    }

    void setOnItemClickListener(OnItemClickListener listener);
}
