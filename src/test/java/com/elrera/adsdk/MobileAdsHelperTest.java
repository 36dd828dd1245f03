package com.elrera.adsdk;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.elrera.R;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.sdk.flow.NativeExpressListener;
import com.zalbevan.shell.ShellSettings;
import com.zalbevan.shell.sdk.CloudAdLoader;
import com.zalbevan.shell.sdk.CloudSdkSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * MobileAdsHelper's jobs while the ad plugin is not installed (its asset is not part of this build).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileAdsHelperTest {

    @Test
    public void adsFailThroughTheirListenersWhilePluginIsNotReady() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        final List<CloudError> errors = new ArrayList<>();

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
                errors.add(error);
            }
        });
        MobileAdsHelper.showNativeExpressAd(activity, "", container, null);

        assertEquals(1, errors.size());
        assertEquals(CloudAdLoader.CODE_NOT_READY, errors.get(0).getCode());
        assertEquals(0, container.getChildCount());

        assertFalse(MobileAdsHelper.openRewardVideoDefault(activity));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.reward_video_failed_hint),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchesReachTheSdkSettingsAndReleaseDropsThem() {
        MobileAdsHelper.setPersonalizedAdSupport(true);
        MobileAdsHelper.updateLockSwitch(true, 0);
        assertTrue(ShellSettings.getOption(CloudSdkSettings.OPTION_PERSONALIZED_AD));
        assertTrue(ShellSettings.getOption(CloudSdkSettings.OPTION_LOCK_SCREEN));

        MobileAdsHelper.updateLockSwitch(false, 0);
        MobileAdsHelper.updateLockSwitch(true, 2);
        assertFalse("gap of 2 hours not reached yet", ShellSettings.getOption(CloudSdkSettings.OPTION_LOCK_SCREEN));

        MobileAdsHelper.releaseCloudSdk();
        assertFalse(ShellSettings.getOption(CloudSdkSettings.OPTION_PERSONALIZED_AD));
    }

    @Test
    public void romInfoFollowsTheBrand() throws Exception {
        ShadowSystemProperties.override("ro.product.brand", "VIVO");
        ShadowSystemProperties.override("ro.vivo.os.build.display.id", "Funtouch OS_3.1");
        JSONObject json = new JSONObject();
        MobileAdsHelper.putRomInfo(json);
        assertTrue(MobileAdsHelper.isRomBrand(MobileAdsHelper.ROM_VIVO));
        assertEquals("Funtouch OS", json.getString(MobileAdsHelper.KEY_ROM_OS_NAME));
        assertEquals("3.1", json.getString(MobileAdsHelper.KEY_ROM_OS_VERSION));

        ShadowSystemProperties.override("ro.product.brand", "acme");
        MobileAdsHelper.putRomInfo(json);
        assertEquals("", json.getString(MobileAdsHelper.KEY_ROM_OS_NAME));
    }
}
