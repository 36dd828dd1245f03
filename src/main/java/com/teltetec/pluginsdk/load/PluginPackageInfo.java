package com.teltetec.pluginsdk.load;

/**
 * Version, MD5 and name of one plugin file; kept as JSON in the preferences.
 */
public class PluginPackageInfo {
    /**
     * Gson reads and writes these by field name, both in the preferences and in the update answer;
     * renaming one loses that value.
     */
    private int version;
    private String versionName;
    private String md5;
    private String name;

    public PluginPackageInfo() {
    }

    public PluginPackageInfo(int version, String versionName, String md5, String name) {
        this.version = version;
        this.versionName = versionName;
        this.md5 = md5;
        this.name = name;
    }

    public int getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public String toString() {
        return "PluginPackageInfo{version=" + version + ", versionName='" + versionName
                + "', md5='" + md5 + "', name='" + name + "'}";
    }
}
