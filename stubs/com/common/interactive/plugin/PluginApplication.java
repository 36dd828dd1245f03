// Stand-in for the StarNews host/plugin interface jar (com.common.interactive; not served by any registry): the plugin's Application, based on the host's context.
package com.common.interactive.plugin;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;

public class PluginApplication extends PluginContext {
    private String dexPath;
    private String librarySearchPath;
    private ClassLoader pluginClassLoader;
    private Resources pluginResources;

    public PluginApplication() {
        super(null);
    }

    public void setHostApplicationContextAsBase(Application host) {
        attachBaseContext(host);
    }

    public void setDexPath(String dexPath) {
        this.dexPath = dexPath;
    }

    public void setLibrarySearchPath(String path) {
        this.librarySearchPath = path;
    }

    public void setPluginClassLoader(ClassLoader classLoader) {
        this.pluginClassLoader = classLoader;
    }

    public void setPluginResources(Resources resources) {
        this.pluginResources = resources;
    }

    @Override
    public ClassLoader getClassLoader() {
        return pluginClassLoader != null ? pluginClassLoader : super.getClassLoader();
    }

    @Override
    public Resources getResources() {
        return pluginResources != null ? pluginResources : super.getResources();
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }
}
