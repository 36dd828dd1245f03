// Stand-in for the 2345 "Wlb" statistics SDK (com.statistic2345, not served by any registry): it sends
// nothing anywhere; every event, setting and error it is given is written to the log under tag "Wlb",
// so a run shows what the app reports.
package com.statistic2345;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class WlbStatistic {

    static final String TAG = "Wlb";

    private static WlbClient client;

    public static synchronized void init(Application application) {
        Log.i(TAG, "init " + application.getPackageName());
        getAppClient(application);
    }

    public static synchronized IWlbClient getAppClient(Context context) {
        if (client == null) {
            client = new WlbClient(context.getApplicationContext());
        }
        return client;
    }
}
