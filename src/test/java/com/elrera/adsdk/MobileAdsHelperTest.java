package com.elrera.adsdk;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.sdk.flow.NativeExpressListener;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.zalbevan.shell.ShellSettings;
import com.zalbevan.shell.sdk.CloudSdk;
import com.zalbevan.shell.sdk.CloudSdkSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * MobileAdsHelper's calls; initSdk installs the ad plugin (its stand-in), which hands the requests to
 * the app's GDT load manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileAdsHelperTest {

    @Test
    public void adsReachTheAdNetworkOnceThePluginIsReady() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        final List<String> events = new ArrayList<>();
        RewardVideoLoadListener rewardListener = new RewardVideoLoadListener() {
            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
                events.add("close");
            }

            @Override
            public void onReward() {
                events.add("reward");
            }

            @Override
            public void onError(CloudError error) {
                events.add("error " + error.getCode());
            }
        };
        // The helper holds this listener statically, so it is removed again before the asserts.
        MobileAdsHelper.setRewardVideoListener(rewardListener);
        MobileAdsHelper.initSdk();
        // the plugin installs in the background; the reward video is asked for once the SDK is ready
        for (int i = 0; i < 200 && !(CloudSdk.isPluginReady() && MobileAdsHelper.openRewardVideoDefault(activity)); i++) {
            Thread.sleep(50);
        }
        // Lets callbacks posted to the main thread run before the events are read.
        shadowOf(Looper.getMainLooper()).idle();
        MobileAdsHelper.removeRewardVideoListener(rewardListener);
        // Exactly one show, reward and close in that order, and no error.
        assertEquals("[show, reward, close]", events.toString());

        events.clear();
        MobileAdsHelper.showNativeExpressAd(activity, "feed-slot", container, new NativeExpressListener() {
            @Override
            public void onLoaded(View adView) {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onClick(boolean isDownload) {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onError(CloudError error) {
                events.add("error " + error.getCode());
            }
        });
        // the network that serves every slot (GDT) has no native express ads
        assertEquals("[error 2345000]", events.toString());
        // The error arrives before the call returns, with no looper idling, and nothing is added
        // to the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void switchesReachTheSdkSettingsAndReleaseDropsThem() {
        MobileAdsHelper.setPersonalizedAdSupport(true);
        // A gap of 0 turns the lock-screen option on at once.
        MobileAdsHelper.updateLockSwitch(true, 0);
        assertTrue(ShellSettings.getOption(CloudSdkSettings.OPTION_PERSONALIZED_AD));
        assertTrue(ShellSettings.getOption(CloudSdkSettings.OPTION_LOCK_SCREEN));

        MobileAdsHelper.updateLockSwitch(false, 0);
        // After switching off, a gap of 2 hours keeps the option off right after the switch.
        MobileAdsHelper.updateLockSwitch(true, 2);
        assertFalse("gap of 2 hours not reached yet", ShellSettings.getOption(CloudSdkSettings.OPTION_LOCK_SCREEN));

        // Release also clears the personalized-ad option set above.
        MobileAdsHelper.releaseCloudSdk();
        assertFalse(ShellSettings.getOption(CloudSdkSettings.OPTION_PERSONALIZED_AD));
    }

    @Test
    public void romInfoFollowsTheBrand() throws Exception {
        ShadowSystemProperties.override("ro.product.brand", "VIVO");
        // The display id is split at the underscore into the name "Funtouch OS" and the version
        // "3.1".
        ShadowSystemProperties.override("ro.vivo.os.build.display.id", "Funtouch OS_3.1");
        JSONObject json = new JSONObject();
        MobileAdsHelper.putRomInfo(json);
        assertTrue(MobileAdsHelper.isRomBrand(MobileAdsHelper.ROM_VIVO));
        assertEquals("Funtouch OS", json.getString(MobileAdsHelper.KEY_ROM_OS_NAME));
        assertEquals("3.1", json.getString(MobileAdsHelper.KEY_ROM_OS_VERSION));

        // An unknown brand writes an empty name over the earlier value in the same object.
        ShadowSystemProperties.override("ro.product.brand", "acme");
        MobileAdsHelper.putRomInfo(json);
        assertEquals("", json.getString(MobileAdsHelper.KEY_ROM_OS_NAME));
    }
}
