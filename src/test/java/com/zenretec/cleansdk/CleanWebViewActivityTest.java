package com.zenretec.cleansdk;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.melrevik.libclean.TestStorage;
import com.melrevik.libclean.datacenter.DataCenter;
import com.melrevik.libclean.permission.StoragePermissionHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanWebViewActivityTest {
    private Application app;
    private File sd;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test gets a new SD card and one installed app. Storage permission is granted before
        // the app list is loaded.
        sd = TestStorage.freshSdCard();
        TestStorage.installApp(app, "com.example.cleaner", 1);
        shadowOf(app).grantPermissions(StoragePermissionHelper.STORAGE_PERMISSIONS);
        DataCenter.getInstance(app).loadInstalledApps();
    }

    private CleanWebViewActivity open(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        ActivityController<CleanWebViewActivity> controller = Robolectric.buildActivity(CleanWebViewActivity.class, intent);
        return controller.setup().get();
    }

    /** Sends one JS command the way the page does and returns the answer given to the page. */
    private static JSONObject call(ScrollerWebView webView, String method, JSONObject params) throws Exception {
        // Builds the message the way the page does: handlerName is jsCallJavaAllInOne, data is a
        // JSON string holding method and params, and each method gets its own callbackId.
        JSONObject body = new JSONObject().put("method", method);
        if (params != null) {
            body.put("params", params);
        }
        JSONObject message = new JSONObject().put("handlerName", "jsCallJavaAllInOne")
                .put("data", body.toString()).put("callbackId", "cb_" + method);
        webView.handleMessage(message.toString());
        // Answers are given through the main looper, so it runs before the last script is read.
        shadowOf(Looper.getMainLooper()).idle();
        return lastMessageToPage(webView);
    }

    private static JSONObject lastMessageToPage(ScrollerWebView webView) throws Exception {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // 25 is the length of "_handleMessageFromNative(". The argument is a JS string literal.
        // Parsing it as the only element of a JSON array unquotes it, and the result is then
        // parsed as an object.
        String quoted = script.substring(script.indexOf("_handleMessageFromNative(") + 25, script.lastIndexOf(")"));
        return new JSONObject(new JSONArray("[" + quoted + "]").getString(0));
    }

    @Test
    public void landingPageLoadsFromHostSettingAndAnswersCommands() throws Exception {
        // Writes 2 * 1024 * 1024 bytes into the cleaner's cache, which is reported below as
        // "2.00".
        TestStorage.write(new File(sd, "Android/data/com.example.cleaner/cache/c.tmp"), 2 * 1024 * 1024);
        CleanWebViewActivity activity = open("cleansdk://com.host.app?page=clean");
        ScrollerWebView webView = activity.findViewById(R.id.bridgeWebView);

        // page=clean loads the landing page with func=clean, under the host taken from
        // clean_h5_host.
        assertEquals(app.getString(R.string.clean_h5_host) + "/template/h5/clean-landing/clean-landing.html?func=clean",
                shadowOf(webView).getLastLoadedUrl());

        // The package name given to the page is the host part of the cleansdk URI.
        assertEquals("{\"name\":\"com.host.app\"}", call(webView, "getPackageName", null).getString("responseData"));
        // name is a ";"-separated list. The answer is "1" when any entry is installed and "0"
        // otherwise.
        assertEquals("1", call(webView, "isInstallCleanApp", new JSONObject().put("name", "x.y;com.example.cleaner")).getString("responseData"));
        assertEquals("0", call(webView, "isInstallCleanApp", new JSONObject().put("name", "x.y")).getString("responseData"));
        assertTrue(call(webView, "getInstallApps", null).getString("responseData").contains("com.example.cleaner"));
        JSONObject funcs = new JSONObject(call(webView, "getCleanFunc", null).getString("responseData"));
        assertEquals(1, funcs.getInt("speed"));
        assertEquals(0, funcs.getInt("weixin"));

        call(webView, "systemScan", null);
        // The scan runs in the background, so the size is polled every 100 ms for up to 30 s until
        // it leaves "0.00".
        long end = System.currentTimeMillis() + 30000;
        String size = "0.00";
        while (System.currentTimeMillis() < end && "0.00".equals(size)) {
            Thread.sleep(100);
            size = call(webView, "getGarbageSize", null).getString("responseData");
        }
        assertEquals("2.00", size);
        call(webView, "clean", null);
        // Cleaning deletes the file and brings the size back to "0.00".
        assertTrue(!new File(sd, "Android/data/com.example.cleaner/cache/c.tmp").exists());
        assertEquals("0.00", call(webView, "getGarbageSize", null).getString("responseData"));

        // Once the page asks for backHandler, the back key is passed to the page as
        // handleClosePageClick with type "back".
        call(webView, "backHandler", null);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        JSONObject close = lastMessageToPage(webView);
        assertEquals("handleClosePageClick", close.getString("handlerName"));
        assertEquals("back", new JSONObject(close.getString("data")).getString("type"));

        // closeWindow finishes the activity.
        call(webView, "closeWindow", null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdkPageCarriesFunctionOfThePageName() {
        // page=clean_wechat loads the SDK page with func=weixin in its hash route.
        CleanWebViewActivity activity = open("cleansdk://com.host.app?page=clean_wechat");
        ScrollerWebView webView = activity.findViewById(R.id.bridgeWebView);

        assertEquals(app.getString(R.string.clean_h5_host) + "/template/h5/clean-sdk/clean-sdk.html#/main?func=weixin",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void intentLinkOfThePageStartsNoNamedComponent() throws Exception {
        ScrollerWebView webView = open("cleansdk://com.host.app?page=clean").findViewById(R.id.bridgeWebView);
        // This intent link names a component of this app. startCleanApp must start no activity for
        // it.
        String link = "intent:#Intent;component=" + app.getPackageName() + "/" + CleanWebViewActivity.class.getName() + ";end";
        call(webView, "getPackageName", null);
        call(webView, "startCleanApp", new JSONObject().put("deepLink", link));

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pageOfAnotherServerDownloadsNoApk() throws Exception {
        ScrollerWebView webView = open("cleansdk://com.host.app?page=clean").findViewById(R.id.bridgeWebView);
        // The page now comes from another server. A downloadApk request from it must show no
        // toast.
        webView.loadUrl("http://other.example/page.html");
        call(webView, "getPackageName", null);
        call(webView, "downloadApk", new JSONObject().put("url", "http://127.0.0.1:1/x.apk").put("from", "1"));

        assertNull(ShadowToast.getLatestToast());
    }
}
