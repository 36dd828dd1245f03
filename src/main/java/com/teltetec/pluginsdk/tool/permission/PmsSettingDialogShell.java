/*
 * Custom permission-settings dialog that EPermission shows, attached to each request item by
 * PermissionDelegatorImp. It inflates its own layout, binds a title, a subtitle, content text and
 * two buttons, then applies the config passed to setUiConfig. setupUi runs only from
 * onViewInitialized, so the config must be set before the view is created to take effect. The base
 * class reaches the buttons through getPositiveBtn and getNegativeBtn.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.teltetec.pluginsdk.common.INoProGuard;
import com.teltetec.shell.R;

public class PmsSettingDialogShell extends AbstractPmsDialog implements INoProGuard {

    public static final String TAG = "PmsSettingDialogShell";

    /**
     * Null means every view keeps the text and look from the layout.
     */
    public PermissionDialogConfig mUiConfig = null;

    public TextView mTitleTv;
    public TextView mSettingTitleTv;
    public TextView mContentTv;
    public TextView mPositiveBtn;
    public TextView mNegativeBtn;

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
        // attachToRoot is false, so the container only supplies layout parameters and attaching is
        // left to the fragment.
        return LayoutInflater.from(getContext())
                .inflate(R.layout.shell_pms_dialog_setting, container, false);
    }

    @Override
    public void onViewInitialized(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mTitleTv = view.findViewById(R.id.pms_title_tv);
        mSettingTitleTv = view.findViewById(R.id.pms_forever_reject_title_tv);
        mContentTv = view.findViewById(R.id.pms_forever_reject_content_tv);
        mPositiveBtn = view.findViewById(R.id.pms_positive_btn);
        mNegativeBtn = view.findViewById(R.id.pms_negative_btn);

        // An error while applying the config is printed and dropped, so the dialog still shows,
        // possibly with only part of the config applied.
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

    @Override
    public View getNegativeBtn() {
        return mNegativeBtn;
    }

    /**
     * Applies each value only when it is non-empty or non-zero, so 0 means unset and a colour
     * value of 0 cannot be chosen explicitly. A background resource takes precedence over a
     * colour. Without one, a fixed default colour is used when none is given, and that default is
     * written back into mUiConfig.
     */
    private void setupUi() {
        if (mUiConfig != null) {
            if (!TextUtils.isEmpty(mUiConfig.title)) {
                mTitleTv.setText(mUiConfig.title);
            }
            if (!TextUtils.isEmpty(mUiConfig.subTitle)) {
                mSettingTitleTv.setText(mUiConfig.subTitle);
            }
            if (!TextUtils.isEmpty(mUiConfig.content)) {
                mContentTv.setText(mUiConfig.content);
            }

            if (mUiConfig.positiveBtnTextColor != 0) {
                mPositiveBtn.setTextColor(mUiConfig.positiveBtnTextColor);
            }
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
            if (mUiConfig.negativeBtnTextColor != 0) {
                mNegativeBtn.setTextColor(mUiConfig.negativeBtnTextColor);
            }
            // Same precedence for the negative button, with its own default colour and a different
            // last flag to the helper.
            if (mUiConfig.negativeBtnBackgroundRes != 0) {
                mNegativeBtn.setBackgroundResource(mUiConfig.negativeBtnBackgroundRes);
            } else {
                if (mUiConfig.negativeBtnBackgroundColor == 0) {
                    mUiConfig.negativeBtnBackgroundColor = Color.parseColor("#FFFFFFFF");
                }
                Drawable drawable = ButtonBackgroundHelper
                        .createBackground(getContext(),
                                mUiConfig.negativeBtnBackgroundColor,
                                mUiConfig.negativeBtnBackgroundRadius,
                                true);
                if (drawable != null) {
                    mNegativeBtn.setBackgroundDrawable(drawable);
                }
            }
            // Button texts are applied after the backgrounds and keep the layout text when empty.
            if (!TextUtils.isEmpty(mUiConfig.positiveBtnText)) {
                mPositiveBtn.setText(mUiConfig.positiveBtnText);
            }
            if (!TextUtils.isEmpty(mUiConfig.negativeBtnText)) {
                mNegativeBtn.setText(mUiConfig.negativeBtnText);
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
