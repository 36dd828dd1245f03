// Stand-in for SXVideoEngine (com.shixing.sxvideoengine, not served by any registry): the view a template
// previews in; it hands out the player for a committed template.
package com.shixing.sxvideoengine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SXPlayerSurfaceView extends FrameLayout {

    SXTemplatePlayer.PlayStateListener listener;
    private SXTemplatePlayer player;

    public SXPlayerSurfaceView(Context context) {
        super(context);
    }

    public SXPlayerSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayCallback(SXTemplatePlayer.PlayStateListener listener) {
        this.listener = listener;
    }

    public SXTemplatePlayer setTemplate(SXTemplate template) {
        if (player != null) {
            player.stop();
        }
        player = new SXTemplatePlayer(template, this);
        return player;
    }
}
