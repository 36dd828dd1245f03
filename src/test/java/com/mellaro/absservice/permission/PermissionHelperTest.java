package com.mellaro.absservice.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.mellaro.absservice.permission.bean.PermissionDialogModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionHelperTest {

    /**
     * Callback invocations as text, in order, compared as a whole at the end.
     */
    private final List<String> calls = new ArrayList<>();

    private final PermissionHelper.PermissionRequestCallback callback = new PermissionHelper.PermissionRequestCallback() {
        @Override
        public void onSinglePermissionGranted(String permission) {
            calls.add("single " + permission);
        }

        @Override
        public void onPermissionsGranted(List<String> granted) {
            calls.add("granted " + granted);
        }

        @Override
        public void onPermissionsDenied(List<String> permissions, List<String> clear) {
            calls.add("denied " + permissions + " " + clear);
        }

        @Override
        public void onRequestFailed() {
            calls.add("failed");
        }
    };

    /** One by one: each grant is reported singly, the final result only once; an empty map is denied at once. */
    @Test
    public void requestsOneByOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front, so each request resolves without a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // LinkedHashMap keeps CAMERA before RECORD_AUDIO, the order the calls are expected in.
        Map<String, PermissionDialogModel> models = new LinkedHashMap<>();
        models.put(Manifest.permission.CAMERA, new PermissionDialogModel());
        models.put(Manifest.permission.RECORD_AUDIO, new PermissionDialogModel());

        PermissionHelper.requestPermissionsWithCallback(app, models, callback);
        // With nothing to request, the batch goes straight to onPermissionsDenied with an empty
        // list and a null second list.
        PermissionHelper.requestPermissionsBatch(app, Collections.emptyMap(), true, callback);

        // The final granted list holds only RECORD_AUDIO, and it is reported once after both
        // singles.
        assertEquals(List.of("single " + Manifest.permission.CAMERA, "single " + Manifest.permission.RECORD_AUDIO,
                "granted [" + Manifest.permission.RECORD_AUDIO + "]", "denied [] null"), calls);
    }

    /** On a plain Android ROM the settings page is the app details page. */
    @Test
    public void opensAppDetailsSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper.openPermissionSettings(activity);
        // Robolectric records the started activity instead of launching it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
    }
}
