package com.elrera.change.utils

import android.util.Base64
import java.io.File

class ImageUtils {
    companion object {
        /** The file's bytes as base64 (no line breaks); "" when it can't be read. */
        fun fileToBase64(path: String?): String {
            if (path.isNullOrEmpty()) return ""
            // Reads the whole file into memory. Any failure, such as a missing file, gives "".
            return try {
                Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)
            } catch (e: Exception) {
                ""
            }
        }
    }
}
