package com.galdetix.host.library.upgrade;

import android.content.Context;

import com.galdetix.host.library.imp.IDecryptService;
import com.galdetix.host.library.toolkit.Logger;

import java.io.File;
import java.io.InputStream;

/**
 * A plugin asset is a jar (zip); one that does not start with the zip header is encrypted. This host
 * carries no key for encrypted assets, so their decryption fails and the install reports that no
 * plugin is usable.
 */
public class DefaultDecryptService implements IDecryptService {
    /**
     * The four bytes that open every zip file.
     */
    private static final byte[] ZIP_MAGIC = {0x50, 0x4b, 0x03, 0x04};

    @Override
    public boolean isAssetFileEncrypted(Context context, String assetName) {
        byte[] head = new byte[ZIP_MAGIC.length];
        try (InputStream in = context.getAssets().open(assetName)) {
            int n = in.read(head);
            // A file shorter than the header cannot be a plain jar, so it counts as encrypted.
            if (n < head.length) {
                return true;
            }
        } catch (Exception e) {
            // An asset that cannot be opened or read counts as not encrypted.
            return false;
        }
        for (int i = 0; i < head.length; i++) {
            if (head[i] != ZIP_MAGIC[i]) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean decryptFile(Context context, String assetName, File target) {
        Logger.error("no key to decrypt plugin asset " + assetName);
        // Always false: this host has no key.
        return false;
    }
}
