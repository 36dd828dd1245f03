package com.elrera.recommend.back;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elrera.news.R;
import com.elrera.recommend.RecommendManager;
import com.elrera.zone.bean.ZoneTemplateEntity;
import com.mellaro.absservice.service.HomeServiceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BackRecommendActivityTest {

    @Test
    public void popupShowsTheTemplateOncePerCapAndClosesOnScreenOff() {
        Application app = RuntimeEnvironment.getApplication();
        ZoneTemplateEntity template = new ZoneTemplateEntity("", "", "Sea", 0, 0, 1, "", "", "", "", "1.2w", 0, false, 0L,
                null, 0, 0, 0, null);
        template.setPreviewPic("http://localhost/cover.png");
        BackRecommendHelper.getInstance().updateBehindTemplate(new BackTemplateConfig(1, template));
        RecommendManager.INSTANCE.saveConfig(true, 1);

        Intent intent = HomeServiceHelper.getBackRecommendConfig(app);
        assertNotNull(intent);
        ActivityController<BackRecommendActivity> controller = Robolectric.buildActivity(BackRecommendActivity.class, intent).setup();
        BackRecommendActivity activity = controller.get();
        TextView count = activity.findViewById(R.id.tvUseCount);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1.2w", count.getText().toString());
        // showing, and today's cap of one is used up
        assertNull(BackRecommendHelper.getInstance().getConfigIntent(app));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertNull(BackRecommendHelper.getInstance().getTemplateEntity());
    }

    @Test
    public void tapOpensTheLaunchPathWithoutMainScreen() {
        ZoneTemplateEntity template = new ZoneTemplateEntity();
        BackRecommendHelper.getInstance().setTemplateEntity(template);
        BackRecommendActivity activity = Robolectric.buildActivity(BackRecommendActivity.class).setup().get();

        activity.findViewById(R.id.buttonView).performClick();

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
    }

    @Test
    public void withoutTemplateItClosesAtOnce() {
        BackRecommendHelper.getInstance().setTemplateEntity(null);
        BackRecommendActivity activity = Robolectric.buildActivity(BackRecommendActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
