package com.mellaro.video.ui.editor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the editor's horizontal strip of group thumbnails: 12dp before the first, 8dp between, 12dp after
 * the last.
 */
public class ZoneGroupThumbDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Each inner side gets 4dp, so neighbours end up 8dp apart. At density 2 the first item's
        // left side is 24px.
        outRect.left = (int) ((position == 0 ? 12 : 4) * density);
        // A single item gets 12dp on both sides.
        outRect.right = (int) ((position == count - 1 ? 12 : 4) * density);
    }
}
