/*
 * Result of PluginLoader.resolvePluginSource: where the jar came from ("assets", "private" or
 * "public"), its path, and the info recorded for it. An empty path marks a failed copy or
 * promotion, and LoadTask reads all three.
 */
package com.teltetec.pluginsdk.load;

public class PluginSource {
    public String from;
    public String path;
    public PluginPackageInfo info;

    public PluginSource(String from, String path, PluginPackageInfo info) {
        this.from = from;
        this.path = path;
        this.info = info;
    }

    public String getFrom() {
        return from;
    }

    public String getPath() {
        return path;
    }

    public PluginPackageInfo getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "PluginSource{" +
                "from='" + from + '\'' +
                ", path='" + path + '\'' +
                ", pluginPackageInfo='" + info + '\'' +
                '}';
    }
}
