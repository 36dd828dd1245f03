package com.mellaro.baseservice.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elrera.ElreraApplication;
import com.elrera.di.AliYunInit;
import com.elrera.di.home.TaskNames;
import com.mellaro.absservice.user.User;
import com.mellaro.absservice.user.UserManager;
import com.mellaro.baseservice.statistics.StatisticsUtil;
import com.mellaro.login.asynctask.LoginAsyncInitTaskName;
import com.mellaro.baseservice.base.startup.task.EmptyInitTask;
import com.mellaro.baseservice.base.startup.task.InitTaskCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationFromTheManifestRunsTheTaskLine() {
        ElreraApplication app = (ElreraApplication) RuntimeEnvironment.getApplication();
        InitTaskCreator creator = app.createInitTaskCreator();
        // Task line order: ve, then business, then the login async task.
        assertEquals(Arrays.asList(TaskNames.veInitTask, TaskNames.businessInitTask, LoginAsyncInitTaskName.TASK_NAME),
                creator.generateTaskLine());
        // The anchor list is the whole task line.
        assertEquals(creator.generateTaskLine(), creator.getTaskAnchorList());
        // Starting the application registers AliYunInit.
        assertTrue(AliYunInit.INSTANCE.getRegistered());
        // An unknown name yields an EmptyInitTask, not null.
        assertTrue(creator.findTaskByTaskName("no_such_task") instanceof EmptyInitTask);
    }

    @Test
    public void lifecycleFanOutSetsAndClearsActivityStack() {
        // create() alone makes it the current activity; it becomes top and live only after resume.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        assertSame(activity, ActivityStack.getCurrentActivity());
        controller.start().resume();
        assertSame(activity, ActivityStack.getTopActivity());
        assertSame(activity, ActivityStack.currentLiveActivity);
        // Pausing clears the live activity, yet it stays top until destroy.
        controller.pause();
        assertNull(ActivityStack.currentLiveActivity);
        controller.stop().destroy();
        assertNull(ActivityStack.getTopActivity());
        assertNull(ActivityStack.getCurrentActivity());
    }

    /** After boot, an event carries the common params: the logged-in user's id. */
    @Test
    public void eventsCarryTheLoggedInUser() {
        User user = new User();
        user.uid = "u7";
        UserManager.getInstance().saveUser(user);
        // The '#'-separated id gives type m, page P001 and position btn; click is the event name.
        StatisticsUtil.reportEvent(RuntimeEnvironment.getApplication(), "m#P001#btn#t01#click", new HashMap<>());
        // Cleared right after reporting so the user does not carry into other tests.
        UserManager.getInstance().clearUser();
        StringBuilder wlb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Wlb")) {
            wlb.append(item.msg).append('\n');
        }
        assertTrue(wlb.toString(), wlb.toString().contains("propEvent click type=m page=P001 position=btn props={uid=u7}"));
    }
}
