package com.galdetix.host.library.toolkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 digests, as lower-case hex.
 */
public final class HashUtils {
    private HashUtils() {
    }

    /** The device id as sent to the update server: its MD5. */
    public static String encodeUniDevice(String deviceId) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // String.valueOf hashes a null id as the text "null".
            return hex(md.digest(String.valueOf(deviceId).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /** @return the file's MD5, or null when it cannot be read */
    public static String fileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Read in 8 KiB chunks, so a large file is never held whole in memory.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            return hex(md.digest());
        } catch (Exception e) {
            // An unreadable or missing file gives null, unlike encodeUniDevice, which gives "".
            return null;
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // A negative byte prints as its unsigned value (0xff gives "ff"), so an MD5 digest
            // always gives 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
