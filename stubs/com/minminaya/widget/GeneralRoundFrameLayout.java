// Stand-in for GeneralRoundLayout (com.github.minminaya:GenaralRoundLayout, a JitPack build; not served by the
// registries here): a FrameLayout whose content is clipped to its outline (rounded when a rounded background is set).
package com.minminaya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GeneralRoundFrameLayout extends FrameLayout {
    public GeneralRoundFrameLayout(Context context) {
        this(context, null);
    }

    public GeneralRoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToOutline(true);
    }
}
