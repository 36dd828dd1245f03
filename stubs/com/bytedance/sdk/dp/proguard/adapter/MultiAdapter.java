// Stand-in for the Pangle content SDK (not served by any registry): a RecyclerView adapter over a list of items, each drawn by the first ItemView (from
// createItemViews(), called by this constructor) that takes it.
package com.bytedance.sdk.dp.proguard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.proguard.itemview.ItemView;
import com.bytedance.sdk.dp.proguard.itemview.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiAdapter extends RecyclerView.Adapter<ItemViewHolder> implements ItemAdapter {
    protected final Context context;
    private final List<Object> items = new ArrayList<>();
    private final List<ItemView> itemViews;
    private OnItemClickListener listener;

    public MultiAdapter(Context context) {
        this.context = context;
        this.itemViews = createItemViews();
    }

    protected abstract List<ItemView> createItemViews();

    public void setItems(List<?> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<?> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < itemViews.size(); i++) {
            if (itemViews.get(i).isItemType(items.get(position), position)) {
                return i;
            }
        }
        throw new IllegalStateException("no item view for position " + position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemViews.get(viewType).getLayoutId(), parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final Object item = items.get(position);
        itemViews.get(getItemViewType(position)).bindItem(holder, item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, item, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener != null && listener.onItemLongClick(v, item, holder, holder.getAdapterPosition());
            }
        });
    }
}
