package com.galdetix.host.library.imp;

import android.content.Context;

import java.io.File;

/**
 * Turns an encrypted plugin asset into the plugin file.
 */
public interface IDecryptService {
    boolean isAssetFileEncrypted(Context context, String assetName);

    /**
     * Writes the plugin file for the asset to target; the result reports success.
     */
    boolean decryptFile(Context context, String assetName, File target);
}
