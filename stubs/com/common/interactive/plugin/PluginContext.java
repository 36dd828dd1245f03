// Stand-in for the StarNews host/plugin interface jar (com.common.interactive; not served by any registry): a plugin Context whose component calls go through the host's launcher.
package com.common.interactive.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Pair;

public class PluginContext extends ContextWrapper {

    public interface PluginComponentLauncher {
        Pair<Boolean, Boolean> bindService(PluginContext context, Intent service, ServiceConnection conn, int flags);

        Intent convertPluginActivityIntent(Intent intent);

        boolean startActivity(PluginContext context, Intent intent);

        boolean startActivityForResult(IActivityDelegator delegator, Intent intent, int requestCode,
                                       Bundle savedInstanceState, ComponentName componentName);

        Pair<Boolean, ComponentName> startService(PluginContext context, Intent intent);

        Pair<Boolean, Boolean> stopService(PluginContext context, Intent service);

        Pair<Boolean, ?> unbindService(PluginContext context, ServiceConnection conn);
    }

    protected PluginComponentLauncher componentLauncher;

    public PluginContext(Context base) {
        super(base);
    }

    public void setPluginComponentLauncher(PluginComponentLauncher launcher) {
        this.componentLauncher = launcher;
    }

    @Override
    public void startActivity(Intent intent) {
        if (componentLauncher == null || !componentLauncher.startActivity(this, intent)) {
            superStartActivity(intent);
        }
    }

    public void superStartActivity(Intent intent) {
        super.startActivity(intent);
    }
}
