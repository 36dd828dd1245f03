// Stand-in for the permission SDK (com.galdetix.epermission / com.galdetix.permissionsdk; not served by any registry):
// the result callback under its other name; one type with PermissionResultCallback.
package com.galdetix.epermission.callback;

public interface PermissionCallback extends PermissionResultCallback {
}
