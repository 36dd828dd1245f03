package com.elrera.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.elrera.main.MainActivity;
import com.mellaro.absservice.common.DomainConfig;
import com.mellaro.baseservice.utils.PopNewsCacheUtil;
import com.zalbevan.shell.sdk.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void consentGivenBeforeGoesOnToTheMainScreen() throws Exception {
        MockWebServer server = new MockWebServer();
        // the server turns the open-screen ad off
        server.enqueue(new MockResponse().setBody("{\"openScreenAds\":{\"coldStart\":{\"openScreenAdsSwitch\":0}}}"));
        server.start();
        // DOMAIN is static and stays on this server after the test.
        DomainConfig.DOMAIN = server.url("/").toString();
        // Status 1 records consent as already given, so launch goes on without asking.
        PopNewsCacheUtil.putInt("key_privacy_and_protocol_status", 1);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Up to 10 s: idle the main looper, then sleep so background network work can post its
        // results.
        long end = System.currentTimeMillis() + 10_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        server.shutdown();
    }

    @Test
    public void launchShowsTheOpenScreenAdThenTheMainScreen() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"openScreenAds\":{\"coldStart\":"
                + "{\"openScreenAdsSwitch\":1,\"openScreenAdsCounts\":5,\"adId\":\"launch-slot\"}}}"));
        server.start();
        DomainConfig.DOMAIN = server.url("/").toString();
        PopNewsCacheUtil.putInt("key_privacy_and_protocol_status", 1);
        // the app's start installs the ad plugin
        for (int i = 0; i < 200 && !CloudSdk.isPluginReady(); i++) {
            Thread.sleep(50);
        }
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        long end = System.currentTimeMillis() + 10_000;
        // The ad view becomes a second child of the content view.
        while (content.getChildCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("the open-screen ad is shown over the page", 2, content.getChildCount());
        assertFalse(activity.isFinishing());

        // Six seconds let the shown ad run out; the activity then finishes into the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        server.shutdown();
    }
}
