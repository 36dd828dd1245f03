package com.mellaro.analytics;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;

public class FragmentHelper {

    /** Full-screen dialog window; cancelable says whether back/outside touches close it. */
    public static void setupFragment(DialogFragment fragment, boolean cancelable) {
        fragment.setCancelable(cancelable);
        // Before the dialog exists this is null, and then only the cancelable setting takes
        // effect.
        Dialog dialog = fragment.getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** Pads the content view by the system bars so it is not drawn under them. */
    public static void applyInsets(Activity activity, View root) {
        if (activity == null || root == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Replaces the view's own padding with the bar sizes.
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // Insets are passed on unconsumed, so child views can still read them.
            return insets;
        });
        // Asks for a fresh pass, so the padding applies even if insets were already dispatched.
        ViewCompat.requestApplyInsets(root);
    }
}
