package com.mellaro.baseservice.statistics;

import java.util.HashMap;

/** Builds a module#page#location#sid#event statistics id and sends it. */
public interface IStatisticsBuilder {
    String build();

    IStatisticsBuilder module(String module);

    IStatisticsBuilder page(String page);

    IStatisticsBuilder location(String location);

    IStatisticsBuilder extendProp(HashMap<String, String> extendProps);

    IStatisticsBuilder sid(String sid);

    IStatisticsBuilder event(String event);

    void send(String eventId);

    void send(String eventId, HashMap<String, String> eventParam);

    void send();
}
