package com.mellaro.baseservice.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts an activity of this app by its class, for a result.
 */
public class Router {
    private static final Router INSTANCE = new Router();

    public static Router getInstance() {
        return INSTANCE;
    }

    public void startActivityForResult(Activity activity, Class<? extends Activity> target, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, target);
        // Null extras start the activity with none.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The result comes back to activity.onActivityResult with this code. A negative code asks
        // for no result.
        activity.startActivityForResult(intent, requestCode);
    }
}
