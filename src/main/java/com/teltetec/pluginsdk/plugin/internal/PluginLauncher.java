/*
 * Redirects launches of plugin activities to host proxy activities. Each activity entry point
 * first checks, by class name, whether the target is an activity of the owning LoadedPlugin; if so
 * toProxyIntent copies the intent, retargets it to a proxy chosen by launch mode and records the
 * pending launch with the PluginManager before the proxy is started. The service methods redirect
 * nothing: each returns a pair whose first value is false.
 */
package com.teltetec.pluginsdk.plugin.internal;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.common.interactive.plugin.IActivityDelegator;
import com.common.interactive.plugin.PluginContext;
import com.teltetec.pluginsdk.plugin.PluginManager;

public class PluginLauncher implements PluginContext.PluginComponentLauncher {
    @NonNull
    public final LoadedPlugin plugin;

    public PluginLauncher(@NonNull LoadedPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * A null intent or one without a component yields a fresh empty Intent; a component that is
     * not a known plugin activity returns the original intent unchanged. Otherwise the copy keeps
     * the original's extras and flags.
     */
    public final Intent toProxyIntent(Intent intent) {
        if (intent == null || intent.getComponent() == null) {
            return new Intent();
        }

        String pluginActivity = intent.getComponent().getClassName();
        ActivityInfo info = plugin.getActivityInfo(pluginActivity);
        if (info == null) {
            return intent;
        }

        int launchMode = info.launchMode;
        ProxyActivityResolver proxyResolver = plugin.getProxyResolver();
        String hostActivity = proxyResolver.resolveProxyActivity(pluginActivity, launchMode);

        Intent proxyActivityIntent = new Intent(intent);
        proxyActivityIntent.setClassName(plugin.getHostContext(), hostActivity);
        // Extras are unparceled with the plugin class loader, so Parcelable classes defined by the
        // plugin can be read.
        proxyActivityIntent.setExtrasClassLoader(plugin.getClassLoader());
        Pair<LoadedPlugin, String> pair = new Pair<>(plugin, pluginActivity);
        // The pending entry is keyed by the proxy's ComponentName and pairs this plugin with the
        // real activity class name.
        PluginManager.getInstance().addPendingLaunch(proxyActivityIntent.getComponent(), pair);
        return proxyActivityIntent;
    }

    public final boolean isPluginComponent(ComponentName componentName) {
        if (componentName != null) {
            String className = componentName.getClassName();
            return plugin.hasActivity(className);
        }
        return false;
    }

    @Override
    public Pair<Boolean, Boolean> bindService(PluginContext context, Intent service, ServiceConnection conn, int flags) {
        return new Pair<>(false, false);
    }

    @Override
    public Intent convertPluginActivityIntent(Intent intent) {
        // The intent must be non-null; its component is read without a check.
        if (isPluginComponent(intent.getComponent())) {
            return toProxyIntent(intent);
        } else {
            return intent;
        }
    }

    @Override
    public boolean startActivity(PluginContext context, Intent intent) {
        if (isPluginComponent(intent.getComponent())) {
            context.superStartActivity(toProxyIntent(intent));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean startActivityForResult(IActivityDelegator delegator, Intent intent, int requestCode, Bundle savedInstanceState, ComponentName componentName) {
        if (isPluginComponent(intent.getComponent())) {
            Intent proxyActivityIntent = toProxyIntent(intent);
            // The caller's component travels in the proxy intent under the calling_activity extra.
            proxyActivityIntent.putExtra("calling_activity", componentName);
            delegator.startActivityForResult(proxyActivityIntent, requestCode, savedInstanceState);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Pair<Boolean, ComponentName> startService(PluginContext context, Intent intent) {
        return new Pair<>(false, null);
    }

    @Override
    public Pair<Boolean, Boolean> stopService(PluginContext context, Intent service) {
        return new Pair<>(false, false);
    }

    @Override
    public Pair<Boolean, ?> unbindService(PluginContext context, ServiceConnection conn) {
        return new Pair<>(false, null);
    }
}
