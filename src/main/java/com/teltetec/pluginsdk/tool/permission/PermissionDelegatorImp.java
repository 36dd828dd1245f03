/*
 * Runs permission requests through EPermission for a caller that exchanges only JSON strings and
 * reflective calls. requestPermission parses a JSON list of NewsPermissionItemShell and converts
 * each entry into a PermissionItem. Each item gets a PmsSettingDialogShell and a
 * PmsWarningDialogShell carrying the converted UI config, and the array is passed to EPermission.
 * Results return as PermissionItem arrays, are converted back into shell items and serialized to
 * JSON. They are delivered by calling onRequestPermissionResult(String, String) on the callback
 * target, with onError() called instead if that fails. init and setDebug pass straight through to
 * EPermission.
 */
package com.teltetec.pluginsdk.tool.permission;

import pmssdk.internal.ui.config.dialog.PermissionDialogConfig;

import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.galdetix.epermission.EPermission;
import com.galdetix.permissionsdk.bean.PermissionItem;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.teltetec.pluginsdk.annotation.PluginAnnotation;
import com.teltetec.pluginsdk.utils.GsonUtils;
import com.teltetec.pluginsdk.utils.ReflectWrapper;

import java.util.List;

/**
 * Conversion goes both ways by copying fields one to one, so any field added to PermissionItem,
 * NewsPermissionItemShell or the dialog config has to be added to the matching pair of methods
 * here.
 */
@PluginAnnotation
public class PermissionDelegatorImp {

    /**
     * Copies an SDK result item into the shell type. Null input gives null. Each UI config is
     * converted only when present and is otherwise left unset on the shell.
     */
    private NewsPermissionItemShell getNewsPermissionItem(PermissionItem permissionItem) {
        NewsPermissionItemShell newsPermissionItem = null;
        if (permissionItem != null) {
            newsPermissionItem = new NewsPermissionItemShell();
            newsPermissionItem.isForeverReject = permissionItem.isForeverReject;
            newsPermissionItem.isNecessary = permissionItem.isNecessary;
            newsPermissionItem.isShowRuntimeWarningDialog = permissionItem.isShowRuntimeWarningDialog;
            newsPermissionItem.pmsGroup = permissionItem.pmsGroup;
            newsPermissionItem.pmsValue = permissionItem.pmsValue;
            newsPermissionItem.runtimeWarningDialogHadShow = permissionItem.runtimeWarningDialogHadShow;
            newsPermissionItem.scene = permissionItem.scene;
            if (permissionItem.settingUiConfig != null) {
                newsPermissionItem.settingUiConfig = getNewsPermissionUiConfig(permissionItem.settingUiConfig);
            }
            if (permissionItem.warningUiConfig != null) {
                newsPermissionItem.warningUiConfig = getNewsPermissionUiConfig(permissionItem.warningUiConfig);
            }

            return newsPermissionItem;
        }
        return null;
    }

    /**
     * Field-by-field copy of a dialog config into the shell config, including the icon and
     * background values; null input gives null.
     */
    private NewsPermissionUiConfigShell getNewsPermissionUiConfig(
            PermissionDialogConfig permissionUiConfig) {
        NewsPermissionUiConfigShell uiConfig = null;
        if (permissionUiConfig != null) {
            uiConfig = new NewsPermissionUiConfigShell();
            uiConfig.subTitle = permissionUiConfig.subTitle;
            uiConfig.content = permissionUiConfig.content;
            uiConfig.icon = permissionUiConfig.icon;
            uiConfig.background = permissionUiConfig.background;
            uiConfig.title = permissionUiConfig.title;
            uiConfig.positiveBtnBackgroundRes = permissionUiConfig.positiveBtnBackgroundRes;
            uiConfig.positiveBtnBackgroundColor = permissionUiConfig.positiveBtnBackgroundColor;
            uiConfig.positiveBtnBackgroundRadius = permissionUiConfig.positiveBtnBackgroundRadius;
            uiConfig.positiveBtnText = permissionUiConfig.positiveBtnText;
            uiConfig.positiveBtnTextColor = permissionUiConfig.positiveBtnTextColor;
            uiConfig.negativeBtnBackgroundRes = permissionUiConfig.negativeBtnBackgroundRes;
            uiConfig.negativeBtnBackgroundColor = permissionUiConfig.negativeBtnBackgroundColor;
            uiConfig.negativeBtnBackgroundRadius = permissionUiConfig.negativeBtnBackgroundRadius;
            uiConfig.negativeBtnText = permissionUiConfig.negativeBtnText;
            uiConfig.negativeBtnTextColor = permissionUiConfig.negativeBtnTextColor;
        }
        return uiConfig;
    }

    /**
     * Builds the SDK item from a shell item. A setting and a warning dialog are always attached,
     * even when the shell has no config for them. In that case setUiConfig is never called, and
     * the dialog keeps its layout's own texts and look.
     */
    private PermissionItem getRealPermissionItem(NewsPermissionItemShell newsPermissionItem) {
        PermissionItem permissionItem = null;
        if (newsPermissionItem != null) {
            permissionItem = new PermissionItem();
            permissionItem.isForeverReject = newsPermissionItem.isForeverReject;
            permissionItem.isNecessary = newsPermissionItem.isNecessary;
            permissionItem.isShowRuntimeWarningDialog = newsPermissionItem.isShowRuntimeWarningDialog;
            permissionItem.pmsGroup = newsPermissionItem.pmsGroup;
            permissionItem.pmsValue = newsPermissionItem.pmsValue;
            permissionItem.runtimeWarningDialogHadShow = newsPermissionItem.runtimeWarningDialogHadShow;
            permissionItem.scene = newsPermissionItem.scene;

            // The outer config only carries the dialog instance. The texts and colours live in the
            // separate config handed to that dialog through setUiConfig.
            PermissionDialogConfig settingUiConfig = new PermissionDialogConfig();
            PmsSettingDialogShell pmsSettingDialogShell = new PmsSettingDialogShell();
            if (newsPermissionItem.settingUiConfig != null) {
                pmsSettingDialogShell
                        .setUiConfig(getRealPermissionUiConfig(newsPermissionItem.settingUiConfig));
            }
            settingUiConfig.dialog = pmsSettingDialogShell;
            permissionItem.settingUiConfig = settingUiConfig;

            PermissionDialogConfig warningUiConfig = new PermissionDialogConfig();
            PmsWarningDialogShell pmsWarningDialog = new PmsWarningDialogShell();
            if (newsPermissionItem.warningUiConfig != null) {
                pmsWarningDialog
                        .setUiConfig(getRealPermissionUiConfig(newsPermissionItem.warningUiConfig));
            }
            warningUiConfig.dialog = pmsWarningDialog;
            permissionItem.warningUiConfig = warningUiConfig;
        }
        return permissionItem;
    }

    /**
     * Reverse of getNewsPermissionUiConfig; returns null for null input, which leaves the dialog's
     * config unset.
     */
    private PermissionDialogConfig getRealPermissionUiConfig(
            NewsPermissionUiConfigShell uiConfig) {
        PermissionDialogConfig permissionUiConfig = null;
        if (uiConfig != null) {
            permissionUiConfig = new PermissionDialogConfig();
            permissionUiConfig.subTitle = uiConfig.subTitle;
            permissionUiConfig.content = uiConfig.content;
            permissionUiConfig.icon = uiConfig.icon;
            permissionUiConfig.background = uiConfig.background;
            permissionUiConfig.title = uiConfig.title;
            permissionUiConfig.positiveBtnBackgroundRes = uiConfig.positiveBtnBackgroundRes;
            permissionUiConfig.positiveBtnBackgroundColor = uiConfig.positiveBtnBackgroundColor;
            permissionUiConfig.positiveBtnBackgroundRadius = uiConfig.positiveBtnBackgroundRadius;
            permissionUiConfig.positiveBtnText = uiConfig.positiveBtnText;
            permissionUiConfig.positiveBtnTextColor = uiConfig.positiveBtnTextColor;
            permissionUiConfig.negativeBtnBackgroundRes = uiConfig.negativeBtnBackgroundRes;
            permissionUiConfig.negativeBtnBackgroundColor = uiConfig.negativeBtnBackgroundColor;
            permissionUiConfig.negativeBtnBackgroundRadius = uiConfig.negativeBtnBackgroundRadius;
            permissionUiConfig.negativeBtnText = uiConfig.negativeBtnText;
            permissionUiConfig.negativeBtnTextColor = uiConfig.negativeBtnTextColor;
        }
        return permissionUiConfig;
    }

    /**
     * Serializes both result arrays to JSON and invokes the target's two-string callback. Any
     * failure in serializing or in the reflective call falls back to invoking the target's
     * no-argument onError(). A failure there is only printed.
     */
    private void onCallback(Object target, NewsPermissionItemShell[] permissionGrantedResult,
            NewsPermissionItemShell[] permissionDenyResult) {
        if (target == null) {
            return;
        }
        try {
            String permissionGrantedJson = GsonUtils.getInstance().toJson(permissionGrantedResult);
            String permissionDenyJson = GsonUtils.getInstance().toJson(permissionDenyResult);
            ReflectWrapper.wrap(target).getMethod("onRequestPermissionResult", new Class[]{String.class,
                    String.class}).invoke(new Object[]{permissionGrantedJson, permissionDenyJson});
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ReflectWrapper.wrap(target).getMethod("onError", new Class[0]).invoke(new Object[0]);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public void init(Application application) {
        EPermission.init(application);
    }

    public void requestPermission(FragmentActivity activity, final Object callbackTarget,
            String requestPermission) {
        // Stays null when the input is empty, fails to parse, or parses to an empty list. The
        // request is still made, with a null array.
        PermissionItem[] requestPermissions = null;
        if (!TextUtils.isEmpty(requestPermission)) {
            try {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // NewsPermissionItemShell objects instead of generic maps.
                List<NewsPermissionItemShell> permissionList = GsonUtils.getInstance()
                        .fromJson(requestPermission,
                                new TypeToken<List<NewsPermissionItemShell>>() {
                                }.getType());
                if (permissionList != null && permissionList.size() > 0) {
                    requestPermissions = new PermissionItem[permissionList.size()];
                    for (int i = 0; i < permissionList.size(); i++) {
                        requestPermissions[i] = getRealPermissionItem(permissionList.get(i));
                    }
                }
            } catch (Exception e) {
                // A parse error is only printed; the request below still goes ahead.
                e.printStackTrace();
            }
        }
        // The SDK callback converts results back to shell items before handing them to the
        // reflective target.
        EPermission.requestPermission(activity, new IPermissionCallback() {
            @Override
            public void onRequestPermissionResult(PermissionItem[] permissionGrantedResult,
                    PermissionItem[] permissionDenyResult, boolean isRunning) {
                if (callbackTarget != null) {
                    NewsPermissionItemShell[] permissionGrantedResults = null;
                    NewsPermissionItemShell[] permissionDenyResults = null;
                    // A null or empty SDK array both become null here, so the target cannot tell
                    // them apart. For example, two granted items and an empty deny array give a
                    // granted array of length 2 and a null deny array.
                    if (permissionGrantedResult != null && permissionGrantedResult.length > 0) {
                        permissionGrantedResults = new NewsPermissionItemShell[permissionGrantedResult.length];
                        for (int i = 0; i < permissionGrantedResult.length; i++) {
                            permissionGrantedResults[i] = getNewsPermissionItem(
                                    permissionGrantedResult[i]);
                        }
                    }
                    if (permissionDenyResult != null && permissionDenyResult.length > 0) {
                        permissionDenyResults = new NewsPermissionItemShell[permissionDenyResult.length];
                        for (int i = 0; i < permissionDenyResult.length; i++) {
                            permissionDenyResults[i] = getNewsPermissionItem(
                                    permissionDenyResult[i]);
                        }
                    }
                    // Reached only when a callback target was supplied; with a null target the
                    // results are dropped.
                    onCallback(callbackTarget, permissionGrantedResults, permissionDenyResults);
                }
            }
        }, requestPermissions);
    }

    public void setDebug(boolean debug) {
        EPermission.setDebug(debug);
    }
}
