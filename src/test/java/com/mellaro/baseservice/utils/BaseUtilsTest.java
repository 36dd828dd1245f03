package com.mellaro.baseservice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseUtilsTest {

    @Test
    public void threadPoolRunsTask() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // Runs on a pool thread; the latch proves it ran within 5 seconds.
        ThreadPoolManager.getInstance().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** The cutout mode is set through ReflectUtil, with the fullscreen flags. */
    @Test
    public void fullScreenCutout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZoneScreenUtil.setFullScreenCutout(activity.getWindow());
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, lp.layoutInDisplayCutoutMode);
    }

    /** Launch recording is switched off: a full run of points reports nothing. */
    @Test
    public void launchRecordIsSwitchedOff() {
        // Every point from the first through POINT_END, inclusive.
        for (int point = LaunchRecordUtil.POINT_REAL_APPLICATION_INIT; point <= LaunchRecordUtil.POINT_END; point++) {
            LaunchRecordUtil.recordPoint(point);
        }
        // No Wlb line may contain qdsd after a full run of points.
        assertFalse(ShadowLog.getLogsForTag("Wlb").stream().anyMatch(item -> item.msg.contains("qdsd")));
    }
}
