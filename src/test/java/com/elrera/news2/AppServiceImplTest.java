package com.elrera.news2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.elrera.publish.WorkFinishActivity;
import com.elrera.works.WorkUploadManager;
import com.elrera.zone.bean.ZoneTemplateEntity;
import com.mellaro.absservice.common.GlobalConfig;
import com.mellaro.absservice.service.HomeServiceHelper;
import com.mellaro.baseservice.utils.PopNewsCacheUtil;
import com.mellaro.media.MediaConstants;
import com.mellaro.media.ui.SelectMediaActivity;
import com.mellaro.video.ui.editor.ZoneTemplateEditActivity;
import com.shixing.sxve.ui.model.ReplaceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AppServiceImplTest {

    /**
     * A refused upload stays in the stored queue until a later try is accepted.
     */
    @Test
    public void madeVideoIsUploadedAndStaysQueuedUntilAccepted() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File video = new File(activity.getCacheDir(), "v1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        MockWebServer server = new MockWebServer();
        // The first upload is refused with 503; the retry is accepted with an empty JSON body.
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        WorkUploadManager.setUploadUrl(server.url("/works/upload").toString());
        // Runs uploads on the calling thread, so the queue is updated before the next lines read
        // it.
        WorkUploadManager.setExecutor(Runnable::run);
        try {
            HomeServiceHelper.startUploadVideo(activity, video.getPath(), "/media/a.jpg", "", 42, "Sea", "{}",
                    new ArrayList<>(Arrays.asList("/media/a.jpg")));
            RecordedRequest first = server.takeRequest();
            assertEquals("/works/upload", first.getPath());
            String body = first.getBody().readUtf8();
            // The request body carries the file name, template id 42 and the name "Sea".
            assertTrue(body.contains("v1.mp4") && body.contains("42") && body.contains("Sea"));
            // refused: kept for a later try
            assertTrue(PopNewsCacheUtil.getString("key_work_upload_queue").contains("v1.mp4"));

            // Retries the queued work; on success it is removed and the queue is stored as an
            // empty JSON array.
            WorkUploadManager.getInstance().resumeUnfinished();
            server.takeRequest();
            assertEquals("[]", PopNewsCacheUtil.getString("key_work_upload_queue"));
        } finally {
            // The upload URL is static, so it is reset even when an assertion fails.
            WorkUploadManager.setUploadUrl("");
            server.shutdown();
        }

        // the finish screen gets the work's files and template
        HomeServiceHelper.jumpFinishActivity(activity, video.getPath(), "/thumb.jpg", 42, 1, null, "{}");
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("42", finish.getStringExtra("templateId"));
        assertEquals("", finish.getStringExtra("templateName"));
    }

    @Test
    public void publishPicksInTheAppsPickerAndOpensTheEditorOnTheTemplate() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The template id and report channel 3 come from the extra JSON; the picker is started for
        // a result on the test's activity.
        HomeServiceHelper.startPublish("{\"templateEntity\":{\"id\":42,\"type\":1},\"reportChannel\":3}");
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(SelectMediaActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(9, picker.intent.getIntExtra(MediaConstants.limitMediaCountExtra, -1));
        assertEquals(3, picker.intent.getIntExtra(MediaConstants.reportChannelKey, -1));

        // the picker answers with the template holding the two picked images
        ZoneTemplateEntity picked = (ZoneTemplateEntity) picker.intent.getSerializableExtra(MediaConstants.templateEntityKey);
        picked.setMediaList(new ArrayList<>(Arrays.asList(new ReplaceData("/media/a.jpg", true),
                new ReplaceData("/media/b.jpg", true))));
        // Sends the picker's answer back; the activity's result handling then opens the editor.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaConstants.templateEntityKey, picked));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(ZoneTemplateEditActivity.class.getName(), editor.getComponent().getClassName());
        ZoneTemplateEntity template = (ZoneTemplateEntity) editor.getSerializableExtra(MediaConstants.templateEntityKey);
        assertEquals(42, template.getTemplateId());
        // The picked images keep their order.
        assertEquals("/media/b.jpg", template.getMediaList().get(1).path);

        // a bad extra string: the defaults, no template
        HomeServiceHelper.startPublish("{bad");
        Intent fallback = shadow.getNextStartedActivityForResult().intent;
        assertEquals(GlobalConfig.getPickLimitCount(), fallback.getIntExtra(MediaConstants.limitMediaCountExtra, -1));
        assertEquals(MediaConstants.typeNone, fallback.getIntExtra(MediaConstants.mediaTypeKey, -1));
        assertNull(fallback.getSerializableExtra(MediaConstants.templateEntityKey));
    }

    @Test
    public void templateIdComesOnlyFromDetailLinks() {
        // Only a template detail link with a numeric templateId yields an id; anything else, null
        // included, gives -1.
        AppServiceImpl service = new AppServiceImpl();
        assertEquals(42, service.getTemplateIdByUrl("https://h.example/zone/template/detail?templateId=42"));
        assertEquals(-1, service.getTemplateIdByUrl("https://h.example/zone/template/detail?templateId=abc"));
        assertEquals(-1, service.getTemplateIdByUrl("https://h.example/other?templateId=42"));
        assertEquals(-1, service.getTemplateIdByUrl(null));
    }
}
