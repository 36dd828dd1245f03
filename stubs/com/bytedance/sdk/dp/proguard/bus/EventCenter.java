// Stand-in for the Pangle content SDK (not served by any registry): in-process event bus; post() hands the event to every registered listener.
package com.bytedance.sdk.dp.proguard.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventCenter {
    public interface Listener {
        void onEvent(Object event);
    }

    private static final EventCenter INSTANCE = new EventCenter();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void register(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void post(Object event) {
        for (Listener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
