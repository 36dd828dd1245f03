// Stand-in for the privacy-dialog library (privacy.dialog.core; not served by any registry): dp to px.
package privacy.dialog.core.util;

import android.content.Context;

public class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
