// Stand-in for SXVideoEngine (com.shixing.sxvideoengine, not served by any registry): render progress callbacks.
package com.shixing.sxvideoengine;

public interface SXRenderListener {
    void onStart();

    void onUpdate(int progress);

    void onFinish(boolean success, String msg);

    void onCancel();
}
