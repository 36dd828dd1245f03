// Stand-in for VasDolly's channel helper (com.leon.channel:helper; not served by any registry): reads the
// channel written into the installed APK's ZIP comment as [channel UTF-8][length, 2 bytes little-endian][magic],
// and answers the given default when the APK carries none.
package com.leon.channel.helper;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public class ChannelReaderUtil {
    private static final byte[] MAGIC = "ltlovezh".getBytes(StandardCharsets.US_ASCII);

    public static String getChannel(Context context, String defaultChannel) {
        String channel = context == null ? null : readChannel(new File(context.getApplicationInfo().sourceDir));
        return channel == null || channel.isEmpty() ? defaultChannel : channel;
    }

    /**
     * Only the ZIP comment (V1) is read here, whereas VasDolly's helper also reads a channel kept
     * in the APK Signing Block (V2).
     */
    static String readChannel(File apk) {
        if (apk == null || !apk.isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            // end-of-central-directory record: 22 bytes, then the comment (at most 65535 bytes)
            for (long eocd = length - 22; eocd >= Math.max(0, length - 22 - 0xFFFF); eocd--) {
                file.seek(eocd);
                if (Integer.reverseBytes(file.readInt()) != 0x06054b50) {
                    continue;
                }
                file.seek(eocd + 20);
                int commentLength = Short.reverseBytes(file.readShort()) & 0xFFFF;
                if (commentLength < MAGIC.length + 2 || eocd + 22 + commentLength != length) {
                    return null;
                }
                byte[] comment = new byte[commentLength];
                file.readFully(comment);
                int magicAt = commentLength - MAGIC.length;
                for (int i = 0; i < MAGIC.length; i++) {
                    if (comment[magicAt + i] != MAGIC[i]) {
                        return null;
                    }
                }
                int channelLength = (comment[magicAt - 2] & 0xFF) | ((comment[magicAt - 1] & 0xFF) << 8);
                if (channelLength > magicAt - 2) {
                    return null;
                }
                return new String(comment, magicAt - 2 - channelLength, channelLength, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
