package com.melrevik.libclean.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class KeyUtils {
    private KeyUtils() {
    }

    /** MD5 of the text, in lower-case hex: a stable id for an item. */
    public static String createKey(String text) {
        try {
            // A null text is hashed as "null" through String.valueOf.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask keeps each byte positive, so each prints as two digits and the key is
                // 32 characters long.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 is unavailable, this decimal hashCode is used instead; it has a different
            // form from the hex key.
            return String.valueOf(String.valueOf(text).hashCode());
        }
    }
}
