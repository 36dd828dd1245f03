package com.galdetix.host.library.toolkit;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encoding of the update-check traffic: the request data is a JSON object, AES-128 (ECB, PKCS5)
 * encrypted under the MD5 of the auth key and Base64-coded; replies come back the same way. The auth
 * key is a setting of the host (sent in the clear as "authkey").
 */
public final class CryptoUtils {
    /**
     * Read on every call, so it must be set before the first encrypt or decrypt. Changing it
     * changes the key for every later call.
     */
    public static String authKey = "";

    private CryptoUtils() {
    }

    private static Cipher cipher(int mode) throws Exception {
        // The MD5 digest is 16 bytes, the key length of AES-128.
        byte[] key = MessageDigest.getInstance("MD5").digest(authKey.getBytes(StandardCharsets.UTF_8));
        // PKCS5 pads to whole 16-byte blocks: for example, 20 bytes of JSON give 32 encrypted
        // bytes.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    /** @return the encoded data, or "" when it cannot be encoded */
    public static String encrypt(Map<String, String> data) {
        try {
            byte[] plain = new JSONObject(data).toString().getBytes(StandardCharsets.UTF_8);
            // NO_WRAP keeps the result on one line, with no line breaks inside the value sent.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain), Base64.NO_WRAP);
        } catch (Exception e) {
            // On failure the caller gets "" and sends empty data.
            e.printStackTrace();
            return "";
        }
    }

    /** @return the decoded text, or "" when the input is not of this encoding */
    public static String decrypt(String data) {
        try {
            // trim drops whitespace around the reply. A wrong key, bad padding or null input all
            // throw and give "".
            byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data.trim(), Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
