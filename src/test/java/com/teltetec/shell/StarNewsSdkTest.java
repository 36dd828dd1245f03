package com.teltetec.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import org.robolectric.RuntimeEnvironment;

import com.teltetec.pluginsdk.PluginEventListener;
import com.teltetec.pluginsdk.config.SdkBuildConfig;
import com.teltetec.pluginsdk.load.PluginPackageInfo;
import com.teltetec.pluginsdk.plugin.internal.LoadedPlugin;
import com.teltetec.pluginsdk.utils.GsonUtils;
import com.teltetec.pluginsdk.utils.Md5Util;
import com.teltetec.pluginsdk.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * StarNewsSdk.init as a host app calls it, with a test-made Start_News_Business.jar asset in the
 * encrypted format: header "3bv598", key length byte, key, XOR payload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StarNewsSdkTest {
    private static final byte[] PAYLOAD = "not a real plugin apk, just bytes".getBytes(StandardCharsets.UTF_8);
    private static final String KEY = "k3y-of-len12"; // 12 = 0x0c: a length byte with a hex letter

    private AssetApp app;
    private final AtomicInteger starts = new AtomicInteger();
    private final AtomicInteger attaches = new AtomicInteger();
    private final AtomicInteger startsOffMain = new AtomicInteger();
    private final PluginEventListener listener = new PluginEventListener() {
        @Override
        public void attach(@NonNull LoadedPlugin plugin) {
            attaches.incrementAndGet();
        }

        @Override
        public void start() {
            // Counts calls made off the main thread, so the test can require that start() runs on
            // it.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                startsOffMain.incrementAndGet();
            }
            starts.incrementAndGet();
        }
    };

    /** An Application whose assets come from a test-made APK. */
    static class AssetApp extends Application {
        private final AssetManager assets;

        AssetApp(Context base, AssetManager assets) {
            // Nothing in the framework creates this Application, so the constructor attaches the
            // base context itself.
            attachBaseContext(base);
            this.assets = assets;
        }

        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }

    @Before
    public void setUp() throws Exception {
        Application real = RuntimeEnvironment.getApplication();
        // The payload is XORed with one byte, the XOR of all key bytes.
        byte xor = 0;
        for (byte b : KEY.getBytes(StandardCharsets.UTF_8)) {
            xor ^= b;
        }
        // 6 header bytes, 1 length byte, then key and payload: 7 + 12 + 33 = 52 bytes.
        byte[] asset = new byte[7 + KEY.length() + PAYLOAD.length];
        System.arraycopy("3bv598".getBytes(StandardCharsets.US_ASCII), 0, asset, 0, 6);
        asset[6] = (byte) KEY.length();
        System.arraycopy(KEY.getBytes(StandardCharsets.US_ASCII), 0, asset, 7, KEY.length());
        for (int i = 0; i < PAYLOAD.length; i++) {
            asset[7 + KEY.length() + i] = (byte) (PAYLOAD[i] ^ xor);
        }
        File apk = new File(real.getCacheDir(), "assets-test.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // Under "assets/" in the APK, the file is read as the asset Start_News_Business.jar
            // once the APK is added to the AssetManager.
            zip.putNextEntry(new ZipEntry("assets/Start_News_Business.jar"));
            zip.write(asset);
            zip.closeEntry();
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getAbsolutePath());
        app = new AssetApp(real.getBaseContext(), assets);
        // SdkBuildConfig fields are static and shared between tests, so this is set again before
        // every test.
        SdkBuildConfig.IS_ASSETS_BUILD = false;
    }

    private void initAndWaitForStart() throws InterruptedException {
        StarNewsSdk.getInstance().init(app, 1001, "channel", "hostKey", "HostApp", "secret", listener);
        long end = System.currentTimeMillis() + 10_000;
        // Waits up to 10 s for start(), idling the main looper every 20 ms.
        while (starts.get() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Exactly one start and no attach: the payload is not a loadable plugin, yet init must
        // still end in start().
        assertEquals(1, starts.get());
        assertEquals(0, attaches.get());
        assertEquals("start() off the main thread", 0, startsOffMain.get());
    }

    @Test
    public void initDecodesTheAssetChecksMd5AndStartsWhenThePluginCannotLoad() throws Exception {
        // MD5 of the decoded payload, so the check passes and only the load fails.
        SdkBuildConfig.PLUGIN_MD5 = md5(PAYLOAD);

        initAndWaitForStart();

        // What lands in private storage is the decoded payload, not the encrypted asset.
        File privateFile = new File(app.getFilesDir(), "startNewsPluginPrivate/Start_News_Business.jar");
        assertArrayEquals(PAYLOAD, Files.readAllBytes(privateFile.toPath()));
        PluginPackageInfo info = GsonUtils.getInstance().fromJson(
                PreferenceUtils.getString("plugin_info", ""), PluginPackageInfo.class);
        // The asset copy is recorded as version 50207, name 5.2.7.50200.
        assertEquals(50207, info.getVersion());
        assertEquals("5.2.7.50200", info.getVersionName());
        // the load failed, so nothing was backed up
        assertFalse(new File(app.getFilesDir(), "startNewsPluginBackUpPrivate/Start_News_Business.jar").exists());
    }

    @Test
    public void md5MismatchAndLoaderErrorsStillEndInStart() throws Exception {
        // A well-formed MD5 that does not match the payload.
        SdkBuildConfig.PLUGIN_MD5 = "0123456789abcdef0123456789abcdef";
        initAndWaitForStart();

        // initAndWaitForStart expects exactly one start per call, so the counter is cleared
        // between the two inits.
        starts.set(0);
        SdkBuildConfig.PLUGIN_MD5 = null; // the check itself throws
        // A second init on the same singleton must still reach start().
        initAndWaitForStart();
    }

    @Test
    public void aNewerCompatiblePublicCopyIsPromotedToPrivate() throws Exception {
        com.teltetec.pluginsdk.plugin.PluginManager.getInstance().init(app);
        byte[] update = "downloaded newer plugin".getBytes(StandardCharsets.UTF_8);
        File publicFile = new File(app.getFilesDir(), "startNewsPluginPublic/Start_News_Business.jar");
        publicFile.getParentFile().mkdirs();
        Files.write(publicFile.toPath(), update);
        // Version 50300 is above the asset's 50207 and the md5 matches the file written above.
        PreferenceUtils.putString("plugin_info_public", GsonUtils.getInstance().toJson(
                new PluginPackageInfo(50300, "5.3.0.50207", md5(update), "Start_News_Business.jar")));

        initAndWaitForStart();

        File privateFile = new File(app.getFilesDir(), "startNewsPluginPrivate/Start_News_Business.jar");
        assertArrayEquals(update, Files.readAllBytes(privateFile.toPath()));
        // After promotion the public file and its record are both gone.
        assertFalse(publicFile.exists());
        assertEquals("", PreferenceUtils.getString("plugin_info_public", ""));
        assertEquals(50300, GsonUtils.getInstance().fromJson(
                PreferenceUtils.getString("plugin_info", ""), PluginPackageInfo.class).getVersion());
    }

    @Test
    public void appKeyMustBePositive() {
        try {
            StarNewsSdk.getInstance().init(app, 0, "channel", "hostKey", "HostApp", "secret", listener);
            fail();
        } catch (IllegalArgumentException expected) {
            // The message must name the rejected parameter.
            assertTrue(expected.getMessage().contains("appKey"));
        }
    }

    /**
     * Uses the SDK's own file-based MD5 helper, so the expected value is in the format the SDK
     * compares against.
     */
    private static String md5(byte[] bytes) throws Exception {
        File f = File.createTempFile("md5", ".bin");
        Files.write(f.toPath(), bytes);
        return Md5Util.getFileMd5(f);
    }
}
