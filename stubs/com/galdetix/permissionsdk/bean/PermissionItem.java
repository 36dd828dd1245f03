// Stand-in for the permission SDK (com.galdetix.epermission / com.galdetix.permissionsdk; not served by any registry):
// one permission group to request, with its warning/settings dialogs; the SDK fills isForeverReject.
package com.galdetix.permissionsdk.bean;

import pmssdk.internal.ui.config.dialog.PermissionDialogConfig;

public class PermissionItem {
    public String[] pmsValue;
    public String pmsGroup;
    public String scene;
    public boolean isNecessary;
    public boolean isShowRuntimeWarningDialog;
    public boolean runtimeWarningDialogHadShow;
    /** Set by the SDK: denied with "don't ask again", so only the settings page can grant it. */
    public boolean isForeverReject;
    public PermissionDialogConfig warningUiConfig;
    public PermissionDialogConfig settingUiConfig;
}
