package com.teltetec.pluginsdk.tool.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.common.interactive.tool.mod.FetchAdDataLoadListener;
import com.common.interactive.tool.mod.IBusinessDelegator;
import com.common.interactive.tool.mod.IDataEntityDelegator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugin asks for ads before the ad plugin is ready: every path answers with a failure.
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
    public void adsRequestedBeforeTheAdPluginIsReadyFail() {
        final List<String> results = new ArrayList<>();
        IBusinessDelegator business = new BusinessImpl();
        business.businessGetAd("news", 1, new FetchAdDataLoadListener() {
            @Override
            public void fetchAdSuccess(List<IDataEntityDelegator> list) {
                results.add("success " + list.size());
            }

            @Override
            public void fetchAdFail(Throwable throwable) {
                results.add("fail " + throwable.getMessage());
            }
        }, "sub-1");
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("fail ad plugin not ready"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateListener listener = new TemplateListener();
        new BusinessImpl().businessGetTemplateAd(activity, new TemplateInfo(), listener);
        assertEquals(1, listener.events.size());
        assertTrue(listener.events.get(0), listener.events.get(0).startsWith("failed ad plugin not ready"));
    }
}
