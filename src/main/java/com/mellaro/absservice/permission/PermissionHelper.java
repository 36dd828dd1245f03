/*
 * Checks and requests Android runtime permissions through the EPermission library and opens
 * ROM-specific permission settings screens. The map-based entry points turn a map of
 * PermissionDialogModel keyed by permission name into a list of keys. If the callback is a
 * PermissionRequestCallback, they first hand it the map and context. They then request either all
 * permissions at once or one after another. In the one-by-one mode each grant triggers a recursive
 * request for the next permission, so results arrive over several asynchronous callbacks.
 * Exceptions from the library are printed and, for a PermissionRequestCallback, reported through
 * onRequestFailed instead of being thrown.
 */
package com.mellaro.absservice.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.light2345.commonlib.utils.ContextUtils;
import com.galdetix.epermission.EPermission;
import com.galdetix.epermission.callback.PermissionExecutor;
import com.galdetix.epermission.callback.RuntimePermissionCallback;
import com.galdetix.epermission.rom.RomUtils;
import com.galdetix.epermission.rom.SettingsJumpHelper;
import com.galdetix.epermission.util.PermissionChecker;
import com.galdetix.epermission.util.PermissionIntents;
import com.galdetix.permissionsdk.bean.PermissionItem;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.mellaro.absservice.permission.bean.PermissionDialogModel;
import com.mellaro.baseservice.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 权限检查与申请工具类
 */

public class PermissionHelper {

    private final static int CODE_1 = 1;
    private final static int CODE_2 = 2;
    private final static int CODE_3 = 3;
    private final static int CODE_4 = 4;

    /**
     * 打开权限设置页
     */
    public static void openPermissionSettings(Activity activity) {
        // Uses request code 0, so a caller that must recognise this result in onActivityResult
        // should call startPermissionSettings with its own code.
        startPermissionSettings(activity, 0);
    }


    /**
     * 判断外置SD卡是否已挂载
     */
    public static boolean isExternalStorageMounted() {
        // True only when the primary external storage state equals MEDIA_MOUNTED; a read-only
        // mount reports a different state and gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


    /**
     * 检查是否有读取SD卡权限
     *
     * @return true:有权限 false:无权限
     */
    public static boolean hasReadExternalStoragePermission(Context context) {
        return PermissionChecker.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Shared worker for the map-based requests. An invalid context or a null or empty list ends at
     * once in onPermissionsDenied, with the given list (possibly null) and no clear list. In batch
     * mode the caller's callback goes straight to EPermission. Otherwise the list is consumed from
     * the front, one permission per request. showRationale only matters on the one-by-one path.
     */
    private static void requestPermissionList(final Context context, final boolean isBatch, final boolean showRationale, final List<String> permissions, final RuntimePermissionCallback callback) {
        if (!ContextUtils.isContextValid(context) || permissions == null || permissions.isEmpty()) {
            if (callback != null) {
                callback.onPermissionsDenied(permissions, null);
            }
            return;
        }
        // Batch: a single runtime request covers every permission, and onSinglePermissionGranted
        // is never called on this path.
        if (isBatch) {
            try {
                EPermission.runtime(context, permissions.toArray(new String[permissions.size()])).request(callback);
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null && callback instanceof PermissionRequestCallback) {
                    ((PermissionRequestCallback) callback).onRequestFailed();
                }
            }
        } else {
            // 逐个申请：每次取出一个权限，授予后继续申请剩余的权限
            final String permission = permissions.remove(0);
            try {
                // The anonymous callback keeps a reference to the same list that remove(0) just
                // shortened, so each step sees only the permissions still waiting.
                EPermission.runtime(context, permission).request(new RuntimePermissionCallback() {
                    @Override
                    public void onPermissionsGranted(List<String> grantedList) {
                        // Reports each grant before deciding whether to continue. Trace for [A, B,
                        // C]: A is removed and granted, onSinglePermissionGranted(A) fires, [B, C]
                        // is not empty, so the method recurses. After C is granted the list is
                        // empty, and onPermissionsGranted receives only the granted list of that
                        // last request.
                        if (callback instanceof PermissionRequestCallback && !CollectionUtils.isEmpty(grantedList)) {
                            ((PermissionRequestCallback) callback).onSinglePermissionGranted(grantedList.get(0));
                        }
                        if (permissions.isEmpty()) {
                            if (callback != null) {
                                callback.onPermissionsGranted(grantedList);
                            }
                        } else {
                            // Later steps pass showRationale false, so the caller's rationale
                            // handler is consulted only for the first permission; later ones get
                            // the library default.
                            requestPermissionList(context, isBatch, false, permissions, callback);
                        }
                    }

                    @Override
                    public void onPermissionsDenied(List<String> permissionList, List<String> permissionClearList) {
                        // A denial ends the chain: permissions still left in the list are never
                        // requested.
                        if (callback != null) {
                            callback.onPermissionsDenied(permissionList, permissionClearList);
                        }
                    }

                    @Override
                    public boolean onShowRationale(Context context, List<String> permissions, PermissionExecutor executor) {
                        // If there is no callback or rationale is suppressed, the default
                        // RuntimePermissionCallback behaviour applies.
                        if (callback != null && showRationale) {
                            return callback.onShowRationale(context, permissions, executor);
                        } else {
                            return super.onShowRationale(context, permissions, executor);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null && callback instanceof PermissionRequestCallback) {
                    ((PermissionRequestCallback) callback).onRequestFailed();
                }
            }
        }
    }

    /**
     * Picks a settings intent by the detected ROM, checked in the order MIUI, EMUI, OPPO, vivo,
     * Meizu, and otherwise uses the generic app details page. A null activity does nothing. If the
     * launch throws, onJumpFailed is reported and the app details intent is tried once more. A
     * second failure is reported again and swallowed.
     */
    public static void startPermissionSettings(Activity activity, int requestCode) {
        if (activity != null) {
            Intent permissionIntent = null;
            if (RomUtils.isMiui()) {
                permissionIntent = PermissionIntents.getMiuiPermissionIntent(activity);
            } else if (RomUtils.isEmui()) {
                permissionIntent = PermissionIntents.getEmuiPermissionIntent(activity);
            } else if (RomUtils.isOppo()) {
                permissionIntent = PermissionIntents.getOppoPermissionIntent(activity);
            } else if (RomUtils.isVivo()) {
                permissionIntent = PermissionIntents.getVivoPermissionIntent(activity);
            } else if (RomUtils.isMeizu()) {
                permissionIntent = PermissionIntents.getMeizuPermissionIntent(activity);
            } else {
                // Only the generic branch notifies onJumpDefault, before it builds the app details
                // intent.
                SettingsJumpHelper.onJumpDefault(activity);
                permissionIntent = PermissionIntents.getAppDetailsIntent(activity);
            }
            if (permissionIntent != null) {
                // setFlags replaces any flags the intent already had with FLAG_ACTIVITY_NEW_TASK
                // alone.
                permissionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                activity.startActivityForResult(permissionIntent, requestCode);
            } catch (Exception e) {
                SettingsJumpHelper.onJumpFailed(activity);
                Intent interceptIntent = PermissionIntents.getAppDetailsIntent(activity);
                if (interceptIntent != null) {
                    interceptIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        activity.startActivityForResult(interceptIntent, requestCode);
                    } catch (Exception e1) {
                        SettingsJumpHelper.onJumpFailed(activity);
                    }
                }
            }
        }
    }

    /**
     * 检查是否有写SD卡权限
     *
     * @return true:有权限 false:无权限
     */
    public static boolean hasWriteExternalStoragePermission(Context context) {
        return PermissionChecker.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 检查是否有相机权限
     *
     * @return true:有权限 false:无权限
     */
    public static boolean hasCameraPermission(Context context) {
        return PermissionChecker.hasPermission(context, Manifest.permission.CAMERA);
    }

    /**
     * Never returns null: a null or empty map gives an empty list. Otherwise the keys come in the
     * map's iteration order, which becomes the request order in one-by-one mode.
     */
    private static List<String> toPermissionList(Map<String, PermissionDialogModel> pmsModelMap) {
        if (pmsModelMap == null || pmsModelMap.isEmpty()) {
            return new ArrayList<String>(1);
        }
        List<String> pmsList = new ArrayList<String>(pmsModelMap.size());
        for (Map.Entry<String, PermissionDialogModel> pmsEntry : pmsModelMap.entrySet()) {
            pmsList.add(pmsEntry.getKey());
        }
        return pmsList;
    }


    /**
     * 检测是否已经具备某权限，没有则拉起动态权限申请，并回调结果
     *
     * @param pmsModelMap 权限集合
     * @param isBatch     是否批量申请
     * @param callback    申请结果回调
     * @return 始终为 false
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestPermissionsBatch(Context context, Map<String, PermissionDialogModel> pmsModelMap, boolean isBatch, RuntimePermissionCallback callback) {
        // The callback gets the context and models even on this failure path, so an
        // onPermissionsDenied override can read them. The denied list is empty when the map is
        // null or empty.
        if (!ContextUtils.isContextValid(context) || pmsModelMap == null || pmsModelMap.isEmpty()) {
            if (callback != null) {
                if (callback instanceof PermissionRequestCallback) {
                    ((PermissionRequestCallback) callback).setContext(context);
                    ((PermissionRequestCallback) callback).setPermissionModels(pmsModelMap);
                }
                callback.onPermissionsDenied(toPermissionList(pmsModelMap), null);
            }
            return false;
        }
        // Set before the request starts, so the models are available in every later callback.
        if (callback != null && callback instanceof PermissionRequestCallback) {
            ((PermissionRequestCallback) callback).setContext(context);
            ((PermissionRequestCallback) callback).setPermissionModels(pmsModelMap);
        }
        // The list is built fresh here, so the one-by-one path can consume it without touching
        // pmsModelMap.
        requestPermissionList(context, isBatch, true, toPermissionList(pmsModelMap), callback);
        return false;
    }

    /**
     * Wraps the caller's callback so that a null callback is tolerated; results are forwarded
     * unchanged.
     */
    public static void requestPermission(FragmentActivity activity, final IPermissionCallback callback, PermissionItem[] permissions) {
        EPermission.requestPermission(activity, new IPermissionCallback() {
            @Override
            public void onRequestPermissionResult(PermissionItem[] granted, PermissionItem[] denied, boolean hasNecessary) {
                if (callback != null) {
                    callback.onRequestPermissionResult(granted, denied, hasNecessary);
                }
            }
        }, permissions);
    }


    /**
     * 检测是否已经具备某权限，没有则拉起动态权限申请，并回调结果
     *
     * @param pmsModelMap 权限集合
     * @param callback    申请结果回调
     * @return 始终为 false
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestPermissionsWithCallback(Context context, Map<String, PermissionDialogModel> pmsModelMap, RuntimePermissionCallback callback) {
        // Always uses the one-by-one mode, which is the only mode that calls
        // onSinglePermissionGranted.
        return requestPermissionsBatch(context, pmsModelMap, false, callback);
    }

    /**
     * 检测是否已具有不同组权限
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Sends the whole set to a single EPermission runtime check instead of checking each
        // permission separately.
        return EPermission.runtime(context, permissions).hasPermission();
    }

    /**
     * Callback with extra hooks for this helper. It receives the context and model map before any
     * result. onSinglePermissionGranted fires for each grant in one-by-one mode, and
     * onRequestFailed fires when EPermission throws. Denial is a no-op unless overridden.
     */
    public static abstract class PermissionRequestCallback extends RuntimePermissionCallback {

        private Context context;
        /**
         * The same map instance that was passed to requestPermissionsBatch, possibly null; visible
         * to subclasses.
         */
        protected Map<String, PermissionDialogModel> permissionModels;

        public void setContext(Context context) {
            this.context = context;
        }

        public void setPermissionModels(Map<String, PermissionDialogModel> pmsModels) {
            this.permissionModels = pmsModels;
        }

        @Override
        public void onPermissionsDenied(List<String> permissions, List<String> permissionsClear) {
        }

        /**
         * 仅在逐个申请时回调，批量申请无回调
         */
        public void onSinglePermissionGranted(String permission) {

        }

        /**
         * Called from the catch blocks after a failed EPermission request has been printed;
         * subclasses must implement it.
         */
        public abstract void onRequestFailed();
    }
}
