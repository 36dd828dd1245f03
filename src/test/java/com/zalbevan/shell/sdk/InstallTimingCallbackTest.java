package com.zalbevan.shell.sdk;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * InstallTimingCallback posts the success and the ready timing maps when the plugin becomes ready.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallTimingCallbackTest {

    @Test
    public void readyPostsSuccessThenReadyTiming() throws Exception {
        InstallTimingCallback callback = new InstallTimingCallback() {
            @Override
            public void onFailed(int errorCode) {
            }
        };
        // Success is posted first and ready second. The order shows in the acode values below.
        callback.onSuccess();
        callback.onReady();

        List<JSONObject> posted = new ArrayList<>();
        // Each post is logged under the tag "CloudAdShell" as "trrs " followed by the JSON. The
        // five-character prefix is cut off before parsing.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CloudAdShell")) {
            if (item.msg.startsWith("trrs ")) {
                posted.add(new JSONObject(item.msg.substring(5)));
            }
        }
        // acode 2 marks the success post and 1 marks the ready post.
        assertEquals(2, posted.size());
        assertEquals(2, posted.get(0).getInt(InstallTimingCallback.KEY_ACODE));
        assertEquals(1, posted.get(1).getInt(InstallTimingCallback.KEY_ACODE));
        for (JSONObject event : posted) {
            // Both posts share the type, the action, a non-negative duration and the first-load
            // flag.
            assertEquals(48, event.getInt(InstallTimingCallback.KEY_TYPE));
            assertEquals("init", event.getString(InstallTimingCallback.KEY_ACTION));
            assertTrue(event.getLong(InstallTimingCallback.KEY_DURATION) >= 0);
            assertTrue(event.has(InstallTimingCallback.KEY_PLUGIN_FIRST_LOAD));
        }
    }
}
