// Stand-in for the Pangle content SDK (not served by any registry): a vertical pull-to-refresh / pull-to-load container: pulling down at the top of its content
// shows the refresh view and calls onRefresh, pulling up at the bottom shows the load view and calls onLoad.
package com.bytedance.sdk.dp.core.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class DPRefreshLayout extends LinearLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private View refreshView;
    private View loadView;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public DPRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setRefreshView(View view) {
        if (refreshView != null) {
            removeView(refreshView);
        }
        refreshView = view;
        addView(view, 0);
        view.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void setLoadView(View view) {
        if (loadView != null) {
            removeView(loadView);
        }
        loadView = view;
        addView(view);
        view.setVisibility(loading ? VISIBLE : GONE);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshView != null) {
            refreshView.setVisibility(refreshing ? VISIBLE : GONE);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loadView != null) {
            loadView.setVisibility(loading ? VISIBLE : GONE);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != refreshView && child != loadView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View content = content();
            if (dy > touchSlop && refreshListener != null && !refreshing
                    && (content == null || !content.canScrollVertically(-1))) {
                return true;
            }
            return dy < -touchSlop && loadListener != null && !loading
                    && (content == null || !content.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && refreshListener != null && !refreshing) {
                setRefreshing(true);
                refreshListener.onRefresh();
            } else if (dy < -touchSlop && loadListener != null && !loading) {
                setLoading(true);
                loadListener.onLoad();
            }
        }
        return true;
    }
}
