/*
 * Collects the parts of an analytics event key through chained setters and reports it through
 * StatisticsUtil. Each string setter turns null or empty input into "". build() joins module,
 * page, location, sid and event with "#", and returns "" unless module, page and event are all
 * set. The no-argument send() reports the built key. The other two send overloads take a ready
 * event id and reuse only the stored extension map. Setters may be called in any order before a
 * send.
 */
package com.mellaro.baseservice.statistics;

import android.text.TextUtils;

import com.light2345.commonlib.AppContext;
import com.mellaro.analytics.AppLogger;

import java.util.HashMap;

public class StatisticsBuilder implements IStatisticsBuilder{

    private static final String LOG_TAG = "StatisticsBuilder";

    public static final String SEPARATOR = "#";

    protected String pageName = "";

    protected String moduleName = "";

    protected String locationName = "";

    private HashMap<String,String> extendProps;

    protected String eventName = "";

    protected String sidValue = "";

    /**
     * Private so that instances come only from create(), and each one starts with every string
     * field empty and no extension map.
     */
    private StatisticsBuilder() {}

    public static StatisticsBuilder create() {
        return new StatisticsBuilder();
    }

    /**
     * 生成统计标志
     * @return 标志
     */

    @Override
    public String build() {
        // Location and sid may stay empty, which leaves separators next to each other. For
        // example, module "m", page "P001001" and event "display" with nothing else builds
        // "m#P001001###display", which StatisticsUtil later splits back into five parts.
        if (TextUtils.isEmpty(moduleName)) {
            // 业务模块标志
            return "";
        }

        if (TextUtils.isEmpty(pageName)) {
            // 页面标志
            return "";
        }

        if (TextUtils.isEmpty(eventName)) {
            // 触发行为标志
            return "";
        }

        // sid标志 非必须

        return moduleName + SEPARATOR + pageName + SEPARATOR + locationName + SEPARATOR + sidValue + SEPARATOR + eventName;
    }

    /**
     * 业务模块标志
     * @param p 例如 s/ou_module
     */
    @Override
    public IStatisticsBuilder module(String p) {
        // Null becomes "" so build() never joins the text "null" into the key; page, location, sid
        // and event normalize their input the same way.
        moduleName = TextUtils.isEmpty(p) ? "" : p;
        return this;
    }

    /**
     * 页面标志
     * @param p 例如 P001001
     */
    @Override
    public IStatisticsBuilder page(String p) {
        pageName = TextUtils.isEmpty(p) ? "" : p;

        return this;
    }

    /**
     * 位置标志
     * @param e 位置
     */
    @Override
    public IStatisticsBuilder location(String e) {
        locationName = TextUtils.isEmpty(e) ? "" : e;
        return this;
    }

    /**
     * 添加拓展参数
     * @param e 拓展参数
     */
    @Override
    public IStatisticsBuilder extendProp(HashMap<String,String> e) {
        // The map is kept by reference and may stay null. When it is non-null, sendWlbEvent adds
        // commonParams into this same map, so a map reused across sends keeps those entries.
        extendProps = e;
        return this;
    }

    /**
     * sid标志
     * @param p 例如 t001001
     */
    @Override
    public IStatisticsBuilder sid(String p) {
        sidValue = TextUtils.isEmpty(p) ? "" : p;
            return this;
    }

    /**
     * 触发行为
     * @param event    例如 display
     */
    @Override
    public IStatisticsBuilder event(String event) {
        eventName =  TextUtils.isEmpty(event) ? "" : event;
            return this;
    }

    /**
     * 发送统计，使用已设置的拓展参数
     * @param eventId    事件标志
     */
    @Override
    public void send(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            AppLogger.log(LOG_TAG,"event null");
            return;
        }
        // Only extendProps is taken from the builder; module, page and the other fields are
        // ignored, and eventId is reported exactly as passed.
        AppLogger.log(LOG_TAG,eventId);
        StatisticsUtil.reportEventFull(AppContext.get(), eventId, extendProps);
    }

    /**
     * 发送统计
     * @param eventId    事件标志
     * @param eventParam 友盟参数，武林榜使用已设置的拓展参数
     */
    @Override
    public void send(String eventId,HashMap<String, String> eventParam) {
        if (TextUtils.isEmpty(eventId)) {
            AppLogger.log(LOG_TAG,"event null");
            return;
        }
        AppLogger.log(LOG_TAG,eventId);
        // eventParam reaches only MobclickAgent, and extendProps reaches only the WlbStatistic
        // side.
        StatisticsUtil.reportEventDual(AppContext.get(), eventId, eventParam, extendProps);
    }

    /**
     * 使用示例  StatisticsBuilder.create().module(m).page(p).event(e).send();
     */
    @Override
    public void send() {
        String eventId = build();
        // An empty result means module, page or event was missing; it is logged as "event null"
        // and nothing is reported.
        if (TextUtils.isEmpty(eventId)) {
            AppLogger.log(LOG_TAG,"event null");
            return;
        }
        AppLogger.log(LOG_TAG,eventId);
        StatisticsUtil.reportEventFull(AppContext.get(), eventId, extendProps);
    }
}
