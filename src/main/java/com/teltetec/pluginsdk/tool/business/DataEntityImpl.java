package com.teltetec.pluginsdk.tool.business;

import com.common.interactive.tool.mod.IDataEntityDelegator;
import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.ICloudNative;

import java.util.Collections;
import java.util.List;

/**
 * One loaded ad as the plugin sees it: a native ad's texts and images, or a draw ad (which has
 * none). getOriginData gives back the ad object for BusinessImpl's draw calls.
 */
public class DataEntityImpl implements IDataEntityDelegator {
    /**
     * The constructors set at most one of these; the other is always null.
     */
    private final ICloudNative nativeAd;
    private final ICloudDraw drawAd;

    public DataEntityImpl(ICloudNative nativeAd) {
        this.nativeAd = nativeAd;
        this.drawAd = null;
    }

    public DataEntityImpl(ICloudDraw drawAd) {
        this.nativeAd = null;
        this.drawAd = drawAd;
    }

    @Override
    public String getTitle() {
        return nativeAd != null ? nativeAd.getTitle() : null;
    }

    @Override
    public String getDescription() {
        return nativeAd != null ? nativeAd.getDescription() : null;
    }

    @Override
    public List<String> getImageList() {
        List<String> images = nativeAd != null ? nativeAd.getImageList() : null;
        // Never null: a draw ad or a missing list gives an empty list.
        return images != null ? images : Collections.<String>emptyList();
    }

    @Override
    public boolean isVideo() {
        // A draw ad always counts as video; null passed to either constructor leaves both null and
        // gives false.
        return nativeAd != null ? nativeAd.isVideo() : drawAd != null;
    }

    @Override
    public Object getOriginData() {
        return nativeAd != null ? nativeAd : drawAd;
    }
}
