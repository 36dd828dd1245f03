package com.galdetix.host.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.galdetix.host.library.imp.IDecryptService;
import com.galdetix.host.library.toolkit.PluginStateStore;
import com.galdetix.host.library.upgrade.PluginPatchManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * PluginClient.install: the built-in plugin asset (cloudAds.jar, the plugin stand-in made at build
 * time) is installed, and a test-made jar handed in through the decrypt service stops at package
 * parsing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginClientInstallTest {
    private static final String PKG = "com.zalbevan.adware";
    private Application app;
    private PluginClient client;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PluginManager.init(app);
        client = PluginManager.registerPlugin(Project.getSdkCreator()
                .setFileName("cloudAds").setPackageName(PKG).setChannel("orbitapp")
                .setInternalPatchVersionCode(90800).setInternalPatchVersionName("9.08.00").build());
    }

    private int installAndWait(IDecryptService decryptService) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final int[] code = {0};
        InstallCallback callback = new InstallCallback() {
            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onReady() {
            }

            @Override
            public void onFailed(int errorCode) {
                code[0] = errorCode;
                done.countDown();
            }
        };
        if (decryptService == null) {
            client.install(callback);
        } else {
            client.install(callback, decryptService);
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return code[0];
    }

    @Test
    public void builtInPluginAssetIsInstalled() throws Exception {
        assertEquals(0, installAndWait(null));
        assertTrue(client.isPluginInstalled());
        assertEquals(90800, PluginStateStore.getPatchVersion(PKG));
    }

    @Test
    public void decryptedAssetIsReleasedAsBuiltInVersionAndOldVersionsCleaned() throws Exception {
        File old = PluginPatchManager.getPatchFile(PKG, "100", "cloudAds").getParentFile();
        IDecryptService testJar = new IDecryptService() {
            @Override
            public boolean isAssetFileEncrypted(Context context, String assetName) {
                return "cloudAds.jar".equals(assetName);
            }

            @Override
            public boolean decryptFile(Context context, String assetName, File target) {
                try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target))) {
                    zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                    zip.write(new byte[]{3, 0, 8, 0});
                    zip.closeEntry();
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        };

        // the jar is no APK the platform can parse, so the installer stops at package parsing
        assertEquals(-2, installAndWait(testJar));

        File released = PluginPatchManager.getPatchFile(PKG, "90800", "cloudAds");
        assertTrue(released.length() > 0);
        assertEquals(90800, PluginStateStore.getPatchVersion(PKG));
        assertEquals("9.08.00", PluginStateStore.getUserVersion(PKG));
        for (int i = 0; i < 50 && old.exists(); i++) {
            Thread.sleep(100);
        }
        assertFalse(old.exists());
    }
}
