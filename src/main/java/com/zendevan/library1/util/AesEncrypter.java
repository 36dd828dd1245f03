package com.zendevan.library1.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The user-center reply encoding: the "data" field is Base64 of AES/ECB/PKCS5Padding ciphertext.
 * The key is a setting: the system property "zendevan.aes.key" (UTF-8 text, 16/24/32 bytes).
 */
public class AesEncrypter {
    /**
     * Read once when the class loads, so later changes to the property go unseen unless this field
     * is reassigned.
     */
    public static String key = System.getProperty("zendevan.aes.key", "");

    public static String decrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // The text is Base64-decoded first and then decrypted. A bad key length or bad padding
        // throws to the caller instead of returning null.
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
