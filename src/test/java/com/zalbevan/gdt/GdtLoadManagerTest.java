package com.zalbevan.gdt;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.zalbevan.common.util.ShellDebugMode;
import com.zalbevan.gdt.core.GdtSplash;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.TestLoadParam;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ICloudSplash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A splash through GdtSdkManager/GdtLoadManager into the GDT stand-in and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GdtLoadManagerTest {
    private Activity activity;
    private FrameLayout container;
    private ICloudLoadManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The splash is added to this container. The test expects exactly one child after the
        // show.
        container = new FrameLayout(activity);
        manager = GdtSdkManager.getInstance(new ICloudSdkParam() {
            @Override
            public String getAppId() {
                return "gdt-app";
            }

            @Override
            public String getAppKey() {
                return "";
            }

            @Override
            public String getAppName() {
                return "app";
            }

            @Override
            public Context getContext() {
                return activity;
            }
        }).getLoadManager();
    }

    @Test
    public void splashLoadsShowsTicksAndDismisses() {
        final List<String> events = new ArrayList<>();
        ICloudSplash splash = loadSplash(events);
        assertNotNull(splash);
        // The listener is set before showSplash so that the first callbacks are recorded.
        splash.setSplashInteractionListener(new Recorder(events));
        splash.showSplash();
        // Six seconds carry the countdown past its end: a tick at 5000 ms, one at 0, then the
        // dismiss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(1, container.getChildCount());
        assertEquals("[present, showSuccess, show, tick5000, tick0, dismiss]", events.toString());
        // 10002 is the channel id this manager reports for its splashes.
        assertEquals(10002, splash.getSdkChannelId());
    }

    @Test
    public void splashWithoutSlotFailsThroughTheStandIn() {
        final CloudError[] error = new CloudError[1];
        manager.loadSplash(new TestLoadParam(activity, container, ""), new ICloudLoadManager.CloudSplashLoadListener() {
            @Override
            public void onLoaded(ICloudSplash splash) {
            }

            @Override
            public void onError(CloudError e) {
                error[0] = e;
            }
        });
        // The error is not delivered inside loadSplash. It arrives only once the main looper runs.
        assertNull(error[0]);
        shadowOf(Looper.getMainLooper()).idle();

        // The SDK code 4001 is kept as the code, with -10000 as the customized code.
        assertEquals(4001, error[0].getCode());
        assertEquals(-10000, error[0].getCustomizeCode());
    }

    @Test
    public void aZoomedOutSplashReportsItsCloseOnce() throws Exception {
        List<String> events = new ArrayList<>();
        ICloudSplash splash = loadSplash(events);
        splash.setSplashInteractionListener(new Recorder(events));
        // Reads the listener that the wrapper registered on the SDK splash, so its callbacks can
        // be driven by hand.
        Field sdkListener = SplashAD.class.getDeclaredField("listener");
        sdkListener.setAccessible(true);
        SplashADZoomOutListener sdk = (SplashADZoomOutListener) sdkListener.get(((GdtSplash) splash).splashAd);
        // A zoom-out followed by the SDK's dismiss yields one dismiss and nothing else.
        sdk.onZoomOut();
        sdk.onADDismissed();
        assertEquals("[dismiss]", events.toString());
    }

    @Test
    public void errorCodesAreTranslatedInReleaseAndDebug() {
        // DEBUG is a static flag shared by all tests. The translation must not depend on it, and
        // the flag is set back to false before the test ends.
        ShellDebugMode.DEBUG = false;
        assertEquals(2345302, GdtLoadManager.getCloudErrorCode(5002));
        ShellDebugMode.DEBUG = true;
        assertEquals(2345302, GdtLoadManager.getCloudErrorCode(5002));
        // Known codes map to fixed values: 5002 to 2345302 and 4001 to 2345001. An unknown code
        // such as 1234 passes through unchanged.
        assertEquals(2345001, GdtLoadManager.getCloudErrorCode(4001));
        assertEquals(1234, GdtLoadManager.getCloudErrorCode(1234));
        ShellDebugMode.DEBUG = false;
        // 5013 is one of the codes the reward video request treats as special.
        assertTrue(com.zalbevan.gdt.request.GdtRewardVideoRequest.isSpecialErrorCode(5013));
    }

    /** Loads a splash for "splash-slot"; a load error is recorded in events. */
    private ICloudSplash loadSplash(final List<String> events) {
        final ICloudSplash[] loaded = new ICloudSplash[1];
        manager.loadSplash(new TestLoadParam(activity, container, "splash-slot"), new ICloudLoadManager.CloudSplashLoadListener() {
            @Override
            public void onLoaded(ICloudSplash splash) {
                loaded[0] = splash;
            }

            @Override
            public void onError(CloudError error) {
                events.add("error");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return loaded[0];
    }

    /**
     * Records each splash callback as a single word, so a whole session can be compared as one
     * string.
     */
    private static class Recorder implements ICloudSplash.CloudSplashInteractionListener {
        private final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override
        public void onPresent() {
            events.add("present");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            events.add("tick" + millisUntilFinished);
        }

        @Override
        public void onSkip() {
            events.add("skip");
        }

        @Override
        public void onDismiss() {
            events.add("dismiss");
        }

        @Override
        public void onShowError(String msg) {
            events.add("showError");
        }

        @Override
        public void onShowSuccess() {
            events.add("showSuccess");
        }

        @Override
        public void onShow(View view) {
            events.add("show");
        }

        @Override
        public void onClick(View view) {
            events.add("click");
        }
    }
}
