package com.mellaro.media.picker;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellaro.media.ui.MediaImageLoader;
import com.shixing.sxve.ui.model.ReplaceData;

/**
 * One slot of the picker's bottom strip: the picked file's thumbnail, a frame when it is the current slot and
 * a delete mark while it holds a file.
 */
public class BottomMenuViewHolder extends RecyclerView.ViewHolder {

    private final ImageView thumb;
    public final View deleteView;
    private final int size;
    private ReplaceData data;
    private boolean selAnim;

    /**
     * Private; holders are built only by create.
     */
    private BottomMenuViewHolder(FrameLayout itemView, ImageView thumb, View deleteView, int size) {
        super(itemView);
        this.thumb = thumb;
        this.deleteView = deleteView;
        this.size = size;
    }

    /**
     * The whole slot is built in code. At density 3 it is 192px square, with 12px side margins and
     * 6px padding; the frame color shows through that padding as the border.
     */
    public static BottomMenuViewHolder create(ViewGroup parent) {
        float density = parent.getResources().getDisplayMetrics().density;
        // This full slot size, padding included, is the size requested for the thumbnail.
        int size = (int) (64 * density);
        FrameLayout root = new FrameLayout(parent.getContext());
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
        root.setLayoutParams(lp);
        int pad = (int) (2 * density);
        root.setPadding(pad, pad, pad, pad);
        ImageView thumb = new ImageView(parent.getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView delete = new TextView(parent.getContext());
        delete.setText("\u00d7");
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        int mark = (int) (18 * density);
        // Added after the thumbnail, so the 18dp mark draws on top of it in the top end corner.
        root.addView(delete, new FrameLayout.LayoutParams(mark, mark, Gravity.TOP | Gravity.END));
        return new BottomMenuViewHolder(root, thumb, delete, size);
    }

    /**
     * selAnim is only stored here, for canSelect. A slot with null data or an empty path counts as
     * empty: no delete mark and a dark gray box.
     */
    public void bind(ReplaceData data, boolean current, boolean selAnim) {
        this.data = data;
        this.selAnim = selAnim;
        boolean filled = data != null && !TextUtils.isEmpty(data.path);
        itemView.setBackgroundColor(current ? Color.WHITE : Color.TRANSPARENT);
        deleteView.setVisibility(filled ? View.VISIBLE : View.GONE);
        if (filled) {
            MediaImageLoader.loadThumbnail(thumb, data.path, size);
        } else {
            // Clears any image left from an earlier bind of this reused holder.
            thumb.setImageDrawable(null);
            thumb.setBackgroundColor(Color.DKGRAY);
        }
    }

    /** Marks the tapped slot while its tap is handled. */
    public void onClick(View view) {
        view.setSelected(true);
    }

    /** A slot can be chosen when it holds a file and is not in the middle of its pick animation. */
    public boolean canSelect() {
        return data != null && !TextUtils.isEmpty(data.path) && !selAnim;
    }
}
