// Stand-in for the permission SDK (com.galdetix.epermission / com.galdetix.permissionsdk; not served by any registry):
// builds a rounded button background of one colour, optionally with a thin grey outline.
package pmssdk.internal.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class ButtonBackgroundHelper {
    private ButtonBackgroundHelper() {
    }

    public static Drawable createBackground(Context context, int color, float radius, boolean outlined) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(Math.max(0f, radius));
        if (outlined) {
            float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
            drawable.setStroke(Math.max(1, Math.round(density)), Color.parseColor("#FFDDDDDD"));
        }
        return drawable;
    }
}
