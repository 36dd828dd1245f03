package com.mellaro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mellaro.login.asynctask.LoginAsyncInitTask;
import com.mellaro.login.asynctask.LoginAsyncInitTaskName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The login module's start: its one task, by name, initializes the user-center SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginApplicationTest {

    @Test
    public void startTaskInitializesTheUserCenter() {
        LoginApplication application = new LoginApplication();
        // The first task name is the init task's name. The anchor list equals the task list.
        String name = application.getApplicationTask().get(0);
        assertEquals(LoginAsyncInitTaskName.TASK_NAME, name);
        assertEquals(application.getApplicationTask(), application.getTaskAnchorList());
        // An unknown name gives null, not an exception.
        assertNull(application.findTaskByTaskName("unknown_task"));

        LoginAsyncInitTask task = (LoginAsyncInitTask) application.findTaskByTaskName(name);
        // Running the task under its own name must not throw.
        task.execute(name);
        assertTrue(task.isAsyncTask());
    }
}
