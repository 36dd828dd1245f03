package com.mellaro.absservice.report;

import android.content.Context;
import android.text.TextUtils;

import com.light2345.commonlib.AppContext;
import com.mellaro.absservice.utils.PropEvent;
import com.mellaro.baseservice.statistics.StatisticsUtil;
import com.statistic2345.WlbStatistic;

import java.util.HashMap;

/**
 * The statistics reporter: a PropEvent becomes one Wlb property event (type, page, position and
 * event id), its picture id, status and columns going as extend props with the common params.
 */
public class EventReporter {

    public static void report(PropEvent event) {
        // An event without an id is dropped without a report.
        if (event == null || TextUtils.isEmpty(event.eventId)) {
            return;
        }
        HashMap<String, String> props = new HashMap<>();
        // Null fields are left out rather than sent as empty values.
        put(props, "picId", event.picId);
        put(props, "status", event.status);
        put(props, "column1", event.column1);
        put(props, "column2", event.column2);
        put(props, "column3", event.column3);
        put(props, "column4", event.column4);
        put(props, "column5", event.column5);
        if (StatisticsUtil.commonParams != null) {
            // Common params are added last, so they overwrite a column with the same key.
            props.putAll(StatisticsUtil.commonParams.appendStatisticsCommonParams());
        }
        Context context = AppContext.get();
        WlbStatistic.getAppClient(context).newPropEvent(event.eventId)
                .type(event.type).pageName(event.pageName).position(event.position)
                .addExtendProps(props).send();
    }

    /** An event with only an id and a status. */
    public static void report(String eventId, String status) {
        report(PropEvent.ofEventId(eventId).status(status));
    }

    private static void put(HashMap<String, String> props, String key, String value) {
        if (value != null) {
            props.put(key, value);
        }
    }
}
