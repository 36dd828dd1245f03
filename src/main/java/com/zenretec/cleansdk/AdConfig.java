package com.zenretec.cleansdk;

import com.melrevik.libclean.utils.AppContextHolder;

/**
 * The ad slot of the cleaning page: the string setting clean_ad_id (empty: no ad).
 */
public final class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public String getAdId() {
        // Read from resources on each call, which needs AppContextHolder's context to be set
        // first.
        return AppContextHolder.getContext().getString(R.string.clean_ad_id);
    }
}
