package com.mellaro.baseservice.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.mellaro.baseservice.statistics.StatisticsUtil;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrashReportUtilTest {

    /** Bugly is set up and gets the user id of the common params. */
    @Test
    public void initSetsChannelAndUser() {
        // Robolectric supplies the Application here, so Bugly starts with a placeholder app id.
        Application app = RuntimeEnvironment.getApplication();
        // Only getUserId matters to this test. The common-params map is empty, so nothing else
        // reaches Bugly.
        CrashReportUtil.initCrashReport("app-id", app, true, "channel-x", new StatisticsUtil.StatisticsCommonParams() {
            @Override
            public String getUserId() {
                return "u9";
            }

            @Override
            public Map<String, String> appendStatisticsCommonParams() {
                return Collections.emptyMap();
            }
        });
        // Passes only if initCrashReport handed the params' user id to CrashReport.
        assertEquals("u9", CrashReport.getUserId());
    }
}
