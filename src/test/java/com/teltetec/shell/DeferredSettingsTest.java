package com.teltetec.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.common.interactive.api.BrowseCustomSettingBuild;
import com.common.interactive.api.IStarNewsPageSettingsBuild;
import com.teltetec.pluginsdk.PluginTaskQueue;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings made before the plugin is ready are queued and reach the plugin's delegates when the
 * queue runs (PluginLoader runs it right after attach).
 */
public class DeferredSettingsTest {

    @After
    public void tearDown() {
        // The queue is a process-wide singleton; resetting it after each test keeps queued work
        // and the state checker from reaching the next test.
        PluginTaskQueue.getInstance().reset();
    }

    @Test
    public void queuedSettingsReachTheDelegatesInOrderWhenThePluginIsReady() {
        final List<String> calls = new ArrayList<>();
        // Records each call as name plus arguments and returns the proxy, so chained setters keep
        // working.
        IStarNewsPageSettingsBuild pluginSettings = (IStarNewsPageSettingsBuild) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{IStarNewsPageSettingsBuild.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return proxy;
                });
        final List<String> ready = new ArrayList<>();
        // Notes how many delegate calls had happened when the callback ran, which shows callbacks
        // run after the queued tasks.
        PluginTaskQueue.getInstance().addInitCallback(() -> ready.add("ready after " + calls.size()));

        DeferredPageSettingsBuild page = new DeferredPageSettingsBuild();
        page.setTopBarHeight(48).setChannelSelectColor("#ff0000").setChannelRefreshMargin(4, 16);
        page.build();
        BrowseCustomSettingWrapper browse = new BrowseCustomSettingWrapper();
        BrowseCustomSettingBuild.ImgOperatorListener img = new BrowseCustomSettingBuild.ImgOperatorListener() {
        };
        browse.setImgOperatorListener(img);
        // Nothing reaches a delegate before the queue runs, and the wrapper reports no listener
        // while the set is only queued.
        assertEquals(0, calls.size());
        assertNull(browse.getImgOperatorListener());

        // Delegates are set first; runPending then replays the queued calls on them in the order
        // they were made.
        page.setDelegate(pluginSettings);
        BrowseCustomSettingBuild pluginBrowse = new BrowseCustomSettingBuild();
        browse.setDelegate(pluginBrowse);
        PluginTaskQueue.getInstance().runPending();

        assertEquals(Arrays.asList("setTopBarHeight[48]", "setChannelSelectColor[#ff0000]",
                "setChannelRefreshMargin[4, 16]", "build"), calls);
        assertSame(img, browse.getImgOperatorListener());
        // 4 is the four page calls; the browse listener went to a plain object, not the proxy, so
        // it is not counted.
        assertEquals(Arrays.asList("ready after 4"), ready);

        // once a delegate is set, calls go straight through
        page.setTopBarHeight(50);
        assertEquals("setTopBarHeight[50]", calls.get(4));
        // A call made after the delegate is set is not queued.
        assertEquals(0, PluginTaskQueue.getInstance().pendingTasks.size());
    }

    @Test
    public void workAndCallbacksQueuedWhileTheQueueRunsAlsoRun() {
        final PluginTaskQueue queue = PluginTaskQueue.getInstance();
        final List<String> ran = new ArrayList<>();
        // A task enqueued by a running task, and a callback added by a running callback, still run
        // within the same runPending.
        queue.enqueue(() -> queue.enqueue(() -> ran.add("task")));
        queue.addInitCallback(() -> queue.addInitCallback(() -> ran.add("callback")));
        queue.runPending();
        assertEquals(Arrays.asList("task", "callback"), ran);
    }

    @Test
    public void aBlockedQueueDropsCallsAndCallbacks() {
        // A checker returning true blocks the queue: calls and callbacks are dropped, not kept for
        // later.
        PluginTaskQueue.getInstance().setStateChecker(() -> true);
        new DeferredPageSettingsBuild().setTopBarHeight(1);
        PluginTaskQueue.getInstance().addInitCallback(() -> { });
        assertEquals(0, PluginTaskQueue.getInstance().pendingTasks.size());
        assertEquals(0, PluginTaskQueue.getInstance().initCallbacks.size());
    }
}
