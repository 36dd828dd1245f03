/*
 * Requests storage read and write permission through the permission library and reports the
 * outcome to a PermissionResultCallback. showStoragePermissionDialog builds a PermissionEntity
 * with retention and settings-guide configs, whose texts come from string resources with an
 * app-name placeholder swapped for the app label. It then passes that entity to
 * requestStoragePermission, which turns the library's granted and denied arrays into one granted
 * or denied call. An invalid activity or a null argument ends either method without calling the
 * callback.
 */
package com.melrevik.libclean.permission;

import permission.sdk.ui.dialog.config.PermissionDialogConfig;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.melrevik.libclean.R;
import com.melrevik.libclean.utils.AppContextHolder;
import com.galdetix.epermission.EPermission;
import com.galdetix.epermission.callback.PermissionResultCallback;
import com.galdetix.permissionsdk.bean.PermissionEntity;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

/**
 * 存储权限申请
 *
 */
public class StoragePermissionHelper {
    // 存储相关权限
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    // 策略说明弹框展示标记
    public static final String KEY_POLICY_DIALOG_SHOWN = "key_policy_dialog_shown";
    // 是否请求过IMEI
    public static final String KEY_IMEI_REQUEST = "key_imei_request";
    // 是否请求过MAC
    public static final String KEY_MAC_REQUEST = "key_mac_request";

    /**
     * 存储权限动态申请(系统交互)
     *
     * @param activity 上下文Activity
     */

    public static void requestStoragePermission(final FragmentActivity activity, final PermissionEntity permissionEntity, final PermissionResultCallback callback) {
        if (PermissionChecker.isActivityInvalid(activity)) return;
        if (null == callback || null == permissionEntity) {
            return;
        }
        EPermission.requestPermission(activity, new IPermissionCallback() {
            @Override
            public void onRequestPermissionResult(PermissionEntity[] granted, PermissionEntity[] denied, boolean isDefault) {
                // A denied entry counts as this request when it holds the very same permissions
                // array object, compared with == and not by content, or has a non-empty name equal
                // to the requested name; denials of other entries are ignored and still end in
                // onPermissionsGranted.
                if (denied != null && denied.length > 0) {
                    for (PermissionEntity deniedEntry : denied) {
                        if ((deniedEntry.permissions != null && permissionEntity.permissions == deniedEntry.permissions)
                                || (!TextUtils.isEmpty(deniedEntry.name) && deniedEntry.name.equals(permissionEntity.name))) {
                            // 存储权限请求被拒绝
                            callback.onPermissionsDenied(null, null);
                            return;
                        }
                    }
                }
                // 其他权限不做关注
                // 存储相关权限全部通过，回调上层
                callback.onPermissionsGranted(null);
            }
        }, permissionEntity);
    }

    /**
     * 获取App Label
     *
     * @param context 上下文
     * @return Label app应用
     */
    private synchronized static String getAppLabel(Context context) {
        // Reads the label resource id from the app's own PackageInfo; a label given as a literal
        // string has labelRes 0, getString then throws, and the catch falls through to the empty
        // string.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 替换文本中的app名称占位
     *
     * @param text 待替换文本
     * @param desc 需要被替换的占位文本
     * @return 替换后的文本
     */
    private static String replaceAppName(String text, String desc) {
        // Empty text or placeholder returns text unchanged; otherwise desc is used as a regular
        // expression and the label as a replacement string, and every match is replaced.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(desc)) {
            return text;
        }
        // 从AndroidManifest中获取app的label, 也就是app的name
        String appName = getAppLabel(AppContextHolder.getContext());
        // 替换为
        return text.replaceAll(desc, appName);
    }

    /**
     * 弹框提示存储权限
     *
     * @param activity 上下文Activity
     */
    public static void showStoragePermissionDialog(final FragmentActivity activity, final PermissionResultCallback callback) {
        if (PermissionChecker.isActivityInvalid(activity))
            return;

        if (null == callback) {
            return;
        }
        // Both flags are set to true, and the two configs built below are attached to this entity
        // before the request is made.
        final PermissionEntity permissionEntity = new PermissionEntity();
        permissionEntity.permissions = STORAGE_PERMISSIONS;
        permissionEntity.retentionEnabled = true;
        permissionEntity.settingGuideEnabled = true;
        //权限说明
        PermissionDialogConfig retentionConfig = new PermissionDialogConfig();
        // Read once and reused for all three replaceAppName calls below.
        String appNameHolder = AppContextHolder.getContext().getString(R.string.permission_appname_holder);
        retentionConfig.title = AppContextHolder.getContext().getString(R.string.permission_storage_retention_subtitle);
        retentionConfig.subTitle = replaceAppName(AppContextHolder.getContext().getString(R.string.permission_storage_retention_content), appNameHolder);
        final CustomPermissionWarningDialog warningDialog = new CustomPermissionWarningDialog();
        warningDialog.setUiConfig(retentionConfig);
        // The negative button dismisses the dialog only while the activity is valid and the dialog
        // is showing, then reports a denial in either case; the positive handler does nothing
        // here.
        warningDialog.setOnConfirmClickListener(new OnConfirmClickListener() {
            @Override
            public void onNegativeClick(View view) {
                if (!PermissionChecker.isActivityInvalid(activity) && warningDialog.isShowing()) {
                    warningDialog.dismissAllowingStateLoss();
                }
                callback.onPermissionsDenied(null, null);
            }

            @Override
            public void onPositiveClick(View view) {
            }
        });
        // The dialog is stored on the same config it was given, so the entity carries the custom
        // dialog instance along with its texts.
        retentionConfig.dialog = warningDialog;
        permissionEntity.retentionConfig = retentionConfig;

        //设置权限
        PermissionDialogConfig settingConfig = new PermissionDialogConfig();
        settingConfig.title = AppContextHolder.getContext().getString(R.string.permission_title);
        // Unlike the retention config, this one also fills tipsText, and no dialog instance is
        // assigned to it.
        settingConfig.tipsText = replaceAppName(AppContextHolder.getContext().getString(R.string.permission_storage_setting_subtitle), appNameHolder);
        settingConfig.subTitle = replaceAppName(AppContextHolder.getContext().getString(R.string.permission_storage_setting_content), appNameHolder);
        permissionEntity.settingConfig = settingConfig;

        // The same callback is used by this request and by the negative button above, so a denial
        // can reach it from either path.
        requestStoragePermission(activity, permissionEntity, callback);
    }
}
