// Stand-in for the permission SDK (com.galdetix.epermission / com.galdetix.permissionsdk; not served by any registry):
// result of EPermission.requestPermission: granted and denied requests, and whether a denied one was
// necessary. Each request style reports through its own overload.
package com.galdetix.permissionsdk.callback;

import com.galdetix.permissionsdk.bean.PermissionEntity;
import com.galdetix.permissionsdk.bean.PermissionItem;

public interface IPermissionCallback {
    default void onRequestPermissionResult(PermissionItem[] granted, PermissionItem[] denied, boolean hasNecessary) {
    }

    default void onRequestPermissionResult(PermissionEntity[] granted, PermissionEntity[] denied, boolean hasNecessary) {
    }
}
