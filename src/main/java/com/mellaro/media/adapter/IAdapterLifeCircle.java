package com.mellaro.media.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The picker screen as SelectMenuAdapter needs it: makes the slot holders and hears about slots emptied and
 * picks refused.
 */
public interface IAdapterLifeCircle {

    /** A file left every slot; the picker unmarks it. */
    void cancelSelectMedia(String path);

    /**
     * Shown when the adapter refuses a pick; the adapter supplies the text.
     */
    void showTipsDialog(String message);

    /**
     * Makes the holders for the adapter's slot strip.
     */
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
