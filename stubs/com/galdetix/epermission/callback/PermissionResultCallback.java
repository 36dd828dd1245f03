// Stand-in for the permission SDK (com.galdetix.epermission / com.galdetix.permissionsdk; not served by any registry):
// granted/denied result of a runtime request (permissionsClear: denied with "don't ask again").
package com.galdetix.epermission.callback;

import java.util.List;

public interface PermissionResultCallback {
    void onPermissionsGranted(List<String> permissions);

    void onPermissionsDenied(List<String> permissions, List<String> permissionsClear);
}
