package com.galdetix.host.library;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * A plugin's context: the host application with the plugin's class loader and resources.
 */
public class PluginContext extends ContextWrapper {
    private final ClassLoader classLoader;
    private final Resources resources;
    private final PluginCallback callback;
    private Application application;

    public PluginContext(Application host, ClassLoader classLoader, Resources resources, PluginCallback callback) {
        // The host application is the base, so everything not overridden below comes from the
        // host.
        super(host);
        this.classLoader = classLoader;
        this.resources = resources;
        this.callback = callback;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    @Override
    public ClassLoader getClassLoader() {
        // A null loader or null resources falls back to the host's.
        return classLoader != null ? classLoader : super.getClassLoader();
    }

    @Override
    public Resources getResources() {
        return resources != null ? resources : super.getResources();
    }

    @Override
    public AssetManager getAssets() {
        // Taken from getResources(), so asset lookups see the plugin's resources when they are
        // set.
        return getResources().getAssets();
    }

    @Override
    public Context getApplicationContext() {
        // Until setApplication is called, the host's application context is returned.
        return application != null ? application : super.getApplicationContext();
    }
}
