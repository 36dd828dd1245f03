package com.elrera.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elrera.launch.LaterInitUtils;
import com.elrera.webview.WebViewActivity;
import com.elrera.webview.WebViewFragment;
import com.mellaro.absservice.common.DomainConfig;
import com.mellaro.absservice.common.VipDefaults;
import com.mellaro.baseservice.utils.PopNewsCacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PrivacyControllerTest {
    private MockWebServer server;
    private String savedDomain;
    private FragmentActivity activity;
    private final List<String> events = new ArrayList<>();
    private final CheckPrivacyCallback callback = new CheckPrivacyCallback() {
        @Override
        public void onAgree() {
            events.add("agree");
        }

        @Override
        public void onNext() {
            events.add("next");
        }

        @Override
        public void onDisAgree() {
            events.add("disagree");
        }

        @Override
        public void onFail() {
            events.add("fail");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        savedDomain = DomainConfig.DOMAIN;
        DomainConfig.DOMAIN = server.url("/").toString();
        PrivacyController.PrivacyState.setAgreed(false);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        DomainConfig.DOMAIN = savedDomain;
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consentStoresTheServerConfigAndGoesOn() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"privacyVersion\":3,"
                + "\"appConfig\":{\"veLicense\":\"lic-1\",\"uApmSwitch\":false,\"materialCount\":0},"
                + "\"recommendTemplateConfig\":{\"status\":1,\"popupCount\":2}}"));

        new PrivacyController().checkLaunchPrivacy(false, activity, callback);
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> events.contains("next"));

        assertEquals("[agree, next]", events.toString());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/commonConfig?permissionConfig=0", request.getPath());
        // agreed in this session: the server's privacy version is stored as the agreed one
        assertEquals(3, PopNewsCacheUtil.getInt("key_privacy_and_protocol_status", 0));
        assertEquals("lic-1", PopNewsCacheUtil.getString("key_ve_license"));
        assertFalse(PopNewsCacheUtil.getBoolean("um_apm_switch", true));
        assertEquals("true-2", PopNewsCacheUtil.getString("key_recommend_config"));

        // after consent the deferred SDK setup runs, custom step first
        final boolean[] custom = {false};
        LaterInitUtils.INSTANCE.initAfterAgreePrivacy(() -> {
            custom[0] = true;
            return Unit.INSTANCE;
        });
        waitFor(() -> custom[0]);
        assertTrue(custom[0]);

        // next launch: consent is stored, so onAgree comes at once; a failing server still lets the launch go on
        events.clear();
        server.enqueue(new MockResponse().setResponseCode(500));
        new PrivacyController().checkLaunchPrivacy(false, activity, callback);
        assertEquals("[agree]", events.toString());
        waitFor(() -> events.contains("next"));
        assertEquals("[agree, next]", events.toString());
    }

    @Test
    public void refusalAfterTheWarningEndsTheLaunch() {
        new PrivacyController().checkLaunchPrivacy(false, activity, callback);
        click(DialogInterface.BUTTON_NEGATIVE);
        // the warning dialog of the bundled config asks once more
        assertTrue(events.isEmpty());
        click(DialogInterface.BUTTON_NEGATIVE);

        assertEquals("[disagree]", events.toString());
        assertEquals(0, server.getRequestCount());
        assertEquals(0, PopNewsCacheUtil.getInt("key_privacy_and_protocol_status", 0));

        new PrivacyController().checkLaunchPrivacy(false, null, callback);
        assertEquals("[disagree, fail]", events.toString());
    }

    /** The dialog's user-agreement link opens the in-app web page on the agreement's address. */
    @Test
    public void agreementLinkOpensTheWebPage() {
        new PrivacyController().checkLaunchPrivacy(false, activity, callback);
        TextView message = (TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        Spanned text = (Spanned) message.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        WebViewFragment fragment = (WebViewFragment) page.getSupportFragmentManager().findFragmentById(com.elrera.R.id.root);
        String loaded = shadowOf(fragment.getCurrentWebView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(VipDefaults.getUserProtocolUrl()));
    }
}
