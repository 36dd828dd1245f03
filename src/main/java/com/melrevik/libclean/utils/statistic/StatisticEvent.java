package com.melrevik.libclean.utils.statistic;

/**
 * One statistics event (event, from, page, position, time); also parsed with Gson from the page's JSON.
 */
public class StatisticEvent {
    public String event;
    public String from;
    public String page;
    public String position;
    public long time;

    /** The event as reported, stamped with the current time if it has none. */
    public StatisticEvent toEvent() {
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        return this;
    }

    public static class Builder {
        private final StatisticEvent e = new StatisticEvent();

        public Builder setEvent(String event) {
            e.event = event;
            return this;
        }

        public Builder setFrom(String from) {
            e.from = from;
            return this;
        }

        public Builder setPage(String page) {
            e.page = page;
            return this;
        }

        public Builder setPosition(String position) {
            e.position = position;
            return this;
        }

        public StatisticEvent build() {
            return e;
        }
    }
}
