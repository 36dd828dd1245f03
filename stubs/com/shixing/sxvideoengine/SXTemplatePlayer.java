// Stand-in for SXVideoEngine (com.shixing.sxvideoengine, not served by any registry): a preview player that
// steps through the template's frames at its fps on the main looper and reports the frame as progress.
package com.shixing.sxvideoengine;

import android.os.Handler;
import android.os.Looper;

public class SXTemplatePlayer {

    public interface PlayStateListener {
        void onProgressChanged(int progress);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SXTemplate template;
    private final SXPlayerSurfaceView view;
    private boolean playing;
    private int frame;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            frame++;
            PlayStateListener listener = view.listener;
            if (listener != null) {
                listener.onProgressChanged(frame);
            }
            if (frame >= template.realDuration()) {
                playing = false;
                frame = 0;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            handler.postDelayed(this, 1000L / Math.max(1, template.fps));
        }
    };

    SXTemplatePlayer(SXTemplate template, SXPlayerSurfaceView view) {
        this.template = template;
        this.view = view;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (!template.isCommitted() || playing) {
            return;
        }
        playing = true;
        handler.postDelayed(tick, 1000L / Math.max(1, template.fps));
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        pause();
        frame = 0;
    }

    public void seek(int frame) {
        this.frame = Math.max(0, Math.min(frame, template.realDuration()));
    }
}
