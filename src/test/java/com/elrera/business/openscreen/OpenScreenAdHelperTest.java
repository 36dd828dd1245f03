package com.elrera.business.openscreen;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.elrera.business.bean.OpenScreenAdsConfigEntity;
import com.google.gson.Gson;
import com.mellaro.baseservice.utils.PopNewsCacheUtil;
import com.zalbevan.shell.sdk.CloudSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Open-screen ad rules (OpenScreenAdHelper) and the one-outcome rule of OpenScreenAdController,
 * SplashAdListenerAdapter and OpenScreenDelayedTask.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenScreenAdHelperTest {
    /**
     * A singleton: setUp resets both configs, but the stored show count and last show time carry
     * over between tests.
     */
    private final OpenScreenAdHelper helper = OpenScreenAdHelper.getInstance();

    private static OpenScreenAdsConfigEntity config(String json) {
        return new Gson().fromJson(json, OpenScreenAdsConfigEntity.class);
    }

    @Before
    public void setUp() {
        // Gson reads this leniently, so unquoted keys and single quotes parse. Intervals are in
        // seconds, so 300 is five minutes.
        helper.setColdConfig(config("{openScreenAdsSwitch:1, openScreenAdsCounts:2, openScreenAdsShowInterval:300,"
                + " sdkTimeOut:1500, appTimeOut:5000, adId:'cold-slot'}"));
        // With no hot config, the hot ad id is empty and canShowAd(true) is false.
        helper.setHotConfig(null);
    }

    @Test
    public void coldStartRules() {
        // The cold values follow sdkTimeOut 1500 and appTimeOut 5000; with no hot config the hot
        // timeout is 4000.
        assertEquals(3000, helper.getTimeout(false, true));
        assertEquals(5000, helper.getTimeout(false, false));
        assertEquals(4000, helper.getTimeout(true, false));
        assertEquals("cold-slot", helper.getAdId(false));
        assertEquals("", helper.getAdId(true));

        assertTrue(helper.canShowAd(false));
        helper.updateShowCountToday();
        // One show sets the last show time to now, and the 300 s interval then blocks the next.
        helper.updateLastShowTime();
        assertFalse("within the show interval", helper.canShowAd(false));

        // Moving the last show back exactly 300 000 ms allows it again, so the interval bound is
        // inclusive.
        PopNewsCacheUtil.putLong("open_screen_ads_last_show_time", System.currentTimeMillis() - 300_000);
        assertTrue(helper.canShowAd(false));
        helper.updateShowCountToday();
        // With the time cleared only the count blocks: two shows meet openScreenAdsCounts 2.
        PopNewsCacheUtil.putLong("open_screen_ads_last_show_time", 0L);
        assertFalse("daily count reached", helper.canShowAd(false));

        assertFalse("no hot-start config", helper.canShowAd(true));
    }

    @Test
    public void hotStartBackgroundIntervalAndInvalidValues() {
        OpenScreenAdsConfigEntity hot = config("{openScreenAdsSwitch:-1, openScreenAdsCounts:-3,"
                + " openScreenAdsShowInterval:-1, openScreenAdsBackgroundInterval:-5}");
        // Changes the entity in place: a negative switch becomes 0, the count 10 and both
        // intervals 300.
        helper.checkValidAndModify(hot);
        assertEquals(0, hot.getOpenScreenAdsSwitch());
        assertEquals(10, hot.getOpenScreenAdsCounts());
        assertEquals(300, hot.getOpenScreenAdsShowInterval());
        assertEquals(300, hot.getOpenScreenAdsBackgroundInterval());

        // Without a hot config it is never over the interval.
        assertFalse(helper.isOverBackgroundInterval(1_000_000));
        helper.setHotConfig(hot);
        // The argument is in milliseconds against 300 s: 299 999 is under, 300 000 is over.
        assertFalse(helper.isOverBackgroundInterval(299_999));
        assertTrue(helper.isOverBackgroundInterval(300_000));
        assertFalse("switch off", helper.canShowAd(true));
    }

    @Test
    public void failedSplashAndLaterTimeoutGiveOneOutcome() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared so this test doesn't depend on what coldStartRules stored.
        PopNewsCacheUtil.putInt("open_screen_ads_show_count_today", 0);
        PopNewsCacheUtil.putLong("open_screen_ads_last_show_time", 0L);
        Recorder recorder = new Recorder();
        OpenScreenAdController controller = new OpenScreenAdController(activity, new FrameLayout(activity), false, recorder, null);

        // the ad plugin is not ready yet (its install still running), so the splash request fails at once
        CloudSdk.setPluginReady(false);
        controller.load();
        // Six seconds also passes the 5000 ms app timeout, so the later timeout gets its chance to
        // report a second outcome.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals("[none]", recorder.events.toString());
        assertTrue(controller.callbackFinished);
    }

    @Test
    public void timeoutWinsOverALateAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        OpenScreenAdController controller = new OpenScreenAdController(activity, new FrameLayout(activity), true, recorder, null);
        SplashAdListenerAdapter adapter = new SplashAdListenerAdapter(activity, true, controller, recorder, null);

        // The timeout runs first, called directly rather than posted; the ad's show and close that
        // follow must add nothing.
        new OpenScreenDelayedTask(controller, true, recorder).run();
        adapter.onShow();
        adapter.onClose();

        assertEquals("[none]", recorder.events.toString());
        assertTrue(controller.timeoutHandled);
    }

    /**
     * Records each callback by name, so order and count compare as one string.
     */
    static class Recorder implements IOpenScreenAdCallback {
        final List<String> events = new ArrayList<>();

        @Override
        public void onNoOpenScreenAdShow() {
            events.add("none");
        }

        @Override
        public void onClickOpenScreenAd() {
            events.add("click");
        }

        @Override
        public void onOpenScreenAdTimeFinish() {
            events.add("finish");
        }

        @Override
        public void onOpenScreenAdPresent() {
            events.add("present");
        }
    }
}
