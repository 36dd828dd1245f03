package com.elrera.share;

import android.content.Intent;
import android.text.TextUtils;

import com.elrera.kwai.KwaiShareHelper;
import com.light2345.commonlib.utils.ActivityUtils;

/**
 * Sends a share to its platform: Kuaishou (7) gets the picture through KwaiShareHelper; any other type goes to the
 * system share sheet as text (title, description, url), which counts as done once the sheet is open.
 */
public class ShareDispatcher {
    public static final int TYPE_KWAI = 7;

    public static void dispatch(int type, ShareBuilder builder) {
        if (type == TYPE_KWAI) {
            KwaiShareHelper.getInstance().sharePicture(builder.pic, builder.activity, builder.listener);
            return;
        }
        if (!ActivityUtils.isActivityAlive(builder.activity)) {
            if (builder.listener != null) {
                builder.listener.onError(type, 4, new Throwable("no activity"));
            }
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{builder.desc, builder.url}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, builder.title)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        if (builder.listener != null) {
            builder.listener.onStart(type);
        }
        try {
            builder.activity.startActivity(Intent.createChooser(send, builder.title));
        } catch (RuntimeException e) {
            if (builder.listener != null) {
                builder.listener.onError(type, 0, e);
            }
            return;
        }
        if (builder.listener != null) {
            builder.listener.onResult(type);
        }
    }
}
