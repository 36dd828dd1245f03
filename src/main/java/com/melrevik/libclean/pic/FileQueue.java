package com.melrevik.libclean.pic;

import java.io.File;
import java.util.ArrayDeque;

/**
 * A thread-safe queue of files (directories) waiting to be scanned.
 */
public class FileQueue {
    private final ArrayDeque<File> queue = new ArrayDeque<>();

    public synchronized void add(File file) {
        if (file != null) {
            queue.add(file);
        }
    }

    /**
     * Null when empty. Check the result instead of calling isEmpty first, since another thread can
     * take the last file between the two calls.
     */
    public synchronized File poll() {
        return queue.poll();
    }

    public synchronized boolean isEmpty() {
        return queue.isEmpty();
    }

    public synchronized void clear() {
        queue.clear();
    }
}
