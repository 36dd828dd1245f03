package com.zenretec.cleansdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * The page's WebView, able to show one native view (the ad) over the page content. The overlay
 * scrolls with the page, or stays in place when pinned.
 */
@SuppressWarnings("deprecation")
public class ScrollerWebView extends BridgeWebView {
    private View overlayView;
    private int overlayTop;
    private boolean pinned;

    public ScrollerWebView(Context context) {
        super(context);
    }

    public ScrollerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows view over the page at top (px from the page top), between marginLeft and marginRight
     * inside width; height 0 wraps the view's content.
     */
    public void addOverlayView(View view, int marginLeft, int marginRight, int top, int width, int height, boolean pin) {
        // Only one overlay exists at a time. The old one is detached first, so a null view just
        // clears it.
        removeOverlayView();
        if (view == null) {
            return;
        }
        overlayView = view;
        overlayTop = top;
        pinned = pin;
        // The width fits between the margins and never goes below zero. Width 300 with margins 20
        // and 30 gives 250.
        int w = Math.max(0, width - marginLeft - marginRight);
        int h = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(view, new AbsoluteLayout.LayoutParams(w, h, marginLeft, top));
    }

    public void removeOverlayView() {
        if (overlayView != null) {
            removeView(overlayView);
            overlayView = null;
        }
    }

    public View getOverlayView() {
        return overlayView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (overlayView != null && pinned) {
            // Pinned overlays are shifted by the scroll offset, which cancels the page scroll and
            // keeps them in place on screen. Unpinned ones scroll with the content.
            overlayView.setTranslationY(t);
        }
    }
}
