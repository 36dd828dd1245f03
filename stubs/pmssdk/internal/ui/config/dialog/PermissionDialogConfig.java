// Stand-in for the permission SDK (com.galdetix.epermission / com.galdetix.permissionsdk; not served by any registry):
// texts, colours and an optional custom dialog for one step of a permission request. This class holds
// the members; permission.sdk.ui.dialog.config.PermissionDialogConfig points here.
package pmssdk.internal.ui.config.dialog;

import android.graphics.drawable.Drawable;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

public class PermissionDialogConfig {
    public String title;
    public String subTitle;
    public String content;
    public String tipsText;
    public Drawable icon;
    public Drawable background;
    public String positiveBtnText;
    /** Same as positiveBtnText, under the name the cleaner's dialog reads. */
    public String positiveText;
    public int positiveBtnTextColor;
    public int positiveBtnBackgroundRes;
    public int positiveBtnBackgroundColor;
    public float positiveBtnBackgroundRadius;
    public String negativeBtnText;
    public int negativeBtnTextColor;
    public int negativeBtnBackgroundRes;
    public int negativeBtnBackgroundColor;
    public float negativeBtnBackgroundRadius;
    /** A custom dialog to show for this step; null shows the SDK's plain dialog filled from this config. */
    public AbstractPmsDialog dialog;
}
