package com.elrera.interstitial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.elrera.adsdk.MobileAdsHelper;
import com.mellaro.ad.AdsConfig;
import com.mellaro.ad.AdsConfigHelper;
import com.mellaro.ad.InterstitialConfig;
import com.mellaro.analytics.DateUtil;
import com.mellaro.baseservice.utils.PopNewsCacheUtil;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.shell.sdk.CloudSdk;
import com.zalbevan.shell.sdk.LoadListeners;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;

/**
 * InterstitialHelper.checkAndShow: the daily "date-count" cap across two days, the per-position
 * exposure and an empty ad slot. Requests are seen through a listener added with LoadListeners (while the
 * ad plugin is not ready each request ends in onError); once it is ready, an allowed interstitial shows and
 * closes by itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialHelperTest {
    /**
     * Stored as the date (yyyyMMdd), a dash, and the number of shows on that date.
     */
    private static final String TIMES = "KEY_INTERSTITIAL_TIMES";
    private int requests;
    private int shows;
    private int closes;

    private static void config(String adId) {
        // 2 is the daily cap the test reaches. An empty adId means no slot.
        InterstitialConfig interstitial = new InterstitialConfig(adId, 2, 5,
                Arrays.asList(new InterstitialConfig.Scene(1, Arrays.asList(1, 2, 3, 4))));
        AdsConfigHelper.applyAdsConfig(new AdsConfig(0, 0, 0, interstitial), t -> Unit.INSTANCE);
    }

    @Test
    public void dailyCapHoldsPerDayAndEmptySlotDoesNotBlock() throws Exception {
        String today = DateUtil.today();
        // 24 h back, in the same yyyyMMdd form the stored value uses.
        String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - 86_400_000L));
        LoadListeners.addInterstitialListener(new InterstitialLoadListener() {
            @Override
            public void onLoaded(boolean isDownload) {
            }

            @Override
            public void onShow() {
                shows++;
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
                closes++;
            }

            @Override
            public void onError(CloudError error) {
                // While the plugin is not ready, every request ends here, so this counts requests.
                requests++;
            }
        });
        InterstitialHelper helper = InterstitialHelper.getInstance();
        // Not ready: requests fail and nothing shows.
        CloudSdk.setPluginReady(false);

        config("");
        helper.checkAndShow(1);
        assertEquals("no slot, no request", 0, requests);

        config("insert-slot");
        // A full count dated yesterday.
        PopNewsCacheUtil.putString(TIMES, yesterday + "-2");
        helper.checkAndShow(1);
        assertEquals("yesterday's full count does not block today", 1, requests);

        InterstitialHelper.InterstitialAdListener ad = new InterstitialHelper.InterstitialAdListener("mainpage___2", helper, 1);
        // onShow counts the show; a stored value from another day restarts at 1.
        ad.onShow();
        assertEquals(today + "-1", PopNewsCacheUtil.getString(TIMES, ""));
        ad.onClose();
        ad.onShow();
        ad.onClose();
        assertEquals(today + "-2", PopNewsCacheUtil.getString(TIMES, ""));

        // Both are blocked because today's count is at the cap, so no request reaches the
        // listener.
        helper.checkAndShow(1);
        helper.checkAndShow(1);
        assertEquals("today's cap of 2 reached", 1, requests);

        // the plugin ready: an allowed interstitial shows on the resumed activity and closes by itself; after
        // the one visit its show blocks, the next allowed visit shows again
        MobileAdsHelper.initSdk();
        // The interstitial shows on a resumed activity.
        Robolectric.buildActivity(Activity.class).setup();
        // Waits at most 10 s for the background install.
        for (int i = 0; i < 200 && !CloudSdk.isPluginReady(); i++) {
            Thread.sleep(50);
        }
        // Back to yesterday's date, so today's count starts again.
        PopNewsCacheUtil.putString(TIMES, yesterday + "-2");
        helper.checkAndShow(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shows);
        // The ad closes by itself within these 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, closes);
        // Only one of these two calls shows, and the count ends at today's cap of 2.
        helper.checkAndShow(1);
        helper.checkAndShow(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shows);
        assertEquals(today + "-2", PopNewsCacheUtil.getString(TIMES, ""));
    }
}
