package com.mellaro.video.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.light2345.commonlib.utils.ActivityUtils;
import com.mellaro.absservice.service.HomeServiceHelper;
import com.mellaro.absservice.user.User;
import com.mellaro.absservice.user.UserManager;
import com.mellaro.video.bean.ITemplateEntity;
import com.shixing.sxve.ui.model.TemplateModel;
import com.shixing.sxvideoengine.SXRenderListener;
import com.shixing.sxvideoengine.SXTemplate;
import com.shixing.sxvideoengine.SXTemplateRender;

import java.io.File;

/**
 * Base of the template editors: the template and its loaded model, the progress dialog, the remove-watermark
 * check box (VIP only) and rendering the edited template to a video file, which then opens the work-finish page.
 */
public abstract class BaseEditorActivity extends AppCompatActivity {

    /**
     * Set by subclasses, and null until they set it.
     */
    protected ITemplateEntity template;
    protected TemplateModel templateModel;
    private Dialog progressDialog;
    private CheckBox watermarkCheckBox;

    protected abstract void initActivity(Bundle savedInstanceState);

    /** Opens the first group for editing; canShowGuideMask says whether its guide may show. */
    protected abstract void showGuideMask(boolean canShowGuideMask);

    protected abstract void setWatermarkHidden(boolean hide);

    /** Where media prepared for the editor is kept; deleted when the editor closes. */
    protected abstract File getEditorVideoDir();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses build their screen in initActivity, right after super.onCreate.
        initActivity(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The VIP state may have changed on another screen (the VIP page).
        if (watermarkCheckBox != null) {
            // setChecked runs the listener only when the state changes, so the watermark then
            // follows the new VIP state.
            watermarkCheckBox.setChecked(isVip());
        }
    }

    protected boolean isVip() {
        User user = UserManager.getInstance().getUser();
        return user != null && user.vipInfo != null && user.vipInfo.isVip;
    }

    /** The remove-watermark box: checked for VIP users; a user without VIP who checks it gets the VIP page. */
    protected void initCheckBox(CheckBox checkBox) {
        // Kept even when null; onResume then skips the sync.
        watermarkCheckBox = checkBox;
        if (checkBox == null) {
            return;
        }
        checkBox.setOnCheckedChangeListener((box, checked) -> {
            if (checked && !isVip()) {
                // Unchecking calls the listener again with false, which shows the watermark before
                // the VIP page opens.
                box.setChecked(false);
                HomeServiceHelper.startVipH5Dialog(this, 0, "watermark",
                        template == null ? 0 : template.getTemplateId(), "editor");
                return;
            }
            setWatermarkHidden(checked);
        });
        // Set after the listener so a VIP user's check reaches setWatermarkHidden(true). A user
        // without VIP leaves the box unchecked, so no call is made.
        checkBox.setChecked(isVip());
    }

    protected boolean isTemplateLoaded() {
        return templateModel != null;
    }

    protected String getEditorCacheDir() {
        // Created when missing; an existing folder is left as is.
        File dir = new File(getCacheDir(), "editorCache");
        dir.mkdirs();
        return dir.getPath();
    }

    protected void showProgress() {
        if (!ActivityUtils.isActivityUseful(this)) {
            return;
        }
        // One dialog is reused. It cannot be cancelled, so back does not close it during a render.
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(new ProgressBar(this));
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closed before destroy, so the window is not destroyed while the dialog is still showing.
        dismissProgress();
        super.onDestroy();
    }

    /**
     * Renders the template with what its assets now hold to a new file in the app's Movies folder, then opens the
     * work-finish page with it. Without a loaded template the listener hears failure at once.
     */
    protected void startRender(SXRenderListener listener) {
        // Held in a local, so the callbacks use this entity even if the template field changes
        // later.
        ITemplateEntity entity = template;
        if (templateModel == null || entity == null || TextUtils.isEmpty(entity.getTemplatePath())) {
            listener.onFinish(false, "template not loaded");
            return;
        }
        // getExternalFilesDir returns null when shared storage is unavailable; the app's internal
        // files folder is then used.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_MOVIES);
        }
        // For example zone_12_<millis>.mp4. The millisecond stamp gives each render its own file.
        File output = new File(dir, "zone_" + entity.getTemplateId() + "_" + System.currentTimeMillis() + ".mp4");
        SXTemplate sxTemplate = new SXTemplate(entity.getTemplatePath(), SXTemplate.TemplateUsage.kForRender);
        // The replaceable content and the text drawing use the same editor cache folder.
        sxTemplate.setReplaceableJson(templateModel.getReplaceableJson(getEditorCacheDir()));
        sxTemplate.setDrawTextCacheDir(getEditorCacheDir());
        // Committed before the render is built from it.
        sxTemplate.commit();
        // Every ending of the render (finish or cancel) closes this dialog.
        showProgress();
        SXTemplateRender render = new SXTemplateRender(sxTemplate, null, output.getPath());
        render.setRenderListener(new SXRenderListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onUpdate(int progress) {
                listener.onUpdate(progress);
            }

            @Override
            public void onFinish(boolean success, String msg) {
                // The dialog closes first, then the listener hears the result. The finish page
                // opens only on success and only while the activity is still usable.
                dismissProgress();
                listener.onFinish(success, msg);
                if (success && ActivityUtils.isActivityUseful(BaseEditorActivity.this)) {
                    HomeServiceHelper.jumpFinishActivity(BaseEditorActivity.this, output.getPath(), null,
                            entity.getTemplateId(), entity.getFrom(), entity.getTemplateName(), null);
                }
            }

            @Override
            public void onCancel() {
                dismissProgress();
                listener.onCancel();
            }
        });
        render.start();
    }
}
