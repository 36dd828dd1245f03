package douyin.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.base.MediaContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import douyin.share.impl.DouYinOpenApiImpl;
import douyin.share.media.OpenShareModels;
import douyin.share.media.ShareContactMedia;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DouYinShareTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The factory keeps its config in a static field. Clearing it makes each test start with
        // none.
        Field config = DouYinOpenApiFactory.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(null, null);
    }

    /**
     * Builds share media with a fixed description, thumbnail and link. Only the title varies.
     */
    private static ShareContactMedia media(String title) {
        ShareContactMedia media = new ShareContactMedia();
        media.setTitle(title);
        media.setDescription("desc");
        media.setThumbUrl("https://img.example/t.png");
        media.setHtml("https://page.example/a");
        return media;
    }

    @Test
    public void factoryCreatesApiOnlyAfterAValidConfig() {
        // Without a config no API is made. A null config or an empty client key is refused.
        assertNull(DouYinOpenApiFactory.createApi(activity));
        assertFalse(DouYinOpenApiFactory.setConfig(null));
        assertFalse(DouYinOpenApiFactory.setConfig(new ClientConfig("")));
        assertNull(DouYinOpenApiFactory.createApi(activity));

        assertTrue(DouYinOpenApiFactory.setConfig(new ClientConfig("client-key")));
        assertTrue(DouYinOpenApiFactory.createApi(activity) instanceof DouYinOpenApiImpl);
        // a rejected config keeps the saved one
        assertFalse(DouYinOpenApiFactory.setConfig(new ClientConfig(null)));
        assertTrue(DouYinOpenApiFactory.createApi(activity) instanceof DouYinOpenApiImpl);
    }

    @Test
    public void shareContactStartsTheTargetActivityWithRequestCode101() {
        ContactShareModels.ContactShareReq req = new ContactShareModels.ContactShareReq();
        req.media = media("card");
        // The sharer replaces this key with its own, as the read-back below shows.
        req.clientKey = "other-key";
        req.stateKey = "st";
        ContactSharer sharer = new ContactSharer(activity, "client-key");

        // An empty target package starts nothing.
        sharer.shareContact("douyinapi.EntryActivity", "", "share.ShareActivity", req);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The target class is the package plus "." plus the relative class name. It is started for
        // result with request code 101 and CLEAR_TASK set.
        sharer.shareContact("douyinapi.EntryActivity", "com.target.app", "share.ShareActivity", req);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        Intent intent = started.intent;
        assertEquals("com.target.app", intent.getComponent().getPackageName());
        assertEquals("com.target.app.share.ShareActivity", intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // what the target app reads back
        ContactShareModels.ContactShareReq received = new ContactShareModels.ContactShareReq(intent.getExtras());
        assertEquals("client-key", received.clientKey);
        // The caller entry is this app's package plus "." plus the relative entry name.
        assertEquals(activity.getPackageName() + ".douyinapi.EntryActivity", received.callerLocalEntry);
        assertEquals("st", received.stateKey);
        assertEquals("card", received.media.getTitle());
        // 5 marks a contact share request, and the response below writes 6.
        assertEquals(5, intent.getExtras().getInt("_aweme_share_contact_params_type"));
    }

    @Test
    public void contactRequestAndResponseSurviveABundle() {
        ContactShareModels.ContactShareReq req = new ContactShareModels.ContactShareReq();
        req.callerLocalEntry = "com.caller.Entry";
        req.callerPackage = "com.caller";
        req.clientKey = "ck";
        req.baseParams = new MediaContent();
        req.baseParams.appId = "app1";
        Bundle reqBundle = new Bundle();
        req.toBundle(reqBundle);
        ContactShareModels.ContactShareReq reqBack = new ContactShareModels.ContactShareReq(reqBundle);
        assertEquals("com.caller.Entry", reqBack.callerLocalEntry);
        assertEquals("com.caller", reqBack.callerPackage);
        assertEquals("ck", reqBack.clientKey);
        assertEquals("app1", reqBack.baseParams.appId);
        // A missing state key reads back as "", while missing media reads back as null.
        assertEquals("", reqBack.stateKey);
        assertNull(reqBack.media);

        ContactShareModels.ContactShareResp resp = new ContactShareModels.ContactShareResp();
        resp.errorCode = -2;
        resp.errorMsg = "cancelled";
        Bundle respBundle = new Bundle();
        resp.toBundle(respBundle);
        ContactShareModels.ContactShareResp respBack = new ContactShareModels.ContactShareResp(respBundle);
        assertEquals(-2, respBack.errorCode);
        assertEquals("cancelled", respBack.errorMsg);
        assertEquals(6, respBundle.getInt("_aweme_share_contact_params_type"));
    }

    @Test
    public void openSdkShareStartsTheTargetWithRequestCode102() {
        OpenShareModels.OpenShareReq req = new OpenShareModels.OpenShareReq();
        Bundle extra = new Bundle();
        extra.putString("k", "v");
        req.extras = extra;

        // "1.0" is passed as the SDK version and ends up under the caller SDK version key.
        new OpenSdkSharer(activity, "client-key").share("douyinapi.EntryActivity", "com.target.app",
                "share.ShareActivity", req, "sdk", "1.0");

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(102, started.requestCode);
        Intent intent = started.intent;
        assertEquals("com.target.app.share.ShareActivity", intent.getComponent().getClassName());
        // Both NEW_TASK and CLEAR_TASK must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        Bundle extras = intent.getExtras();
        assertEquals("client-key", extras.getString("_aweme_open_sdk_params_client_key"));
        assertEquals(activity.getPackageName(), extras.getString("_aweme_open_sdk_params_caller_package"));
        assertEquals(activity.getPackageName() + ".douyinapi.EntryActivity",
                extras.getString("_aweme_open_sdk_params_caller_local_entry"));
        // The request's extras travel as a nested bundle.
        assertEquals("v", extras.getBundle("_bytedance_params_extra").getString("k"));
        assertEquals("1.0", extras.getString("_aweme_params_caller_open_sdk_version"));
    }

    @Test
    public void contactMediaTravelsAsJson() {
        Bundle bundle = new Bundle();
        media("t").writeToBundle(bundle);
        String json = bundle.getString("_aweme_open_sdk_share_contact_html_key");
        // The media is stored as one JSON string. The test pins the key spellings "discription"
        // and "thumburl".
        assertTrue(json, json.contains("\"discription\":\"desc\"") && json.contains("\"thumburl\""));
        ShareContactMedia back = ShareContactMedia.fromBundle(bundle);
        assertEquals("t", back.getTitle());
        assertEquals("desc", back.getDescription());
        assertEquals("https://page.example/a", back.getHtml());

        // A missing key or unparsable JSON yields null instead of throwing.
        assertNull(ShareContactMedia.fromBundle(new Bundle()));
        Bundle bad = new Bundle();
        bad.putString("_aweme_open_sdk_share_contact_html_key", "{not json");
        assertNull(ShareContactMedia.fromBundle(bad));
    }
}
