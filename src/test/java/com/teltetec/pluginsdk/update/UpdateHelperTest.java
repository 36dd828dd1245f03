package com.teltetec.pluginsdk.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.teltetec.pluginsdk.config.SdkBuildConfig;
import com.teltetec.pluginsdk.http.HttpHelper;
import com.teltetec.pluginsdk.load.PluginPackageInfo;
import com.teltetec.pluginsdk.plugin.PluginManager;
import com.teltetec.pluginsdk.utils.GsonUtils;
import com.teltetec.pluginsdk.utils.Md5Util;
import com.teltetec.pluginsdk.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateHelperTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // API_PATH is static and points at this test's server, which is shut down next; clearing
        // it keeps later tests away from it.
        SdkBuildConfig.API_PATH = "";
        server.shutdown();
    }

    @Test
    public void aNewerPluginIsDownloadedToThePublicCopyAndRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        PluginManager.getInstance().init(app);
        HttpHelper.init(app);
        byte[] plugin = "plugin 5.3".getBytes(StandardCharsets.UTF_8);
        File tmp = File.createTempFile("plugin", ".jar");
        Files.write(tmp.toPath(), plugin);
        server.start();
        SdkBuildConfig.API_PATH = server.url("/plugin/update").toString();
        // Responses go out in order: first the update JSON, whose md5 is taken from the same bytes
        // the download returns, then the jar itself.
        server.enqueue(new MockResponse().setBody("{\"version\":50300,\"versionName\":\"5.3.0.50207\",\"md5\":\""
                + Md5Util.getFileMd5(tmp) + "\",\"url\":\"" + server.url("/files/plugin.jar") + "\"}"));
        server.enqueue(new MockResponse().setBody(new Buffer().write(plugin)));

        // Installed version 50207 is below the offered 50300, so the update goes ahead.
        new UpdateHelper(app, new PluginPackageInfo(50207, "5.2.7.50200", "", "")).requestUpdate();

        File publicFile = new File(app.getFilesDir(), "startNewsPluginPublic/Start_News_Business.jar");
        long end = System.currentTimeMillis() + 10_000;
        // Waits up to 10 s for the public record to appear, idling the main looper every 20 ms.
        while (PreferenceUtils.getString("plugin_info_public", "").isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertArrayEquals(plugin, Files.readAllBytes(publicFile.toPath()));
        assertEquals(50300, GsonUtils.getInstance().fromJson(
                PreferenceUtils.getString("plugin_info_public", ""), PluginPackageInfo.class).getVersion());
        // Requests come back in arrival order: the update query with its parameters first, then
        // the download.
        assertTrue(server.takeRequest().getPath().startsWith("/plugin/update?"));
        assertEquals("/files/plugin.jar", server.takeRequest().getPath());
    }
}
