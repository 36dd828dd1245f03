package com.elrera.zone.view

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The loading placeholder of the template lists: a centred spinner.
 */
class ZoneLoadingView(context: Context) : FrameLayout(context) {
    init {
        // The spinner keeps its own size and stays centred whatever size the frame is given.
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
