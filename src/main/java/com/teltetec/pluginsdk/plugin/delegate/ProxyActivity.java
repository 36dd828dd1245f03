package com.teltetec.pluginsdk.plugin.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.common.interactive.plugin.IActivityDelegator;
import com.common.interactive.plugin.IPluginActivity;
import com.teltetec.pluginsdk.plugin.PluginManager;
import com.teltetec.pluginsdk.plugin.internal.LoadedPlugin;
import com.teltetec.pluginsdk.tool.statistics.StatisticsReporter;

/**
 * Host Activity (declared in the manifest) that runs the plugin Activity PluginLauncher queued for
 * it: the plugin class is made through the plugin's class loader and gets this Activity and its
 * lifecycle. Without a queued launch, or when the plugin class can't be made, it finishes.
 */
public class ProxyActivity extends Activity implements IActivityDelegator {
    public LoadedPlugin plugin;
    public IPluginActivity pluginActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate so the extras class loader is the plugin's before anything
        // reads the extras; plugin classes in them load only through it.
        Pair<LoadedPlugin, String> launch = PluginManager.getInstance().removePendingLaunch(getComponentName());
        if (launch != null) {
            plugin = launch.first;
            getIntent().setExtrasClassLoader(plugin.getClassLoader());
        }
        super.onCreate(savedInstanceState);
        // super.onCreate has to run even when finishing, or the framework throws.
        if (launch == null) {
            finish();
            return;
        }
        try {
            // Needs a public no-argument constructor. A missing class, a class that isn't an
            // IPluginActivity or an exception in its onCreate all finish this Activity.
            Object instance = plugin.getClassLoader().loadClass(launch.second).newInstance();
            pluginActivity = (IPluginActivity) instance;
            pluginActivity.attach(this, this);
            pluginActivity.onCreate(savedInstanceState);
        } catch (Exception e) {
            StatisticsReporter.reportPluginError(e);
            finish();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onDestroy() {
        // Null when no launch was queued or the plugin class couldn't be made.
        if (pluginActivity != null) {
            pluginActivity.onDestroy();
        }
        super.onDestroy();
    }
}
