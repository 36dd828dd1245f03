package com.teltetec.pluginsdk.tool.permission;

/**
 * One permission request or result as it travels to and from the plugin (JSON).
 */
public class NewsPermissionItemShell {
    /**
     * Gson maps these by field name in both directions; renaming one silently drops that value.
     */
    public boolean isForeverReject;
    public boolean isNecessary;
    public boolean isShowRuntimeWarningDialog;
    public String pmsGroup;
    public String[] pmsValue;
    public boolean runtimeWarningDialogHadShow;
    public String scene;
    public NewsPermissionUiConfigShell settingUiConfig;
    public NewsPermissionUiConfigShell warningUiConfig;
}
