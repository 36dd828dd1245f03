package com.melrevik.libclean.utils.statistic;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the library's statistics events: each is logged and kept in a bounded in-memory list
 * that the host can read and send with its own reporter.
 */
public final class StatisticsManager {
    private static final String TAG = "libclean-stat";
    private static final int MAX_EVENTS = 200;
    private static final List<StatisticEvent> EVENTS = new ArrayList<>();

    private StatisticsManager() {
    }

    public static void report(StatisticEvent event) {
        if (event == null) {
            return;
        }
        Log.i(TAG, new Gson().toJson(event));
        synchronized (EVENTS) {
            if (EVENTS.size() >= MAX_EVENTS) {
                EVENTS.remove(0);
            }
            EVENTS.add(event);
        }
    }

    public static List<StatisticEvent> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
