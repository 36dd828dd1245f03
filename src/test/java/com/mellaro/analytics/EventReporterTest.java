package com.mellaro.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventReporterTest {

    @Test
    public void channelTags() {
        // Channels 9999, 9989 and 9996 map to fixed prefixes; the suffix is appended unchanged.
        assertEquals("yjcp________", EventReporter.buildChannelTag(9999, "________"));
        assertEquals("detain____vip___", EventReporter.buildChannelTag(9989, "____vip___"));
        assertEquals("nltx_", EventReporter.buildChannelTag(9996, "_"));
        // Other channels are written as their number; 0 and null both give -1.
        assertEquals("42_", EventReporter.buildChannelTag(42, "_"));
        assertEquals("-1_", EventReporter.buildChannelTag(0, "_"));
        assertEquals("-1_", EventReporter.buildChannelTag(null, "_"));
        assertEquals("nltx___25_____", EventReporter.INSTANCE.buildNltxTag(25));
    }

    /** With no template the default channel 9999 fills column4; the event lands at Wlb with its columns. */
    @Test
    public void reportPicEventFillsColumns() {
        EventReporter.reportPicEvent("make", "detail", "top", "click", null, "c5", "", 9999);
        // The last Wlb line is the event just reported.
        String last = ShadowLog.getLogsForTag("Wlb").get(ShadowLog.getLogsForTag("Wlb").size() - 1).msg;
        assertTrue(last, last.startsWith("propEvent click type=make page=detail position=top"));
        assertTrue(last, last.contains("column4=yjcp________") && last.contains("column5=c5"));
    }
}
