// Stand-in for the 2345 upgrade SDK (com.upgrade2345; not served by any registry): its error screen, which the
// app's ad helpers recognise and skip. The stand-in screen shows nothing and closes.
package com.upgrade2345.upgradecore.ui;

import android.app.Activity;
import android.os.Bundle;

public class ErrorPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
