package com.zalbevan.shell;

import com.zalbevan.protocol.IBizHostBridge;

/**
 * The host bridge handed to the ad plugin: the shell config and the host options.
 */
public class ShellHostBridge implements IBizHostBridge {
    private final ShellConfig config;

    public ShellHostBridge(ShellConfig config) {
        this.config = config;
    }

    public ShellConfig getConfig() {
        return config;
    }

    @Override
    public boolean getOption(String key) {
        // Reads the live options, so a value set after install is seen on the next call.
        return ShellSettings.getOption(key);
    }
}
