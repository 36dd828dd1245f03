package com.dramenia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.feedback2345.sdk.FeedbackActivity;
import com.feedback2345.sdk.FeedbackSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackHelperTest {

    @Test
    public void opensTheFeedbackScreenWithDeviceInfo() {
        Application app = RuntimeEnvironment.getApplication();
        // reset clears any setup left by earlier tests; without it initFeedback(null) could
        // already return true.
        FeedbackHelper.INSTANCE.reset();
        assertFalse(FeedbackHelper.INSTANCE.initFeedback(null));

        // This call sets the helper up from the app itself, which is what lets the last
        // initFeedback(null) return true.
        FeedbackHelper.INSTANCE.startFeedbackWithInfo(app);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(FeedbackSdk.EXTRA_WITH_INFO, false));
        String info = intent.getStringExtra(FeedbackSdk.EXTRA_DEVICE_INFO);
        // imei and originalChannel may be empty, but channel must hold at least one character; the
        // info string is the failure message.
        assertTrue(info, info.matches("imei:.*,channel:.+,originalChannel:.*"));
        // set up once: a null application now reports the earlier setup
        assertTrue(FeedbackHelper.INSTANCE.initFeedback(null));
    }
}
