package com.teltetec.shell;

/**
 * Host-side switches of the news shell, set by the host before StarNewsSdk.init.
 */
public class StarNewsShell {
    /** Group ids added as "groupIds" to the shell's query requests; empty means none. */
    public static String mGroupIds = "";
    /** Whether the shell starts the AppLog (A/B test) SDK before the content SDK. */
    public static boolean isInitAbTest = false;
    /** Debug logging of the content SDKs. */
    public static boolean sShellDebug = false;
}
