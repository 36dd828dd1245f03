// Stand-in for the Pangle content SDK (not served by any registry): the news list adapter: one text row per Feed (tagged with it), with a dislike button. The ad
// request is kept for the ad rows, which the stand-in never gets (it loads no ads).
package com.bytedance.sdk.dp.proguard.news;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.core.model.Feed;
import com.bytedance.sdk.dp.proguard.ad.AdRequest;
import com.bytedance.sdk.dp.proguard.adapter.MultiAdapter;
import com.bytedance.sdk.dp.proguard.itemview.ItemView;
import com.bytedance.sdk.dp.proguard.itemview.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends MultiAdapter {
    public interface OnDislikeClickListener {
        void onDislikeClick(View anchor, int position);
    }

    private final OnDislikeClickListener dislikeListener;
    private final AdRequest adRequest;
    private final DPWidgetNewsParams params;
    private final String category;

    public NewsAdapter(Context context, OnDislikeClickListener dislikeListener, AdRequest adRequest,
                       DPWidgetNewsParams params, String category) {
        super(context);
        this.dislikeListener = dislikeListener;
        this.adRequest = adRequest;
        this.params = params;
        this.category = category;
    }

    @Override
    protected List<ItemView> createItemViews() {
        List<ItemView> views = new ArrayList<>();
        views.add(new ItemView() {
            @Override
            public int getLayoutId() {
                return R.layout.ttdp_news_item;
            }

            @Override
            public boolean isItemType(Object item, int position) {
                return item instanceof Feed;
            }

            @Override
            public void bindItem(final ItemViewHolder holder, Object item, int position) {
                Feed feed = (Feed) item;
                holder.itemView.setTag(feed);
                ((TextView) holder.getView(R.id.ttdp_news_item_title)).setText(feed.getTitle());
                holder.getView(R.id.ttdp_news_item_dislike).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dislikeListener != null) {
                            dislikeListener.onDislikeClick(v, holder.getAdapterPosition());
                        }
                    }
                });
            }
        });
        return views;
    }
}
