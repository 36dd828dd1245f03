// Stand-in for the permission SDK (com.galdetix.epermission / com.galdetix.permissionsdk; not served by any registry):
// what the privacy dialog shows; the UI configs are the privacy dialog library's configs.
package com.galdetix.permissionsdk.bean;

import privacy.dialog.core.config.bean.PrivacyDialogConfig;

public class PrivacyConfig {
    public PrivacyDialogConfig privacyUIConfig;
    /** Shown once more after a first "disagree"; null: disagree ends at once. */
    public PrivacyDialogConfig privacyWarningUIConfig;
    public Boolean userFromUpdateShow;
    /** Show the dialog even when the user already agreed. */
    public boolean forceShow;
}
