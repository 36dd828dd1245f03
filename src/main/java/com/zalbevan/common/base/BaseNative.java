package com.zalbevan.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudNative;

import java.util.List;

/**
 * Defaults of a native ad for what an ad source does not offer. Interaction types: 1 web page,
 * 2 app download, 3 dial, -1 unknown.
 */
public abstract class BaseNative implements ICloudNative {
    /**
     * The values getInteractionType returns, with -1 meaning unknown. isDownload and isDial
     * compare against these.
     */
    public static final int INTERACTION_BROWSER = 1;
    public static final int INTERACTION_DOWNLOAD = 2;
    public static final int INTERACTION_DIAL = 3;

    @Override
    public List<String> getImageList() {
        return null;
    }

    @Override
    public String getAppIcon() {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public int getImageMode() {
        // -1 means no image mode is known.
        return -1;
    }

    @Override
    public int getInteractionType() {
        // -1 is the unknown type, so isDownload and isDial stay false unless a subclass returns a
        // real type.
        return -1;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public boolean isDownload() {
        // Derived from getInteractionType, so a subclass only needs to override that one.
        return getInteractionType() == INTERACTION_DOWNLOAD;
    }

    @Override
    public boolean isDial() {
        return getInteractionType() == INTERACTION_DIAL;
    }

    @Override
    public String getAdLogo() {
        return null;
    }

    @Override
    public int getClientAdLogoResId() {
        // 0 means no local ad logo resource.
        return 0;
    }

    @Override
    public boolean isAvailable(Context context, long limitTime) {
        // Always usable, whatever the context or limitTime.
        return true;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> views, FrameLayout.LayoutParams layoutParams,
                                           CloudNativeInteractionListener interactionListener) {
    }

    @Override
    public View getVideoView(Context context) {
        return null;
    }

    @Override
    public void setVideoListener(CloudVideoListener videoListener) {
    }

    @Override
    public String getECPMLevel() {
        // An empty string, not null, when no eCPM level is offered.
        return "";
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener downloadListener) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }
}
