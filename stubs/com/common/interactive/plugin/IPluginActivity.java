// Stand-in for the StarNews host/plugin interface jar (com.common.interactive; not served by any registry): a plugin
// screen run inside a host proxy Activity, which hands it its lifecycle.
package com.common.interactive.plugin;

import android.app.Activity;
import android.os.Bundle;

public interface IPluginActivity {
    void attach(IActivityDelegator delegator, Activity hostActivity);

    void onCreate(Bundle savedInstanceState);

    void onDestroy();
}
