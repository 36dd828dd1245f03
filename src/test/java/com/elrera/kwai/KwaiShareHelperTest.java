package com.elrera.kwai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.mellaro.sharelib.listener.ShareListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KwaiShareHelperTest {

    /**
     * Each entry names the callback with its platform code (and error code), so order and count
     * compare as one string.
     */
    private final List<String> events = new ArrayList<>();
    private final ShareListener listener = new ShareListener() {
        @Override
        public void onStart(int platform) {
            events.add("start" + platform);
        }

        @Override
        public void onResult(int platform) {
            events.add("result" + platform);
        }

        @Override
        public void onError(int platform, int code, Throwable error) {
            events.add("error" + platform + ":" + code);
        }

        @Override
        public void onCancel(int platform) {
            events.add("cancel" + platform);
        }
    };

    @Test
    public void sharesAVideoToTheInstalledKwaiApp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The video must exist; a missing path gives error code 0, as the other test shows.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "work.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{1, 2, 3});
        }

        // no Kuaishou app: error 1 and a toast
        KwaiShareHelper.getInstance().shareVideo(video.getPath(), activity, listener);
        assertEquals("[error7:1]", events.toString());
        assertNotNull(ShadowToast.getLatestToast());
        // On error, no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo nebula = new PackageInfo();
        nebula.packageName = "com.kuaishou.nebula";
        // Installing a package of this name is enough for the helper to find the app.
        shadowOf(activity.getPackageManager()).installPackage(nebula);
        events.clear();
        KwaiShareHelper.getInstance().shareVideo(video.getPath(), activity, listener);

        // Only start: the share goes out by intent, and nothing here answers with a result.
        assertEquals("[start7]", events.toString());
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.kuaishou.nebula", sent.getPackage());
        assertEquals("video/*", sent.getType());
        // The stream is a file Uri of the video.
        assertEquals(Uri.fromFile(video), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("SingleVideoPublish", sent.getStringExtra("transaction"));
    }

    @Test
    public void missingFileOrActivityIsAnError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A missing file gives code 0 and an empty path gives code 4; both are reported before the
        // call returns.
        KwaiShareHelper.getInstance().sharePicture("/no/such/picture.jpg", activity, listener);
        KwaiShareHelper.getInstance().sharePicture("", activity, listener);
        assertEquals("[error7:0, error7:4]", events.toString());
    }
}
