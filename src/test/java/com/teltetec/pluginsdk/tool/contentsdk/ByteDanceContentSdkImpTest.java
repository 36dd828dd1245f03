package com.teltetec.pluginsdk.tool.contentsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.dp.DPWidgetDrawParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The plugin hands the content-SDK ids over; the holders wait for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ByteDanceContentSdkImpTest {

    @Test
    public void holdersWaitForAConfigWithAnAppId() {
        Context context = RuntimeEnvironment.getApplication();
        // The flag is static and an earlier test in the same JVM may have set it; clearing it ties
        // the checks below to this test's calls alone.
        CsjHolder.initialized = false;
        // no config yet: no draw widget
        assertNull(DpHolder.getInstance().createDrawWidget(new DPWidgetDrawParams()));

        // An empty csjAppId leaves CsjHolder uninitialized, even with a dpAppId present.
        new ByteDanceContentSdkImp().init(context, "{\"csjAppId\":\"\",\"dpAppId\":\"dp\"}");
        assertFalse(CsjHolder.initialized);
        new ByteDanceContentSdkImp().init(context, "{\"csjAppId\":\"csj-app\",\"dpAppId\":\"dp\"}");
        assertTrue(CsjHolder.initialized);
    }
}
