package com.zalbevan.gdt.core;

import com.zalbevan.common.base.BaseNative;
import com.zalbevan.protocol.core.SdkChannel;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

/**
 * One GDT native ad as a cloud native ad.
 */
public class NativeAdWrapper extends BaseNative {
    private NativeUnifiedADData adData;
    private int autoPlayPolicy;

    /**
     * The wrapped ad may be null. Every getter then returns null, -1 or "" instead of throwing.
     */
    public NativeAdWrapper(NativeUnifiedADData adData) {
        this.adData = adData;
    }

    public void setAutoPlayPolicy(int autoPlayPolicy) {
        this.autoPlayPolicy = autoPlayPolicy;
    }

    @Override
    public String getTitle() {
        return adData != null ? adData.getTitle() : null;
    }

    @Override
    public String getDescription() {
        return adData != null ? adData.getDesc() : null;
    }

    @Override
    public String getAppIcon() {
        return adData != null ? adData.getIconUrl() : null;
    }

    @Override
    public List<String> getImageList() {
        return adData != null ? adData.getImgList() : null;
    }

    @Override
    public int getInteractionType() {
        // -1 means no known interaction type, as distinct from download or browser.
        if (adData == null) {
            return -1;
        }
        return adData.isAppAd() ? INTERACTION_DOWNLOAD : INTERACTION_BROWSER;
    }

    @Override
    public String getECPMLevel() {
        return adData != null ? adData.getECPMLevel() : "";
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.GDT;
    }

    @Override
    public void resume() {
        if (adData != null) {
            adData.resume();
        }
    }

    @Override
    public void destroy() {
        if (adData != null) {
            // Clearing the reference makes a second destroy, and any later getter or resume, a
            // no-op.
            adData.destroy();
            adData = null;
        }
    }
}
