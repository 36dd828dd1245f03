/*
 * Fills a permission-warning dialog layout from a PermissionDialogConfig and hands its two buttons
 * to the AbstractPmsDialog base. The config is applied only once, from onViewInitialized, so
 * setUiConfig has to be called before the view is created; a null config leaves the layout's own
 * texts and background.
 */
package com.melrevik.libclean.permission;

import permission.sdk.ui.dialog.config.PermissionDialogConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrevik.libclean.R;
import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

/**
 * 权限保留提示弹窗
 *
 */
public class CustomPermissionWarningDialog extends AbstractPmsDialog {
    private PermissionDialogConfig uiConfig;
    private TextView titleView, contentView, positiveBtn, negativeBtn;
    private ImageView bgImageView;

    @Override
    public int onCreateView() {
        return R.layout.layout_custom_permission_warning_dialog;
    }

    @Override
    public void onViewInitialized(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        titleView = contentView.findViewById(R.id.pms_title_tv);
        // The field has the same name as the parameter, so this. is needed to store the content
        // text view instead of reassigning the parameter.
        this.contentView = contentView.findViewById(R.id.pms_warning_content_tv);
        positiveBtn = contentView.findViewById(R.id.pms_runtime_warning_positive_btn);
        negativeBtn = contentView.findViewById(R.id.pms_runtime_warning_negative_btn);
        bgImageView = contentView.findViewById(R.id.pms_warning_bg_iv);
        applyUiConfig();
    }

    /**
     * 设置UI配置
     *
     * @param config UI 配置
     */
    public void setUiConfig(PermissionDialogConfig config) {
        this.uiConfig = config;
    }

    /**
     * API 回调
     *
     * @return 取消按钮
     */
    @Override
    public View getNegativeBtn() {
        // Null until onViewInitialized has looked the button up.
        return negativeBtn;
    }

    /**
     * API 回调
     *
     * @return 确认按钮
     */
    @Override
    public View getPositiveBtn() {
        return positiveBtn;
    }

    /**
     * 弹窗基础配置，从 uiConfig 配置中获取
     */
    private void applyUiConfig() {
        if (uiConfig == null) {
            return;
        }
        // Empty texts are skipped so the layout's default strings stay; only positiveText is
        // applied to a button, so the negative button always keeps its layout text.
        if (!TextUtils.isEmpty(uiConfig.title) && titleView != null) {
            titleView.setText(uiConfig.title);
        }
        if (!TextUtils.isEmpty(uiConfig.subTitle)) {
            contentView.setText(uiConfig.subTitle);
        }
        if (uiConfig.background != null && bgImageView != null) {
            bgImageView.setImageDrawable(uiConfig.background);
        }
        if (!TextUtils.isEmpty(uiConfig.positiveText)) {
            positiveBtn.setText(uiConfig.positiveText);
        }
    }

}
