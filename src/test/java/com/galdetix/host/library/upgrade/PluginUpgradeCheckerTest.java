package com.galdetix.host.library.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.galdetix.host.library.OnStatisticListener;
import com.galdetix.host.library.PluginClient;
import com.galdetix.host.library.PluginManager;
import com.galdetix.host.library.Project;
import com.galdetix.host.library.toolkit.CryptoUtils;
import com.galdetix.host.library.toolkit.PluginStateStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The plugin update check through PluginClient.checkUpdate against a local update server over TLS:
 * encrypted POST, reply parsing, download, MD5 check and version record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginUpgradeCheckerTest {
    /**
     * Package the update is checked for; the patch file path and the stored patch state are both
     * keyed by it.
     */
    private static final String PKG = "com.zalbevan.adware";
    /**
     * Served as the plugin jar; a reply passes the download check only when its md5 field is this
     * content's digest.
     */
    private static final byte[] PLUGIN = "plugin-bytes-v90900".getBytes(StandardCharsets.UTF_8);

    private final MockWebServer server = new MockWebServer();
    private Application app;
    /**
     * Each test sets this before checking; the server thread reads it, hence volatile.
     */
    private volatile String md5InReply;
    /**
     * The decrypted "data" field of the last check POST, written on the server thread and read by
     * the test afterwards.
     */
    private volatile String requestData;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // encrypt below derives its AES key from this value, so it must be set before any request
        // is answered.
        CryptoUtils.authKey = "test-auth-key";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // The jar download is told apart by its path; every other request is taken as
                    // the update check.
                    if (request.getPath().endsWith("/plugin.jar")) {
                        return new MockResponse().setBody(new Buffer().write(PLUGIN));
                    }
                    // The check is a form POST; only its "data" field holds the encrypted request
                    // JSON.
                    String form = request.getBody().readUtf8();
                    for (String pair : form.split("&")) {
                        if (pair.startsWith("data=")) {
                            // substring(5) drops the "data=" prefix, and the value is URL-decoded
                            // before decryption.
                            requestData = CryptoUtils.decrypt(URLDecoder.decode(pair.substring(5), "UTF-8"));
                        }
                    }
                    // Offers version 90900, above the client's 90800, with downurl pointing back
                    // at this server.
                    JSONObject data = new JSONObject()
                            .put("supportAndroidX", "1")
                            .put("downurl", server.url("/plugin.jar").toString())
                            .put("md5", md5InReply)
                            .put("version", "90900")
                            .put("user_version", "9.09.00");
                    return new MockResponse().setBody(encrypt(new JSONObject().put("code", 200).put("data", data).toString()));
                } catch (Exception e) {
                    // A failure while decrypting or building the reply shows up as HTTP 500
                    // instead of an exception on the server thread.
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        // useHttps must be called before start().
        useTls(server);
        server.start();
        // Host and port only, with no scheme or path.
        PluginUpgradeChecker.serverHost = server.getHostName() + ":" + server.getPort();
        PluginManager.init(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The update server speaks TLS only; surefire's argLine makes its localhost.p12 trusted. */
    public static void useTls(MockWebServer server) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(PluginUpgradeCheckerTest.class.getResourceAsStream("localhost.p12"), "password".toCharArray());
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "password".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // No trust managers are given: the server presents its certificate and checks no client.
        tls.init(keys.getKeyManagers(), null, null);
        // false means HTTPS is served directly, not through a tunnel proxy.
        server.useHttps(tls.getSocketFactory(), false);
    }

    private static String encrypt(String text) throws Exception {
        // The key is the 16-byte MD5 of authKey, so AES-128; the client must derive it the same
        // way to read the reply.
        byte[] key = MessageDigest.getInstance("MD5").digest(CryptoUtils.authKey.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // NO_WRAP keeps the Base64 text on one line.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            // Two lowercase hex digits per byte, so a 16-byte digest becomes 32 characters, the
            // form the md5 field carries.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Checks once and waits for the download outcome (a download_* status). */
    private String checkAndWait() throws Exception {
        // The status callback can arrive on another thread; the latch and the array hand the
        // outcome back.
        final CountDownLatch done = new CountDownLatch(1);
        final String[] outcome = new String[1];
        PluginClient client = PluginManager.registerPlugin(Project.getSdkCreator()
                .setAppKey("app-key").setFileName("cloudAds").setPackageName(PKG).setChannel("orbitapp")
                .setInternalPatchVersionCode(90800).build());
        client.setOnStatisticListener(new OnStatisticListener() {
            @Override
            public void onStatus(String type, String status) {
                // "start" comes before the download; only the status that follows ends the wait.
                if ("download".equals(type) && !"start".equals(status)) {
                    outcome[0] = status;
                    done.countDown();
                }
            }

            @Override
            public void onEvent(String event) {
            }
        });
        client.checkUpdate();
        // Fails instead of hanging if no outcome arrives within 10 seconds.
        assertTrue("no download outcome", done.await(10, TimeUnit.SECONDS));
        return outcome[0];
    }

    @Test
    public void updateIsDownloadedCheckedAndRecorded() throws Exception {
        md5InReply = md5(PLUGIN);

        assertEquals("success", checkAndWait());

        // The patch file is addressed by package, offered version and file name.
        File patch = PluginPatchManager.getPatchFile(PKG, "90900", "cloudAds");
        assertTrue(java.util.Arrays.equals(PLUGIN, Files.readAllBytes(patch.toPath())));
        assertEquals(90900, PluginStateStore.getPatchVersion(PKG));
        assertEquals("9.09.00", PluginStateStore.getUserVersion(PKG));
        JSONObject sent = new JSONObject(requestData);
        assertEquals("app-key", sent.getString("appkey"));
        assertEquals("update", sent.getString("type"));
        assertTrue(PluginStateStore.getLastCheckTime(PKG) > 0);
    }

    @Test
    public void downloadWithWrongMd5IsDroppedAndNotRecorded() throws Exception {
        // A well-formed 32-digit hex value that does not match PLUGIN's digest.
        md5InReply = "0123456789abcdef0123456789abcdef";

        // A digest mismatch must leave no file behind and keep the stored version at 0.
        assertEquals("download_failed_02", checkAndWait());

        assertFalse(PluginPatchManager.getPatchFile(PKG, "90900", "cloudAds").exists());
        assertEquals(0, PluginStateStore.getPatchVersion(PKG));
    }
}
