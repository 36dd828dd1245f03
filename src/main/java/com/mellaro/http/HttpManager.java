package com.mellaro.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Keeps running requests by tag so that a screen can cancel its own: observers add themselves
 * when subscribed and remove themselves when done.
 */
public class HttpManager {

    private static final HttpManager INSTANCE = new HttpManager();

    private final Map<String, List<Disposable>> requests = new HashMap<>();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null tag or disposable is ignored. A tag's list is made on its first add, and the same
     * disposable can be listed twice.
     */
    public synchronized void add(String tag, Disposable disposable) {
        if (tag == null || disposable == null) {
            return;
        }
        List<Disposable> list = requests.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            requests.put(tag, list);
        }
        list.add(disposable);
    }

    /**
     * An unknown tag does nothing. A tag's entry is dropped once its list is empty, so the map
     * never keeps empty lists.
     */
    public synchronized void remove(String tag, Disposable disposable) {
        List<Disposable> list = requests.get(tag);
        if (list != null) {
            list.remove(disposable);
            if (list.isEmpty()) {
                requests.remove(tag);
            }
        }
    }

    /** Disposes every request under the tag. */
    public void cancelByTag(String tag) {
        List<Disposable> list;
        // The list is taken out under the lock and disposed after it is released; a later add for
        // the same tag starts a new list.
        synchronized (this) {
            list = requests.remove(tag);
        }
        if (list != null) {
            for (Disposable disposable : list) {
                disposable.dispose();
            }
        }
    }
}
