// Stand-in for the Pangle content SDK (not served by any registry): an ad slot request (code id, owner, category, size, type), built fluently.
package com.bytedance.sdk.dp.proguard.ad;

public class AdRequest {
    private String codeId;
    private int ownerHash;
    private String category;
    private int width;
    private int height;
    private int adType;

    public static AdRequest create() {
        return new AdRequest();
    }

    public AdRequest codeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public AdRequest ownerHash(int ownerHash) {
        this.ownerHash = ownerHash;
        return this;
    }

    public AdRequest category(String category) {
        this.category = category;
        return this;
    }

    public AdRequest width(int width) {
        this.width = width;
        return this;
    }

    public AdRequest height(int height) {
        this.height = height;
        return this;
    }

    public AdRequest adType(int adType) {
        this.adType = adType;
        return this;
    }

    public int getOwnerHash() {
        return ownerHash;
    }
}
