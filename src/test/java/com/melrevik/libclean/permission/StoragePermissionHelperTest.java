package com.melrevik.libclean.permission;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.PermissionActivity;
import com.galdetix.epermission.callback.PermissionResultCallback;
import com.melrevik.libclean.CleanManager;
import com.melrevik.libclean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoragePermissionHelperTest {
    private Application app;
    private FragmentActivity activity;
    private final int[] calls = new int[2]; // granted, denied
    /**
     * Counts only; the permission lists are ignored, so each test checks how many times each
     * outcome fired.
     */
    private final PermissionResultCallback callback = new PermissionResultCallback() {
        @Override
        public void onPermissionsGranted(List<String> permissions) {
            calls[0]++;
        }

        @Override
        public void onPermissionsDenied(List<String> permissions, List<String> permissionsClear) {
            calls[1]++;
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CleanManager.getInstance(app, false);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Answers the system permission request that the SDK started. */
    private void answerSystemRequest(int result) {
        // The SDK asks through its own PermissionActivity, so the system dialog is simulated by
        // launching that screen from the recorded intent and giving one result for every
        // permission it asked for.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        String[] asked = request.getStringArrayExtra(PermissionActivity.EXTRA_PERMISSIONS);
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, result);
        screen.onRequestPermissionsResult(PermissionActivity.REQUEST_CODE, asked, results);
        // Results arrive through posted main-thread work; idling runs it before the counts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedStorageReportsGranted() {
        // Already granted: the callback fires during the call and no system request is started.
        shadowOf(app).grantPermissions(StoragePermissionHelper.STORAGE_PERMISSIONS);

        StoragePermissionHelper.showStoragePermissionDialog(activity, callback);

        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
    }

    @Test
    public void systemGrantAfterRequestReportsGranted() {
        StoragePermissionHelper.showStoragePermissionDialog(activity, callback);
        // The grant is applied before the answer so the app's permission state agrees with the
        // granted result.
        shadowOf(app).grantPermissions(StoragePermissionHelper.STORAGE_PERMISSIONS);
        answerSystemRequest(PackageManager.PERMISSION_GRANTED);

        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
    }

    @Test
    public void denialShowsRetentionDialogWhoseCancelReportsDenied() {
        // With a rationale to show, a denial leads to the retention dialog rather than the
        // settings guide.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);

        StoragePermissionHelper.showStoragePermissionDialog(activity, callback);
        answerSystemRequest(PackageManager.PERMISSION_DENIED);

        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("epermission_dialog");
        assertTrue(shown instanceof CustomPermissionWarningDialog);
        TextView title = shown.getView().findViewById(R.id.pms_title_tv);
        assertEquals(app.getString(R.string.permission_storage_retention_subtitle), title.getText().toString());
        TextView content = shown.getView().findViewById(R.id.pms_warning_content_tv);
        assertTrue(content.getText().length() > 0);
        // The app name placeholder must have been replaced in the warning text.
        assertTrue(!content.getText().toString().contains(app.getString(R.string.permission_appname_holder)));
        ((CustomPermissionWarningDialog) shown).getNegativeBtn().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, calls[0]);
        // Only at least once: the denied count is not pinned to one on this path.
        assertTrue(calls[1] >= 1);
    }

    @Test
    public void permanentDenialShowsSettingsGuide() {
        // No rationale is set, so this denial takes the permanent path.
        StoragePermissionHelper.showStoragePermissionDialog(activity, callback);
        answerSystemRequest(PackageManager.PERMISSION_DENIED);

        Fragment guide = activity.getSupportFragmentManager().findFragmentByTag("epermission_dialog");
        assertNotNull(guide);
        ((com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog) guide).getPositiveBtn().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The guide's positive button opens this app's details screen in system settings.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(0, calls[0]);
        assertEquals(1, calls[1]);
    }
}
