package com.melrevik.libclean.pic.similar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.melrevik.libclean.executor.BackgroundExecutor;
import com.melrevik.libclean.pic.PicUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds groups of similar pictures among the camera and picture folders: each picture gets a
 * difference hash of a 9x8 grey thumbnail, and pictures whose hashes differ in at most
 * MAX_DISTANCE bits form a group.
 */
public class JunkSimilarPicManage {
    /**
     * Hashes 6 bits apart are similar, 7 bits apart are not; 6 of 64 bits is about 9%.
     */
    private static final int MAX_DISTANCE = 6;
    private static final String[] PIC_DIRS = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES};
    private static final JunkSimilarPicManage INSTANCE = new JunkSimilarPicManage();

    public interface Callback {
        void onUpdate(List<SimilarPicBO> list, SimilarPicBO bo);

        void onFinish();
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private boolean running;

    public static JunkSimilarPicManage getInstance() {
        return INSTANCE;
    }

    public synchronized void addCallback(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * A second start while running is ignored. A callback it added still gets that scan's updates
     * and finish.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        BackgroundExecutor.execute(this::run);
    }

    /**
     * A copy is taken under the lock, so callbacks run without holding it and may add callbacks
     * themselves.
     */
    private synchronized List<Callback> callbacks() {
        return new ArrayList<>(callbacks);
    }

    private void run() {
        List<BitmapBO> pics = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        for (String dir : PIC_DIRS) {
            collect(new File(root, dir), pics);
        }
        // Oldest first, so each group starts with its oldest picture, the one SimilarPicBO keeps.
        Collections.sort(pics, (a, b) -> Long.compare(a.modifiedTime, b.modifiedTime));
        List<SimilarPicBO> groups = new ArrayList<>();
        boolean[] used = new boolean[pics.size()];
        for (int i = 0; i < pics.size(); i++) {
            if (used[i]) {
                continue;
            }
            SimilarPicBO group = new SimilarPicBO();
            group.add(pics.get(i));
            for (int j = i + 1; j < pics.size(); j++) {
                // Each picture is compared only with the group's first, so two members can be up
                // to 12 bits apart.
                if (!used[j] && Long.bitCount(pics.get(i).hash ^ pics.get(j).hash) <= MAX_DISTANCE) {
                    used[j] = true;
                    group.add(pics.get(j));
                }
            }
            if (group.getSamePicsSize() > 1) {
                groups.add(group);
                for (Callback c : callbacks()) {
                    // Each update gets a copy of all groups so far, plus the new group.
                    c.onUpdate(new ArrayList<>(groups), group);
                }
            }
        }
        List<Callback> done;
        synchronized (this) {
            running = false;
            done = new ArrayList<>(callbacks);
            // Callbacks are dropped after onFinish, so the next start needs them added again.
            callbacks.clear();
        }
        for (Callback c : done) {
            c.onFinish();
        }
    }

    private void collect(File dir, List<BitmapBO> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, out);
            } else if (f.length() > 0 && PicUtils.getTypeByExtension(f.getName()) == PicUtils.TYPE_IMAGE) {
                Long hash = hash(f);
                if (hash != null) {
                    out.add(new BitmapBO(f.getAbsolutePath(), f.lastModified(), f.length(), hash));
                }
            }
        }
    }

    private static Long hash(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at 1/8 of the width and height, which is 1/64 of the pixels and enough for a 9x8
        // thumbnail.
        options.inSampleSize = 8;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 9, 8, true);
        long hash = 0;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                // A bit is 1 when a pixel is brighter than its right neighbour. 8 rows of 8
                // comparisons fill 64 bits, with the top-left pair in the highest bit.
                hash = (hash << 1) | (grey(small.getPixel(x, y)) > grey(small.getPixel(x + 1, y)) ? 1 : 0);
            }
        }
        return hash;
    }

    private static int grey(int color) {
        // The weights sum to 100, so white (255, 255, 255) gives 255 and black gives 0.
        return (Color.red(color) * 30 + Color.green(color) * 59 + Color.blue(color) * 11) / 100;
    }
}
