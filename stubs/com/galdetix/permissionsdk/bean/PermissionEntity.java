// Stand-in for the permission SDK (com.galdetix.epermission / com.galdetix.permissionsdk; not served by any registry):
// one permission group to request, with a retention dialog (after a denial) and a settings guide.
package com.galdetix.permissionsdk.bean;

import pmssdk.internal.ui.config.dialog.PermissionDialogConfig;

public class PermissionEntity {
    public String[] permissions;
    public String name;
    public boolean retentionEnabled;
    public boolean settingGuideEnabled;
    public PermissionDialogConfig retentionConfig;
    public PermissionDialogConfig settingConfig;
    /** Set by the SDK: denied with "don't ask again". */
    public boolean foreverReject;
}
