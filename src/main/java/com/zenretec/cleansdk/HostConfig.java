package com.zenretec.cleansdk;

import com.melrevik.libclean.utils.AppContextHolder;

/**
 * Address of the server of the H5 cleaning pages: the string settings clean_h5_host and
 * clean_h5_test_host.
 */
public final class HostConfig {
    private HostConfig() {
    }

    public static String getHost(boolean test) {
        // true picks the test host. The value is read from resources on every call.
        return AppContextHolder.getContext().getString(test ? R.string.clean_h5_test_host : R.string.clean_h5_host);
    }
}
