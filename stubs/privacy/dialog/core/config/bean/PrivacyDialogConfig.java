// Stand-in for the privacy-dialog library (privacy.dialog.core; not served by any registry): the look of the
// privacy dialog (texts, button colours and radii). Unset colours (0) and radii (-1) keep the dialog's own defaults.
package privacy.dialog.core.config.bean;

public class PrivacyDialogConfig {
    public String title;
    public String content;
    /** Placeholder in content that is replaced by the two clickable links. */
    public String replaceHolder;
    public String privacyText;
    public String agreementText;
    public int positiveBtnRadius = -1;
    public int negativeBtnRadius = -1;
    public String positiveBtnText;
    public String negativeBtnText;
    public int positiveBtnBgColor;
    public int positiveBtnTextColor;
    public int negativeBtnBgColor;
    public int negativeBtnTextColor;
    public int clickTextColor;
    /** True when built from the server's config rather than the app's defaults. */
    public boolean fromRemote;
}
