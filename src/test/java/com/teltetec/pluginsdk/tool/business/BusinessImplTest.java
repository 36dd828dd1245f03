package com.teltetec.pluginsdk.tool.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.common.interactive.tool.mod.FetchAdDataLoadListener;
import com.common.interactive.tool.mod.IBusinessDelegator;
import com.common.interactive.tool.mod.IDataEntityDelegator;
import com.zalbevan.shell.sdk.CloudInitConfig;
import com.zalbevan.shell.sdk.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The news plugin asks the ad layer for ads once the ad plugin is installed: native ads come from the
 * network that serves every slot (GDT); an empty slot fails, and so do template ads, which GDT does
 * not serve.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BusinessImplTest {

    /** Plugin-side template style, read by field name. */
    public static class TemplateInfo {
        public boolean hasCloseBtn = true;
        public String adSenseId = "sense-1";
        public String titleColor = "#333333";
        public int titleSize = 16;
        public String subTitleColor = "#999999";
        public int subTitleSize = 12;
        public boolean darkMode = false;
        public boolean noPicMode = false;
    }

    /** Plugin-side template listener, called by method name. */
    public static class TemplateListener {
        final List<String> events = new ArrayList<>();

        public void onAdFailed(String msg) {
            events.add("failed " + msg);
        }
    }

    @Test
    public void adsRequestedByThePluginReachTheAdNetwork() throws Exception {
        CloudSdk.init(new CloudInitConfig.Builder().setApplication(RuntimeEnvironment.getApplication()).build());
        // CloudSdk gets its plugin ready in the background; this polls up to 200 × 50 ms = 10 s
        // and then goes on either way.
        for (int i = 0; i < 200 && !CloudSdk.isPluginReady(); i++) {
            Thread.sleep(50);
        }
        final List<String> results = new ArrayList<>();
        FetchAdDataLoadListener fetch = new FetchAdDataLoadListener() {
            @Override
            public void fetchAdSuccess(List<IDataEntityDelegator> list) {
                results.add("success " + list.size());
            }

            @Override
            public void fetchAdFail(Throwable throwable) {
                results.add("fail " + throwable.getMessage());
            }
        };
        IBusinessDelegator business = new BusinessImpl();
        business.businessGetAd("news", 1, fetch, "");
        // An empty slot id fails at once: the failure is recorded with no looper idling.
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("fail loadNativeAd"));
        business.businessGetAd("news", 1, fetch, "sub-1");
        // The success for a real slot id is delivered through the main looper, so it shows up only
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success 1", results.get(1));
        // destroy drops the destroyed ads, so a later resume or destroy does not reach them
        ((BusinessImpl) business).destroy(null);
        assertTrue(((BusinessImpl) business).mAllAdList.isEmpty());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateListener listener = new TemplateListener();
        // A fresh BusinessImpl, so nothing held by the first one plays a part.
        new BusinessImpl().businessGetTemplateAd(activity, new TemplateInfo(), listener);
        assertEquals(1, listener.events.size());
        // Rules out a not-ready failure: the template request must get as far as the ad network.
        assertTrue(listener.events.get(0), listener.events.get(0).startsWith("failed ")
                && !listener.events.get(0).contains("not ready"));
    }
}
