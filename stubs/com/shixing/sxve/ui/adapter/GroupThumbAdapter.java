// Stand-in for the SXVideoEngine UI kit (com.shixing.sxve, not served by any registry): the strip of asset-group
// thumbnails (one numbered tile per group); a tap selects the group and tells the listener.
package com.shixing.sxve.ui.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shixing.sxve.ui.model.TemplateModel;

public class GroupThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private int count;
    private int selected = -1;
    private OnItemSelectedListener listener;

    public void setData(TemplateModel model) {
        count = model == null ? 0 : model.groupCount;
        selected = -1;
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void resetSelection() {
        selected = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tile = new TextView(parent.getContext());
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        tile.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        tile.setGravity(Gravity.CENTER);
        tile.setTextColor(Color.WHITE);
        return new RecyclerView.ViewHolder(tile) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView tile = (TextView) holder.itemView;
        tile.setText(String.valueOf(position + 1));
        tile.setBackgroundColor(position == selected ? Color.GRAY : Color.DKGRAY);
        tile.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            selected = pos;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemSelected(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
