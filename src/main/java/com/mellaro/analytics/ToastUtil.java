package com.mellaro.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from a text or a string resource; an empty text or a null context shows nothing.
 */
public class ToastUtil {

    public static void show(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context keeps the toast from holding on to an activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        // An unknown resId throws Resources.NotFoundException from getString.
        show(context, context.getString(resId));
    }
}
