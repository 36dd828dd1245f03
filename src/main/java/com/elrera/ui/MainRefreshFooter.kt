package com.elrera.ui

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * The list footer of the main screens: one line telling "pull up", "loading" or "no more".
 */
class MainRefreshFooter(context: Context) : SimpleComponent(context, null, 0), RefreshFooter {
    private val textView = TextView(context)
    private var noMoreData = false

    init {
        textView.gravity = Gravity.CENTER
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        textView.setPadding(0, padding, 0, padding)
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        textView.text = "上拉加载更多"
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (noMoreData) return
        textView.text = when (newState) {
            RefreshState.Loading, RefreshState.LoadReleased -> "正在加载…"
            RefreshState.ReleaseToLoad -> "释放加载更多"
            else -> "上拉加载更多"
        }
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        textView.text = if (noMoreData) "没有更多了" else "上拉加载更多"
        return true
    }
}
