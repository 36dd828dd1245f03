package com.elrera.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.elrera.webview.WebViewBridge;
import com.mellaro.absservice.common.VipDefaults;
import com.mellaro.absservice.service.HomeServiceHelper;
import com.mellaro.absservice.user.LoginSuccessEvent;
import com.mellaro.baseservice.utils.PopNewsCacheUtil;
import com.mellaro.common.EventBusUtil;
import com.mellaro.media.MediaConstants;
import com.mellaro.media.ui.SelectMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VipDialogTest {

    private static String lastJs(WebView web) {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        return js == null ? "" : js;
    }

    @Test
    public void vipDialogShowsThePurchasePageAndTalksToIt() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        DialogFragment dialog = HomeServiceHelper.startVipH5Dialog(activity, 0, "{\"id\":7}", 3, "home");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        // one VIP dialog at a time
        assertNull(HomeServiceHelper.startVipH5Dialog(activity, 0, null, 3, "home"));

        VipInnerWebViewFragment page = (VipInnerWebViewFragment) dialog.getChildFragmentManager()
                .findFragmentByTag(VipDialogFragment.TAG);
        assertEquals("{\"id\":7}", page.getEntityInfo().getFirst());
        WebView web = page.getCurrentWebView();
        // no VIP page configured for position 0: the default page, with version and channel (app host)
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(VipDefaults.defaultUrl() + "?"));
        assertTrue(loaded, loaded.contains("_v=") && loaded.contains("_c="));

        // events for the page go through the JS bridge
        LoginSuccessEvent login = new LoginSuccessEvent();
        login.isLogin = true;
        EventBusUtil.post(login);
        assertTrue(lastJs(web), lastJs(web).contains("javaCallJsLoginSuccess"));

        // a picked picture is stored as base64 and its key sent to the page
        File picture = new File(activity.getCacheDir(), "pick.png");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        // the page's selectMedia opens the app's picker for one picture; leaving it with back sends nothing
        WebViewBridge bridge = (WebViewBridge) shadowOf(web).getJavascriptInterface(WebViewBridge.JS_NAME);
        bridge.invoke("selectMedia", null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lastJs(web).contains("javaCallJsSelectMedia"));
        bridge.invoke("selectMedia", null);
        shadowOf(Looper.getMainLooper()).idle();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectMediaActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertTrue(pick.intent.getBooleanExtra(MediaConstants.singleMediaPickKey, false));
        assertEquals(MediaConstants.typeImage, pick.intent.getIntExtra(MediaConstants.mediaTypeKey, -1));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaConstants.picturePathKey, picture.getPath()));
        long end = System.currentTimeMillis() + 10_000;
        while (!lastJs(web).contains("javaCallJsSelectMedia") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(lastJs(web), lastJs(web).contains("base64CacheKey"));
        assertTrue(PopNewsCacheUtil.getString("key_web_select_media_data").startsWith("data:image/png;base64,"));

        // the page's back closes the dialog; then an unknown position (-1) opens the default page again
        page.handleBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog.getDialog());
        DialogFragment again = HomeServiceHelper.startVipH5Dialog(activity, -1, null, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(again);
    }
}
