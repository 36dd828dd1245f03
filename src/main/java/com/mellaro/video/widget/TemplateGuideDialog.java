package com.mellaro.video.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import com.light2345.commonlib.utils.ActivityUtils;
import com.zone.ve.R;

/**
 * The one-time hint on the editor's edit page: tap a slot to replace its photo or video. A tap anywhere closes it.
 */
public class TemplateGuideDialog extends Dialog {

    /**
     * Private so that every instance goes through create, which checks the activity first.
     */
    private TemplateGuideDialog(Activity activity) {
        super(activity);
        TextView text = new TextView(activity);
        // 20 dp in pixels, truncated: density 2.75 gives 55 and density 1.5 gives 30.
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.zone_template_edit_guide);
        text.setOnClickListener(v -> dismiss());
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }

    /** Null when the activity is finishing or gone. */
    public static TemplateGuideDialog create(Activity activity) {
        if (!ActivityUtils.isActivityUseful(activity)) {
            return null;
        }
        return new TemplateGuideDialog(activity);
    }
}
