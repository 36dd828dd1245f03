// Stand-in for the 2345 feedback SDK (com.feedback2345; not served by any registry): its feedback screen: a text box with the configured hint
// (and a contact box when opened "with info"), in the configured theme.
package com.feedback2345.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

public class FeedbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FeedbackConfig config = FeedbackConfig.getInstance();
        if (config.themeResId != 0) {
            setTheme(config.themeResId);
        }
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText content = new EditText(this);
        content.setHint(config.editHint);
        root.addView(content);
        if (getIntent().getBooleanExtra(FeedbackSdk.EXTRA_WITH_INFO, false)) {
            root.addView(new EditText(this));
        }
        setContentView(root);
    }
}
