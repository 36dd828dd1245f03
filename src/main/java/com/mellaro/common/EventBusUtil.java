package com.mellaro.common;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's EventBus front: register only once per subscriber, unregister only when registered.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            // EventBus throws when a subscriber registers twice, hence the check.
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        if (event != null) {
            // Null events are dropped, because EventBus cannot post null.
            EventBus.getDefault().post(event);
        }
    }
}
