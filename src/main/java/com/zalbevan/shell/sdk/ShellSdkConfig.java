package com.zalbevan.shell.sdk;

import com.zalbevan.shell.ShellConfig;

import java.util.Collections;
import java.util.List;

/**
 * Read access to the loaded shell config.
 */
public final class ShellSdkConfig {
    private static volatile ShellConfig sConfig;

    private ShellSdkConfig() {
    }

    public static void setConfig(ShellConfig config) {
        sConfig = config;
    }

    /** Activities (class names) on whose return no hot-start splash is shown. */
    public static List<String> getHotLaunchWhiteList() {
        // Read once into a local so that a concurrent setConfig can't swap it between the check
        // and the call. With no config yet, the list is empty.
        ShellConfig config = sConfig;
        return config == null ? Collections.<String>emptyList() : config.getHotLaunchWhiteList();
    }
}
