package com.zalbevan.shell.activity.holder;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.host.library.PluginClient;
import com.zalbevan.shell.ShellSettings;

/**
 * Translucent host page for an ad page of the plugin: shows the plugin fragment named by the
 * extra {@link #EXTRA_FRAGMENT}; without an installed plugin or a fragment it closes at once.
 */
public class CloudTranslucentFragmentActivity extends FragmentActivity {
    public static final String EXTRA_FRAGMENT = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the fragment itself. Adding it again would
        // stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        PluginClient client = ShellSettings.getPluginClient();
        ClassLoader loader = client == null ? null : client.getClassLoader();
        if (TextUtils.isEmpty(name) || loader == null) {
            finish();
            return;
        }
        try {
            // Loaded through the plugin's class loader. The class must be a Fragment with a public
            // no-argument constructor.
            Fragment fragment = (Fragment) loader.loadClass(name).newInstance();
            // All intent extras, including the fragment name, become the fragment's arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
