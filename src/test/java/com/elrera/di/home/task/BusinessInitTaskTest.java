package com.elrera.di.home.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galdetix.host.library.PluginManager;
import com.galdetix.host.library.Project;
import com.galdetix.host.library.upgrade.PluginUpgradeChecker;
import com.galdetix.host.library.upgrade.PluginUpgradeCheckerTest;
import com.zalbevan.shell.AdManager;
import com.zalbevan.shell.ShellSettings;
import com.zalbevan.shell.sdk.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The start's BusinessInitTask starts the ad SDK: CloudSdk.init registers the ad plugin project and
 * installs it from the asset cloudAds.jar (the plugin stand-in), and the client then checks the (local)
 * update server for a plugin.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusinessInitTaskTest {

    @Test
    public void adSdkStartsAndInstallsThePlugin() throws Exception {
        MockWebServer server = new MockWebServer();
        // The plugin update check gets a 404, so the asserted project values come from the asset
        // install.
        server.enqueue(new MockResponse().setResponseCode(404));
        // The checker connects over TLS, so the mock server has to serve it.
        PluginUpgradeCheckerTest.useTls(server);
        server.start();
        // serverHost is static and stays pointed at this server after the test.
        PluginUpgradeChecker.serverHost = server.getHostName() + ":" + server.getPort();

        new BusinessInitTask().execute("home_business_init_task");

        // Waits at most 100 × 50 ms = 5 s for the background install.
        for (int i = 0; i < 100 && !CloudSdk.isPluginReady(); i++) {
            Thread.sleep(50);
        }
        // If the plugin never gets ready, AdManager's failure text is the message.
        assertTrue(AdManager.getInstance().getFailure(), CloudSdk.isPluginReady());
        assertSame(RuntimeEnvironment.getApplication(), CloudSdk.getContext());
        assertNotNull(ShellSettings.getPluginClient());
        Project project = PluginManager.getProject("com.zalbevan.adware");
        assertEquals("cloudAds", project.getFileName());
        assertEquals(90800, project.getInternalPatchVersionCode());
        assertEquals("3.8.0", project.getHostVersionName());
        assertEquals("orbitapp", project.getChannel());
        // Null if no request came within 5 s, which fails the test at getPath.
        RecordedRequest check = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/server/api3/NormalDiffApiV3", check.getPath());
        server.shutdown();
    }
}
