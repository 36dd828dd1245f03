// Stand-in for the permission SDK (com.galdetix.epermission / com.galdetix.permissionsdk; not served by any registry):
// the same dialog config under the package the cleaner imports; the members are in pmssdk.internal.ui.config.dialog.
package permission.sdk.ui.dialog.config;

public class PermissionDialogConfig extends pmssdk.internal.ui.config.dialog.PermissionDialogConfig {
}
