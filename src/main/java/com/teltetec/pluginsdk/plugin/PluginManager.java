package com.teltetec.pluginsdk.plugin;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.teltetec.pluginsdk.plugin.internal.LoadedPlugin;
import com.teltetec.pluginsdk.tool.statistics.StatisticsReporter;
import com.teltetec.pluginsdk.utils.ReflectWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry of loaded plugins, queued proxy launches and load listeners. init must run
 * first: createPlugin passes the context it stores.
 */
public class PluginManager {
    public interface PluginListener {
        void onPluginLoadFailed(String pluginPath);

        void onPluginLoaded(@NonNull LoadedPlugin plugin);
    }

    /**
     * Public and replaceable; getInstance only builds one while it is null.
     */
    public static volatile PluginManager instance = null;

    public Context context;
    public Application application;
    public final Map<String, LoadedPlugin> loadedPlugins = new ConcurrentHashMap<>();
    /**
     * Keyed by the proxy Activity's component; a second put for the same component replaces an
     * unstarted launch, and ProxyActivity removes the entry, so each launch is used once.
     */
    public final Map<ComponentName, Pair<LoadedPlugin, String>> pendingLaunches = new ConcurrentHashMap<>();
    /**
     * Guarded by synchronizing on the list itself; every access below holds that lock.
     */
    public final List<PluginListener> listeners = new ArrayList<>();

    public static PluginManager createInstance() {
        return new PluginManager();
    }

    public static PluginManager getInstance() {
        // Double-checked locking; volatile lets the unlocked first check see a fully built
        // manager.
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = createInstance();
                }
            }
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public Pair<LoadedPlugin, String> removePendingLaunch(ComponentName componentName) {
        // ConcurrentHashMap rejects null keys, so a null component answers null instead of
        // throwing.
        if (componentName != null) {
            return pendingLaunches.remove(componentName);
        }
        return null;
    }

    public LoadedPlugin createPlugin(String pluginPath) throws Exception {
        return new LoadedPlugin(this, context, pluginPath);
    }

    public void addPendingLaunch(ComponentName component, Pair<LoadedPlugin, String> proxyIntent) {
        // Null arguments are ignored for the same reason: ConcurrentHashMap takes no null keys or
        // values.
        if (component != null && proxyIntent != null) {
            this.pendingLaunches.put(component, proxyIntent);
        }
    }

    public void init(@NonNull Context context) {
        if (context instanceof Application) {
            this.application = (Application) context;
            // getContext hands out the Application's base context, not the Application itself.
            this.context = application.getBaseContext();
        } else {
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                // Assumes the application context is an Application.
                this.application = (Application) appContext;
                this.context = application.getBaseContext();
            } else {
                this.context = context;
                try {
                    // Fallback when there is no application context: read the current Application
                    // through reflection.
                    application = (Application) ReflectWrapper.forName("android.app.ActivityThread")
                            .method("currentApplication", new Class[0]).invoke(new Object[0]);
                } catch (ReflectWrapper.ReflectException e) {
                    e.printStackTrace();
                    // A bare Application with no base context, only a placeholder.
                    application = new Application();
                }
            }
        }
    }

    public void addListener(PluginListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            // Adding the same listener twice throws rather than notifying it twice.
            if (listeners.contains(listener)) {
                throw new RuntimeException("Already added " + listener + "!");
            }
            listeners.add(listener);
        }
    }

    public Context getContext() {
        return context;
    }

    public LoadedPlugin getPlugin(String packageName) {
        return loadedPlugins.get(packageName);
    }

    public void loadPlugin(String pluginPath) {
        if (TextUtils.isEmpty(pluginPath)) {
            // Callbacks run on the calling thread while the list is locked; an empty path fails
            // without trying to load.
            synchronized (listeners) {
                for (int i = 0; i < listeners.size(); ++i) {
                    listeners.get(i).onPluginLoadFailed(pluginPath);
                }
            }
            return;
        }

        LoadedPlugin plugin = null;

        try {
            // Any exception building the plugin is logged, reported and turned into
            // onPluginLoadFailed; plugin stays null, so nothing is registered.
            plugin = createPlugin(pluginPath);
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsReporter.reportPluginError(e);
            synchronized (listeners) {
                for (int i = 0; i < listeners.size(); ++i) {
                    listeners.get(i).onPluginLoadFailed(pluginPath);
                }
            }
        }

        if (plugin != null) {
            // Keyed by package name, so a second plugin with the same package replaces the first.
            // Registered before listeners hear of it, so getPlugin works inside onPluginLoaded.
            loadedPlugins.put(plugin.getPackageName(), plugin);

            synchronized (listeners) {
                for (int i = 0; i < listeners.size(); ++i) {
                    listeners.get(i).onPluginLoaded(plugin);
                }
            }
        }
    }
}
