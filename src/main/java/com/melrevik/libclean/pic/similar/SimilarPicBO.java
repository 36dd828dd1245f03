package com.melrevik.libclean.pic.similar;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of similar pictures; the first one is kept, the others can be cleaned.
 */
public class SimilarPicBO {
    private final List<BitmapBO> samePics = new ArrayList<>();

    /**
     * Package-private, so only JunkSimilarPicManage builds groups.
     */
    void add(BitmapBO pic) {
        samePics.add(pic);
    }

    public List<BitmapBO> getSamePics() {
        return samePics;
    }

    public int getSamePicsSize() {
        return samePics.size();
    }

    /** Bytes taken by the pictures after the first. */
    public long getSimilarPicSize() {
        long size = 0;
        // Starts at 1 because the first picture is kept. Sizes of 3, 2 and 2 MB give 4 MB.
        for (int i = 1; i < samePics.size(); i++) {
            size += samePics.get(i).size;
        }
        return size;
    }
}
