// Stand-in for the Pangle content SDK (not served by any registry): scroll hooks of a list: load more when few rows remain below (scrolling down), reached the
// bottom, back at the top.
package com.bytedance.sdk.dp.core.view.rv;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager
                    && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1 - getLoadMoreThreshold()) {
                onLoadMore();
            }
            if (!recyclerView.canScrollVertically(1)) {
                onScrollToBottom();
            }
        } else if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
            onScrollToTop();
        }
    }

    protected void onLoadMore() {
    }

    protected int getLoadMoreThreshold() {
        return 0;
    }

    protected void onScrollToBottom() {
    }

    protected void onScrollToTop() {
    }
}
