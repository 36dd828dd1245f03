// Stand-in for the user-center SDK's login and bind-phone pages (com.zendevan, not served by any registry):
// a plain page titled by its mode; the account result comes only through UserCenterSDK.answerLogin/answerPhoneBound.
package com.zendevan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zendevan.UserCenterSDK;

public class UCLoginActivity extends Activity {
    public static final String EXTRA_MODE = "uc_mode";
    public static final String MODE_LOGIN = "login";
    public static final String MODE_BIND_PHONE = "bind_phone";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(MODE_BIND_PHONE.equals(getIntent().getStringExtra(EXTRA_MODE)) ? "Bind phone" : "Log in");
        setContentView(title);
        UserCenterSDK.getInstance().pageOpened(this);
    }

    @Override
    protected void onDestroy() {
        UserCenterSDK.getInstance().pageClosed(this);
        super.onDestroy();
    }
}
