package com.elrera.news2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.elrera.publish.WorkFinishActivity;
import com.elrera.works.WorkUploadManager;
import com.mellaro.absservice.service.HomeServiceHelper;
import com.mellaro.baseservice.utils.PopNewsCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AppServiceImplTest {

    @Test
    public void madeVideoIsUploadedAndStaysQueuedUntilAccepted() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File video = new File(activity.getCacheDir(), "v1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        WorkUploadManager.setUploadUrl(server.url("/works/upload").toString());
        WorkUploadManager.setExecutor(Runnable::run);
        try {
            HomeServiceHelper.startUploadVideo(activity, video.getPath(), "/media/a.jpg", "", 42, "Sea", "{}",
                    new ArrayList<>(Arrays.asList("/media/a.jpg")));
            RecordedRequest first = server.takeRequest();
            assertEquals("/works/upload", first.getPath());
            String body = first.getBody().readUtf8();
            assertTrue(body.contains("v1.mp4") && body.contains("42") && body.contains("Sea"));
            // refused: kept for a later try
            assertTrue(PopNewsCacheUtil.getString("key_work_upload_queue").contains("v1.mp4"));

            WorkUploadManager.getInstance().resumeUnfinished();
            server.takeRequest();
            assertEquals("[]", PopNewsCacheUtil.getString("key_work_upload_queue"));
        } finally {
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
    public void templateIdComesOnlyFromDetailLinks() {
        AppServiceImpl service = new AppServiceImpl();
        assertEquals(42, service.getTemplateIdByUrl("https://h.example/zone/template/detail?templateId=42"));
        assertEquals(-1, service.getTemplateIdByUrl("https://h.example/zone/template/detail?templateId=abc"));
        assertEquals(-1, service.getTemplateIdByUrl("https://h.example/other?templateId=42"));
        assertEquals(-1, service.getTemplateIdByUrl(null));
    }
}
