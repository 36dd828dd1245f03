package com.mellaro.baseservice.statistics;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mellaro.common.config.AppConfig2;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatisticsHelperTest {

    private static String logs(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    /** initStatistics, then a built id reaches Wlb split into its parts (empty location = page). */
    @Test
    public void builtEventReachesWlb() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the common params; their uid is added to every event's props.
        StatisticsHelperKt.initStatistics("bugly", "umeng", app, "test", new StatisticsUtil.StatisticsCommonParams() {
            @Override
            public String getUserId() {
                return "u1";
            }

            @Override
            public Map<String, String> appendStatisticsCommonParams() {
                return Collections.singletonMap("uid", "u1");
            }
        });
        HashMap<String, String> props = new HashMap<>();
        props.put("k", "v");
        // No location is set, so the position falls back to the page.
        StatisticsBuilder.create().module("m").page("P001").sid("t01").event("click").extendProp(props).send();

        String wlb = logs("Wlb");
        // The props hold both the extra k=v and the common uid.
        assertTrue(wlb, wlb.contains("propEvent click type=m page=P001 position=P001 props={k=v, uid=u1}"));
    }

    /** An id with fewer than five parts goes out as a plain Wlb event. */
    @Test
    public void shortIdIsPlainEvent() {
        // A one-part id, fewer than five parts.
        StatisticsUtil.reportEventSimple(RuntimeEnvironment.getApplication(), "LaunchOnAgree");
        assertTrue(logs("Wlb").contains("event LaunchOnAgree"));
    }

    /** reportEventFull hands its properties to Umeng as well as to Wlb. */
    @Test
    public void fullEventKeepsPropsForUmeng() {
        HashMap<String, String> props = new HashMap<>();
        props.put("k", "v");
        // Debug turns on the log under StatisticsUtil; the finally resets it for later tests.
        AppConfig2.isDebug = true;
        try {
            StatisticsUtil.reportEventFull(RuntimeEnvironment.getApplication(), "m#P001#b#t01#click", props);
        } finally {
            AppConfig2.isDebug = false;
        }
        String umeng = logs("StatisticsUtil");
        // '#' becomes '_' in the event name and props appear as JSON; (?s) lets .* span lines.
        assertTrue(umeng, umeng.matches("(?s).*m_P001_b_t01_click,属性：\\{[^\n]*\"k\":\"v\".*"));
    }
}
