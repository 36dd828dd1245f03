package com.teltetec.pluginsdk.tool.baidusdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugin reaches the tool delegates by reflection only, with listener objects of its own types.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaiduSdkImpTest {

    /** A plugin-side listener: no shared interface, matched by method name. */
    public static class PluginFeedListener {
        final List<String> events = new ArrayList<>();

        /**
         * Matched by name and a List parameter; only the size is recorded, and the test expects 0.
         */
        public void onAdLoaded(List<?> ads) {
            events.add("loaded " + ads.size());
        }

        public void onAdError(String reason, int code) {
            events.add("error " + code);
        }
    }

    /**
     * Looks the method up on the runtime class with exact parameter types, as the plugin does;
     * invoke boxes and unboxes the primitive arguments.
     */
    private static Object call(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        return target.getClass().getMethod(name, types).invoke(target, args);
    }

    @Test
    public void pluginDrivesTheFeedThroughReflection() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Object imp = Class.forName("com.teltetec.pluginsdk.tool.baidusdk.BaiduSdkImp").newInstance();
        Class<?>[] initTypes = {Activity.class, String.class, Object.class};
        Class<?>[] loadTypes = {int.class, int.class, boolean.class};
        PluginFeedListener listener = new PluginFeedListener();

        call(imp, "loadAd", loadTypes, 1, 1022, true); // before init: dropped
        call(imp, "init", initTypes, activity, "{\"appSid\":\"sid1\",\"pageSize\":10,\"listScene\":2}", listener);
        call(imp, "setFontSize", new Class[]{int.class}, 4);
        call(imp, "loadAd", loadTypes, 1, 1022, true);
        // Runs the work posted to the main looper, so callbacks delivered there reach the listener
        // before the assert.
        ShadowLooper.idleMainLooper();
        // Only one event: the load before init gave neither a loaded nor an error callback.
        assertEquals("[loaded 0]", listener.events.toString());

        // a second init is ignored until destroy; after it, a config without appSid gives an error
        call(imp, "init", initTypes, activity, "{}", listener);
        call(imp, "destroy", new Class[0]);
        call(imp, "init", initTypes, activity, "{}", listener);
        call(imp, "loadAd", loadTypes, 2, 1022, false);
        ShadowLooper.idleMainLooper();
        // The repeated init with "{}" added no event; only the load after destroy and re-init
        // reports error 1001.
        assertEquals("[loaded 0, error 1001]", listener.events.toString());
    }
}
