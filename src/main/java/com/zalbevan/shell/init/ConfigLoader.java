package com.zalbevan.shell.init;

import android.app.Application;

import com.zalbevan.shell.ShellConfig;
import com.zalbevan.shell.log.ShellLogger;
import com.zalbevan.shell.sdk.ShellSdkConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the ad shell's config file from the app's assets.
 */
public final class ConfigLoader {
    public static final String CONFIG_FILE = "cloud_ad_config.json";

    private ConfigLoader() {
    }

    /** @return the config, or null when the file is missing or not JSON */
    public static ShellConfig load(Application app, String channel) {
        // The file is read whole before parsing. A missing file, a read error or bad JSON all end
        // in the catch and give null.
        try (InputStream in = app.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            ShellConfig config = new ShellConfig(new JSONObject(out.toString(StandardCharsets.UTF_8.name())), channel);
            // Only a parsed config is published to ShellSdkConfig. On failure any earlier one
            // stays.
            ShellSdkConfig.setConfig(config);
            return config;
        } catch (Exception e) {
            ShellLogger.error("config " + CONFIG_FILE + " not loaded: " + e);
            return null;
        }
    }
}
