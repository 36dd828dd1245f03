package com.mellaro.video.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.mellaro.media.MediaConstants;
import com.mellaro.media.ui.SelectMediaActivity;
import com.mellaro.video.bean.ITemplateEntity;
import com.shixing.sxve.ui.VideoClipActivity;
import com.shixing.sxve.ui.model.ReplaceData;
import com.shixing.sxve.ui.model.TemplateModel;
import com.shixing.sxve.ui.view.TemplateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ZoneTemplateEditActivityTest {

    /** A made-up card-point template. */
    static class Template implements ITemplateEntity {
        String path;
        List<ReplaceData> media;

        public int getTemplateId() { return 42; }
        public String getTemplateName() { return "beat"; }
        public int getFrom() { return 1; }
        public int getChannel() { return 9999; }
        public void setChannel(int channelId) { }
        public int getLocalType() { return 1; }
        public boolean isMergeType() { return false; }
        public String getCoverUrl() { return null; }
        public String getTemplatePath() { return path; }
        public void setTemplatePath(String p) { path = p; }
        public List<ReplaceData> getMediaList() { return media; }
        public void setMediaList(List<ReplaceData> list) { media = list; }
        public List<Integer> getSelectPositionList() { return null; }
        public void setSelectPositionList(List<Integer> list) { }
        public int getSegType() { return 0; }
        public String getReportExtraData() { return null; }
        public boolean supportOneButtonMake() { return false; }
        public int defMediaTab() { return 0; }
    }

    /**
     * Up to 250 rounds of 20 ms, about 5 seconds. The main looper is idled each round so posted
     * results run. Fails if the condition still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void editsATwoGroupTemplateReplacesASlotAndRendersToAFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getCacheDir(), "template42");
        folder.mkdirs();
        // Two groups: one 60-frame media slot, then a 30-frame media slot with a text. At 30 fps
        // the template's 90 frames last 3 seconds.
        Files.write(new File(folder, "config.json").toPath(), ("{\"fps\":30,\"duration\":90,\"groups\":["
                + "{\"assets\":[{\"type\":\"media\",\"width\":720,\"height\":1280,\"duration\":60}]},"
                + "{\"assets\":[{\"type\":\"media\",\"width\":720,\"height\":1280,\"duration\":30},"
                + "{\"type\":\"text\",\"text\":\"hi\"}]}]}").getBytes(StandardCharsets.UTF_8));
        Template template = new Template();
        template.path = folder.getPath();
        // One picked file, so the editor fills the first slot and moves on to the preview.
        template.media = Collections.singletonList(new ReplaceData(new File(folder, "first.jpg").getPath(), true));

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // launch only starts an intent from the host. That intent is then used to build the
        // editor.
        ZoneTemplateEditActivity.Companion.launch(host, template);
        Intent started = shadowOf(host).getNextStartedActivity();
        ZoneTemplateEditActivity activity = Robolectric.buildActivity(ZoneTemplateEditActivity.class, started).setup().get();
        FrameLayout container = activity.findViewById(com.zone.ve.R.id.templateContainer);
        View preview = activity.findViewById(com.zone.ve.R.id.layoutPreview);
        // the picked media go in, then the editor opens on the preview
        await(() -> container.getChildCount() == 2 && preview.getVisibility() == View.VISIBLE);
        assertTrue(container.getChildAt(0) instanceof TemplateView);
        // 90 frames at 30 fps gives 00:03.
        assertEquals("00:03", ((android.widget.TextView) activity.findViewById(com.zone.ve.R.id.tvDur)).getText().toString());

        // a tap on the first group's slot opens the picker for one file of any kind
        TemplateView firstGroup = (TemplateView) container.getChildAt(0);
        ((ViewGroup) firstGroup.getChildAt(0)).getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(SelectMediaActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(MediaConstants.requestCodeReplace, picker.requestCode);
        // typeNone lets the picker offer any kind of file.
        assertEquals(MediaConstants.typeNone, picker.intent.getIntExtra(MediaConstants.mediaTypeKey, -1));

        // the picker answers with a video, which goes through the clip screen
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        String video = new File(folder, "clip.mp4").getPath();
        shadow.receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaConstants.picturePathKey, video));
        ShadowActivity.IntentForResult clip = shadow.getNextStartedActivityForResult();
        assertEquals(VideoClipActivity.class.getName(), clip.intent.getComponent().getClassName());
        // The slot's 60 frames at 30 fps give 2 seconds to clip to.
        assertEquals(2, clip.intent.getIntExtra("duration", -1));
        Activity clipActivity = Robolectric.buildActivity(VideoClipActivity.class, clip.intent).setup().get();
        // The clip screen's result intent is handed back to the editor as its answer.
        shadow.receiveResult(clip.intent, Activity.RESULT_OK, shadowOf(clipActivity).getResultIntent());
        // templateModel is private on BaseEditorActivity, so it is read by reflection.
        java.lang.reflect.Field modelField = com.mellaro.video.ui.BaseEditorActivity.class.getDeclaredField("templateModel");
        modelField.setAccessible(true);
        TemplateModel model = (TemplateModel) modelField.get(activity);
        // The slot is updated asynchronously, so poll until it holds the new path.
        await(() -> video.equals(model.mediaAssets().get(0).path));

        // render: a new file in the app's Movies folder with what each slot now holds
        File movies = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        activity.findViewById(com.zone.ve.R.id.btn_render).performClick();
        await(() -> movies.listFiles() != null && movies.listFiles().length == 1 && movies.listFiles()[0].length() > 0);
        String rendered = new String(Files.readAllBytes(movies.listFiles()[0].toPath()), StandardCharsets.UTF_8);
        // The output keeps the replaced clip and the second group's untouched text.
        assertTrue(rendered.contains("clip.mp4"));
        assertTrue(rendered.contains("\"text\":\"hi\""));
    }

    /**
     * One group with one 60-frame media slot, 2 seconds at 30 fps.
     */
    private static final String ONE_SLOT = "{\"fps\":30,\"duration\":90,\"groups\":[{\"assets\":[{\"type\":\"media\",\"width\":720,\"height\":1280,\"duration\":60}]}]}";

    /**
     * Creates only the folder. The caller decides whether config.json is a plain file or a pipe.
     */
    private static File config(String folder) {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), folder);
        dir.mkdirs();
        return new File(dir, "config.json");
    }

    /** The editor on the template of this config with no picked media, so it stays on the groups. */
    private static ActivityController<ZoneTemplateEditActivity> editor(File config) {
        Template template = new Template();
        template.path = config.getParent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoneTemplateEditActivity.class);
        return Robolectric.buildActivity(ZoneTemplateEditActivity.class, intent.putExtra("TemplateEntity", template));
    }

    /**
     * Reads a private field declared on owner, which need not be the object's own class.
     */
    private static Object field(Object target, Class<?> owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Runs the main looper for about a second, while background work ends. */
    private static void settle() throws InterruptedException {
        // Checks nothing. The assertions that follow test that an effect did not happen.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Leaving before the template has loaded: the loaded model is not put on the destroyed screen. */
    @Test
    public void leavingBeforeTheLoadEndsDropsIt() throws Exception {
        // mkfifo needs a Unix host. Opening a FIFO for reading blocks until a writer opens it.
        File config = config("template7");
        // a pipe: the load waits until the config is written into it
        assertEquals(0, new ProcessBuilder("mkfifo", config.getPath()).start().waitFor());
        // setup starts the load, which stays blocked on the pipe.
        ActivityController<ZoneTemplateEditActivity> controller = editor(config).setup();
        controller.pause().stop().destroy();
        // The load is released only after the screen has been destroyed.
        Files.write(config.toPath(), ONE_SLOT.getBytes(StandardCharsets.UTF_8));
        settle();
        assertNull(field(controller.get(), com.mellaro.video.ui.BaseEditorActivity.class, "templateModel"));
    }

    /** Leaving while the preview is being built: no player is set on the destroyed screen. */
    @Test
    public void leavingWhileThePreviewIsBuiltSetsNoPlayer() throws Exception {
        File config = config("template8");
        Files.write(config.toPath(), ONE_SLOT.getBytes(StandardCharsets.UTF_8));
        ActivityController<ZoneTemplateEditActivity> controller = editor(config).setup();
        ZoneTemplateEditActivity activity = controller.get();
        // One child means the one-group template has loaded.
        await(() -> ((FrameLayout) activity.findViewById(com.zone.ve.R.id.templateContainer)).getChildCount() == 1);
        TemplateModel model = (TemplateModel) field(activity, com.mellaro.video.ui.BaseEditorActivity.class, "templateModel");
        Object slot = model.mediaAssets().get(0);
        // The test thread holds the slot's lock across both the click and the destroy, so both
        // happen before the build can continue.
        synchronized (slot) {
            // the preview build waits at the slot until the screen is gone
            activity.findViewById(com.zone.ve.R.id.tv_play).performClick();
            controller.pause().stop().destroy();
        }
        settle();
        // player is declared on ZoneTemplateEditActivity, not on the base class.
        assertNull(field(activity, ZoneTemplateEditActivity.class, "player"));
    }

    /** Play on a template folder damaged after loading: the engine's failure does not crash the app. */
    @Test
    public void damagedTemplateOnPlayDoesNotCrash() throws Exception {
        File config = config("template9");
        Files.write(config.toPath(), ONE_SLOT.getBytes(StandardCharsets.UTF_8));
        ZoneTemplateEditActivity activity = editor(config).setup().get();
        await(() -> ((FrameLayout) activity.findViewById(com.zone.ve.R.id.templateContainer)).getChildCount() == 1);
        // A lone brace is not valid JSON. The model was already loaded from the valid config.
        Files.write(config.toPath(), "{".getBytes(StandardCharsets.UTF_8));
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread thread = Thread.currentThread();
        // The previous handler is restored in finally. In between, any uncaught throwable is
        // recorded instead of ending the test.
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        thread.setUncaughtExceptionHandler((t, e) -> crash.set(e));
        try {
            activity.findViewById(com.zone.ve.R.id.tv_play).performClick();
            settle();
        } finally {
            thread.setUncaughtExceptionHandler(handler);
        }
        assertNull(crash.get());
    }
}
