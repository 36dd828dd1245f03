package com.teltetec.pluginsdk.plugin.internal;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;

import org.junit.Test;

public class ProxyActivityResolverTest {
    private static final String P = "com.teltetec.pluginsdk.plugin.delegate.";

    @Test
    public void launchModesRotateOverTheirProxiesAndEachActivityKeepsItsProxy() {
        ProxyActivityResolver resolver = new ProxyActivityResolver();
        assertEquals(P + "StandardProxyActivity", resolver.resolveProxyActivity("a.Std", ActivityInfo.LAUNCH_MULTIPLE));
        for (int i = 1; i <= 5; i++) {
            // Single-top and single-task each have four proxies, so the fifth activity wraps back:
            // i = 5 gives 4 % 4 + 1 = 1.
            int expected = (i - 1) % 4 + 1;
            assertEquals(P + "SingleTopProxyActivity" + expected,
                    resolver.resolveProxyActivity("a.Top" + i, ActivityInfo.LAUNCH_SINGLE_TOP));
            assertEquals(P + "SingleTaskProxyActivity" + expected,
                    resolver.resolveProxyActivity("a.Task" + i, ActivityInfo.LAUNCH_SINGLE_TASK));
        }
        for (int i = 1; i <= 4; i++) {
            // Single-instance has three proxies: i = 4 gives 3 % 3 + 1 = 1.
            assertEquals(P + "SingleInstanceProxyActivity" + ((i - 1) % 3 + 1),
                    resolver.resolveProxyActivity("a.Inst" + i, ActivityInfo.LAUNCH_SINGLE_INSTANCE));
        }
        // a second launch of the same plugin activity reuses its proxy and does not advance the rotation
        assertEquals(P + "SingleTopProxyActivity2", resolver.resolveProxyActivity("a.Top2", ActivityInfo.LAUNCH_SINGLE_TOP));
        // a.Top5 took proxy 1 and the repeat of a.Top2 did not advance, so the new a.Top6 takes 2.
        assertEquals(P + "SingleTopProxyActivity2", resolver.resolveProxyActivity("a.Top6", ActivityInfo.LAUNCH_SINGLE_TOP));
    }
}
