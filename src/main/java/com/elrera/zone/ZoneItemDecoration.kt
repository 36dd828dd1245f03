package com.elrera.zone

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps (space px) around the cells of a grid with spanCount columns.
 */
class ZoneItemDecoration(private val space: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // Example with space 30 and spanCount 3: column 0 gets 30/10, column 1 gets 20/20, column
        // 2 gets 10/30. Each inner gap sums to 30.
        outRect.left = space - column * space / spanCount
        outRect.right = (column + 1) * space / spanCount
        outRect.bottom = space
        // Only the first row gets a top gap; the other rows rely on the bottom gap of the row
        // above.
        if (position < spanCount) outRect.top = space
    }
}
