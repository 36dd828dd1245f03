package com.mellaro.base.net.common;

import android.text.TextUtils;

import kotlin.Pair;

/**
 * Common request parameters.
 */
public class RequestCommonParam {

    /**
     * Checked in this order, and the first property that has a value names the ROM.
     */
    private static final String[][] ROMS = {
            {"MIUI", "ro.miui.ui.version.name"},
            {"EMUI", "ro.build.version.emui"},
            {"ColorOS", "ro.build.version.opporom"},
            {"Funtouch", "ro.vivo.os.version"},
    };

    /** The vendor ROM's (name, version) from the system properties, or null for other systems. */
    public static Pair<String, String> getRomInfo() {
        for (String[] rom : ROMS) {
            // SystemProperties.get returns an empty string for a missing key, hence the empty
            // check.
            String version = systemProperty(rom[1]);
            if (!TextUtils.isEmpty(version)) {
                return new Pair<>(rom[0], version);
            }
        }
        return null;
    }

    private static String systemProperty(String key) {
        try {
            // SystemProperties is a hidden API, so it is reached by reflection, and any failure
            // reads as no value.
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
