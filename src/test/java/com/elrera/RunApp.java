package com.elrera;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Not a test (name doesn't match surefire's includes): `mvn -q test-compile exec:java` boots the app. */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    /**
     * Entry point for exec:java: runs boot() once through JUnit, so the Robolectric runner sets up
     * the application first.
     */
    public static void main(String[] args) {
        // Set before runClasses so the runner already sees it when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(RunApp.class);
        // runClasses prints nothing itself, so each failure's stack trace is written here.
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Robolectric leaves a non-daemon "SDK 35 Main Thread": exit explicitly, or exec:java waits forever
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void boot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application " + app.getClass().getName() + " started");
        // Null when the manifest declares no launcher activity; the run then ends without failing.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("no launcher activity");
            return;
        }
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Runs work posted to the main looper during setup, so the views and dialogs it adds are
        // in place before printing.
        ShadowLooper.idleMainLooper();
        System.out.println("Launcher activity " + cls.getName() + " shows:");
        print(activity.getWindow().getDecorView());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("over it, a dialog shows:");
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * Depth-first in child order. A view that isn't VISIBLE hides its whole subtree. Any TextView
     * subclass, buttons included, prints its text.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) System.out.println("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }
}
