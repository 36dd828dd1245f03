// Stand-in for the CSJ (Pangle) ad SDK in its com.bykv.vk.openvk flavour (not served by any registry): a blank feed ad; it has no video, so its video listener never fires.
package com.bykv.vk.openvk;

import android.content.Context;

public class TTVfObject extends TTNtObject {
    TTVfObject(Context context) {
        super(context);
    }

    public void setVideoListener(VideoVfListener listener) {
    }

    public interface VideoVfListener {
        void onVideoLoad(TTVfObject ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoStartPlay(TTVfObject ad);

        void onVideoPaused(TTVfObject ad);

        void onVideoContinuePlay(TTVfObject ad);

        void onProgressUpdate(long current, long duration);

        void onVideoComplete(TTVfObject ad);
    }
}
