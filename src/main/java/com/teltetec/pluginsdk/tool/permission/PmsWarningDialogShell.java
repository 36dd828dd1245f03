/*
 * Custom runtime-warning dialog that EPermission shows, attached to each request item by
 * PermissionDelegatorImp. It inflates its own layout with a title, content text, a background
 * image and a single positive button. It then applies the config passed to setUiConfig, which must
 * be set before the view is initialized because setupUi runs only from onViewInitialized. Values
 * left empty or zero in the config keep the layout's own.
 */
package com.teltetec.pluginsdk.tool.permission;

import pmssdk.internal.ui.config.dialog.PermissionDialogConfig;
import pmssdk.internal.ui.util.ButtonBackgroundHelper;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.teltetec.pluginsdk.common.INoProGuard;
import com.teltetec.shell.R;

public class PmsWarningDialogShell extends AbstractPmsDialog implements INoProGuard {

    public static final String TAG = "PmsWarningDialog";

    public PermissionDialogConfig mUiConfig = null;

    public TextView mTitleTv;
    public TextView mContentTv;
    public TextView mPositiveBtn;
    public ImageView mBackgroundIv;

    /**
     * Returns 0; the layout comes from the View-returning overload below instead.
     */
    @Override
    public int onCreateView() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.shell_pms_dialog_runtime_warning, container, false);
    }

    @Override
    public void onViewInitialized(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mTitleTv = view.findViewById(R.id.pms_title_tv);
        mContentTv = view.findViewById(R.id.pms_warning_content_tv);
        mPositiveBtn = view.findViewById(R.id.pms_runtime_warning_positive_btn);
        mBackgroundIv = view.findViewById(R.id.pms_warning_bg_iv);

        // An error while applying the config is printed and dropped, so the dialog still shows
        // with whatever was applied before it.
        try {
            setupUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getPositiveBtn() {
        return mPositiveBtn;
    }

    /**
     * Returns null because this dialog has only a positive button.
     */
    @Override
    public View getNegativeBtn() {
        return null;
    }

    private void setupUi() {
        if (mUiConfig != null) {
            if (!TextUtils.isEmpty(mUiConfig.title)) {
                if (mTitleTv != null) {
                    mTitleTv.setText(mUiConfig.title);
                }
            }
            // Non-empty content is shown and forced visible.
            if (!TextUtils.isEmpty(mUiConfig.content)) {
                mContentTv.setText(mUiConfig.content);
                mContentTv.setVisibility(View.VISIBLE);
            }
            // Content is hidden only when both icon and content are absent. With an icon but no
            // content, the content view keeps its layout visibility.
            if (mUiConfig.icon == null && TextUtils.isEmpty(mUiConfig.content)) {
                if (mContentTv != null) {
                    mContentTv.setVisibility(View.GONE);
                }
            }
            // The config's background drawable replaces the image view's content.
            if (mUiConfig.background != null) {
                if (mBackgroundIv != null) {
                    mBackgroundIv.setImageDrawable(mUiConfig.background);
                }
            }
            if (!TextUtils.isEmpty(mUiConfig.positiveBtnText)) {
                mPositiveBtn.setText(mUiConfig.positiveBtnText);
            }
            if (mUiConfig.positiveBtnTextColor != 0) {
                mPositiveBtn.setTextColor(mUiConfig.positiveBtnTextColor);
            }
            // A background resource takes precedence. Without one, a fixed default colour fills in
            // when none is given, is written back into mUiConfig and is used to build the button
            // background.
            if (mUiConfig.positiveBtnBackgroundRes != 0) {
                mPositiveBtn.setBackgroundResource(mUiConfig.positiveBtnBackgroundRes);
            } else {
                if (mUiConfig.positiveBtnBackgroundColor == 0) {
                    mUiConfig.positiveBtnBackgroundColor = Color.parseColor("#FF3097FD");
                }
                Drawable drawable = ButtonBackgroundHelper
                        .createBackground(getContext(),
                                mUiConfig.positiveBtnBackgroundColor,
                                mUiConfig.positiveBtnBackgroundRadius,
                                false);
                if (drawable != null) {
                    mPositiveBtn.setBackgroundDrawable(drawable);
                }
            }
        }
    }

    /**
     * Call before the dialog's view is initialized; a later call has no effect on views already
     * shown.
     */
    public void setUiConfig(PermissionDialogConfig uiConfig) {
        mUiConfig = uiConfig;
    }
}
