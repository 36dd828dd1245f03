package com.teltetec.pluginsdk.tool.permission;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.teltetec.shell.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import pmssdk.internal.ui.config.dialog.PermissionDialogConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PmsDialogShellTest {

    @Test
    public void dialogsShowTheirLayoutsFilledFromTheConfig() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionDialogConfig config = new PermissionDialogConfig();
        // One config fills both dialogs; each puts the content in a different view.
        config.title = "Storage";
        config.content = "Needed to save pictures";
        config.positiveBtnText = "Open settings";

        PmsSettingDialogShell setting = new PmsSettingDialogShell();
        setting.setUiConfig(config);
        setting.show(activity.getSupportFragmentManager(), "setting");
        PmsWarningDialogShell warning = new PmsWarningDialogShell();
        warning.setUiConfig(config);
        warning.show(activity.getSupportFragmentManager(), "warning");
        // Commits both show transactions now so the dialog views exist, then runs posted
        // main-looper work before the views are read.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        View s = setting.getView();
        assertEquals("Storage", ((TextView) s.findViewById(R.id.pms_title_tv)).getText().toString());
        assertEquals("Needed to save pictures",
                ((TextView) s.findViewById(R.id.pms_forever_reject_content_tv)).getText().toString());
        assertEquals("Open settings", ((TextView) setting.getPositiveBtn()).getText().toString());
        // unset texts keep the layout's own
        assertEquals(activity.getString(R.string.shell_pms_cancel), ((TextView) setting.getNegativeBtn()).getText().toString());

        View w = warning.getView();
        assertEquals("Needed to save pictures",
                ((TextView) w.findViewById(R.id.pms_warning_content_tv)).getText().toString());
        // The warning content must be visible, not only filled in.
        assertEquals(View.VISIBLE, w.findViewById(R.id.pms_warning_content_tv).getVisibility());
        assertEquals("Open settings", ((TextView) warning.getPositiveBtn()).getText().toString());
    }
}
