package com.teltetec.apkparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltetec.apkparser.model.AndroidComponent;
import com.teltetec.apkparser.model.AndroidManifest;
import com.teltetec.apkparser.model.IntentFilter;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Reads the receivers of a plugin APK whose binary manifest the test writes in the AXML format
 * (UTF-16 string pool, resource map for android:name/scheme/host/port, element chunks).
 */
public class ApkParserTest {

    /** Minimal AXML writer. */
    static class Axml {
        /**
         * The first four pool strings line up with the four resource ids, so only the attributes
         * name, scheme, host and port carry an id. Strings added later have none.
         */
        final List<String> strings = new ArrayList<>(Arrays.asList("name", "scheme", "host", "port"));
        final int[] resIds = {0x01010003, 0x01010027, 0x01010028, 0x01010029};
        final ByteArrayOutputStream body = new ByteArrayOutputStream();

        /**
         * Returns the pool index of s and appends it on first use. Indexes stay stable because
         * strings are only ever appended.
         */
        int idx(String s) {
            int i = strings.indexOf(s);
            if (i < 0) {
                strings.add(s);
                i = strings.size() - 1;
            }
            return i;
        }

        static ByteBuffer buf(int size) {
            return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        }

        Axml start(String tag, String... attrs) {
            int n = attrs.length / 2;
            // A 16-byte chunk header and 20 fixed element bytes, then 20 bytes per attribute: one
            // attribute gives 56 bytes.
            ByteBuffer b = buf(36 + 20 * n);
            b.putShort((short) 0x0102).putShort((short) 16).putInt(36 + 20 * n).putInt(1).putInt(-1);
            b.putInt(-1).putInt(idx(tag)).putShort((short) 20).putShort((short) 20).putShort((short) n)
                    .putShort((short) 0).putShort((short) 0).putShort((short) 0);
            // attrs alternate name and value. Each value's string index is stored both as the raw
            // value and in the typed value.
            for (int i = 0; i < n; i++) {
                int value = idx(attrs[2 * i + 1]);
                b.putInt(-1).putInt(idx(attrs[2 * i])).putInt(value)
                        .putShort((short) 8).put((byte) 0).put((byte) 3).putInt(value);
            }
            body.write(b.array(), 0, b.capacity());
            return this;
        }

        Axml end(String tag) {
            // End elements carry no attributes, so they are a fixed 24 bytes.
            ByteBuffer b = buf(24);
            b.putShort((short) 0x0103).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(idx(tag));
            body.write(b.array(), 0, 24);
            return this;
        }

        byte[] bytes() {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            int[] offsets = new int[strings.size()];
            for (int i = 0; i < strings.size(); i++) {
                offsets[i] = data.size();
                String s = strings.get(i);
                // Each entry is a 16-bit length, the UTF-16 chars and a 16-bit terminator: "name"
                // takes 2 + 8 + 2 = 12 bytes.
                ByteBuffer b = buf(4 + 2 * s.length());
                b.putShort((short) s.length());
                for (char c : s.toCharArray()) {
                    b.putChar(c);
                }
                b.putShort((short) 0);
                data.write(b.array(), 0, b.capacity());
            }
            // The string data is padded to a 4-byte boundary so the chunks after the pool stay
            // aligned.
            while (data.size() % 4 != 0) {
                data.write(0);
            }
            // A 28-byte pool header and one 4-byte offset per string come before the data. The
            // header's strings-start field holds the same 28 + 4 * count.
            int poolSize = 28 + 4 * strings.size() + data.size();
            ByteBuffer pool = buf(poolSize);
            pool.putShort((short) 1).putShort((short) 28).putInt(poolSize).putInt(strings.size()).putInt(0)
                    .putInt(0).putInt(28 + 4 * strings.size()).putInt(0);
            for (int o : offsets) {
                pool.putInt(o);
            }
            pool.put(data.toByteArray());
            ByteBuffer map = buf(8 + 4 * resIds.length);
            map.putShort((short) 0x0180).putShort((short) 8).putInt(map.capacity());
            for (int id : resIds) {
                map.putInt(id);
            }
            // The 8-byte document header's size covers itself, the pool, the resource map and
            // every element chunk.
            int total = 8 + poolSize + map.capacity() + body.size();
            ByteBuffer out = buf(total);
            out.putShort((short) 3).putShort((short) 8).putInt(total).put(pool.array()).put(map.array()).put(body.toByteArray());
            return out.array();
        }
    }

    @Test
    public void readsReceiversWithTheirIntentFilters() throws Exception {
        Axml x = new Axml();
        // the pool must hold every string before the element chunks refer to it by index
        x.start("manifest", "package", "com.plugin")
                .start("application")
                .start("activity", "name", ".MainActivity").end("activity")
                .start("receiver", "name", ".PushReceiver")
                .start("intent-filter")
                .start("action", "name", "com.plugin.PUSH").end("action")
                .start("category", "name", "android.intent.category.DEFAULT").end("category")
                .start("data", "scheme", "news", "host", "h.example", "port", "8080").end("data")
                .end("intent-filter")
                .end("receiver")
                .start("receiver", "name", "Other").end("receiver")
                .end("application").end("manifest");
        File apk = File.createTempFile("plugin", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(x.bytes());
            zip.closeEntry();
        }

        ApkParser parser = ApkParser.create(apk.getAbsolutePath());
        AndroidManifest manifest = parser.getAndroidManifest();
        // The manifest is read before the parser is closed.
        parser.close();

        assertEquals("com.plugin", manifest.packageName);
        // Only receivers are listed here; the activity is not among them.
        assertEquals(2, manifest.receivers.size());
        AndroidComponent push = manifest.receivers.get(0);
        // The leading-dot name is resolved against the package. The bare name Other is resolved
        // the same way below.
        assertEquals("com.plugin.PushReceiver", push.name);
        IntentFilter filter = push.intentFilters.get(0);
        assertEquals(Arrays.asList("com.plugin.PUSH"), filter.actions);
        assertEquals(Arrays.asList("android.intent.category.DEFAULT"), filter.categories);
        assertEquals("news", filter.dataList.get(0).scheme);
        assertEquals("h.example", filter.dataList.get(0).host);
        assertEquals("8080", filter.dataList.get(0).port);
        assertEquals("com.plugin.Other", manifest.receivers.get(1).name);
        // A receiver with no intent-filter children gives an empty list, not null.
        assertTrue(manifest.receivers.get(1).intentFilters.isEmpty());
    }
}
