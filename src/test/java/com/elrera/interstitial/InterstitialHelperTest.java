package com.elrera.interstitial;

import static org.junit.Assert.assertEquals;

import android.app.Application;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;

/**
 * InterstitialHelper.checkAndShow: the daily "date-count" cap across two days, the per-position
 * exposure and an empty ad slot. Requests are seen through a listener added with LoadListeners (the
 * ad plugin is not ready yet, so each request ends in onError).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialHelperTest {
    private static final String TIMES = "KEY_INTERSTITIAL_TIMES";
    private int requests;

    private static void config(String adId) {
        InterstitialConfig interstitial = new InterstitialConfig(adId, 2, 5,
                Arrays.asList(new InterstitialConfig.Scene(1, Arrays.asList(1, 2, 3))));
        AdsConfigHelper.applyAdsConfig(new AdsConfig(0, 0, 0, interstitial), t -> Unit.INSTANCE);
    }

    @Test
    public void dailyCapHoldsPerDayAndEmptySlotDoesNotBlock() {
        String today = DateUtil.today();
        String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - 86_400_000L));
        LoadListeners.addInterstitialListener(new InterstitialLoadListener() {
            @Override
            public void onLoaded(boolean isDownload) {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onError(CloudError error) {
                requests++;
            }
        });
        InterstitialHelper helper = InterstitialHelper.getInstance();
        CloudSdk.setPluginReady(false);

        config("");
        helper.checkAndShow(1);
        assertEquals("no slot, no request", 0, requests);

        config("insert-slot");
        PopNewsCacheUtil.putString(TIMES, yesterday + "-2");
        helper.checkAndShow(1);
        assertEquals("yesterday's full count does not block today", 1, requests);

        InterstitialHelper.InterstitialAdListener ad = new InterstitialHelper.InterstitialAdListener("mainpage___2", helper, 1);
        ad.onShow();
        assertEquals(today + "-1", PopNewsCacheUtil.getString(TIMES, ""));
        ad.onClose();
        ad.onShow();
        ad.onClose();
        assertEquals(today + "-2", PopNewsCacheUtil.getString(TIMES, ""));

        helper.checkAndShow(1);
        helper.checkAndShow(1);
        assertEquals("today's cap of 2 reached", 1, requests);
    }
}
