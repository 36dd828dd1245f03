// Stand-in for the Tencent GDT ad SDK (not served by any registry): one native ad's material.
package com.qq.e.ads.nativ;

import java.util.Collections;
import java.util.List;

public class NativeUnifiedADData {
    private final String title;
    private final String desc;
    private boolean destroyed;

    public NativeUnifiedADData(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return destroyed ? null : title;
    }

    public String getDesc() {
        return destroyed ? null : desc;
    }

    /**
     * Always empty here, unlike the SDK's real material.
     */
    public String getIconUrl() {
        return "";
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public boolean isAppAd() {
        return false;
    }

    public String getECPMLevel() {
        return "";
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
